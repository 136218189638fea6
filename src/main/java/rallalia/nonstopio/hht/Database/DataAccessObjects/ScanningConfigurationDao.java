/*
 * Room data access interface for ScanningConfiguration rows: insert, delete all, count, and fetch
 * by Id. It also reads subsets selected by one flag column each (isInventoryConfiguration,
 * isGoodReceive or isPickingPlanning), and each subset has a variant that leaves out rows whose
 * type is 4.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;

import java.util.List;

@Dao
public interface ScanningConfigurationDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insert(List<ScanningConfiguration> scanningConfigurations);


    @Query("DELETE FROM ScanningConfiguration")
    void clear();

    @Query("select * from ScanningConfiguration where isInventoryConfiguration = 1 ")
    public List<ScanningConfiguration> getScanningConfigurationIsInventoryQuery();

    /**
     * Same rows as the query above, minus any with type 4; in SQL, != is not true for a NULL type,
     * so rows with a NULL type drop out as well.
     */
    @Query("select * from ScanningConfiguration where isInventoryConfiguration = 1 and type != 4")
    public List<ScanningConfiguration> getScanningConfigurationIsInventoryQueryExclWh();

    @Query("Select * from ScanningConfiguration where isGoodReceive = 1 ")
    public List<ScanningConfiguration> getScanningConfigurationIsPackageMovement();

    @Query("Select * from ScanningConfiguration where isGoodReceive = 1 and type != 4")
    public List<ScanningConfiguration> getScanningConfigurationIsPackageMovementExclWh();

    /**
     * Selection is by the isPickingPlanning flag alone; the ExclWh variant below adds type != 4.
     */
    @Query("Select * from ScanningConfiguration where isPickingPlanning = 1 ")
    public List<ScanningConfiguration> getScanningConfigurationIsProductMovement();

    @Query("Select * from ScanningConfiguration where isPickingPlanning = 1 and type != 4")
    public List<ScanningConfiguration> getScanningConfigurationIsProductMovementExclWh();


    /**
     * Returns null when no row has the given Id.
     */
    @Query("select * from ScanningConfiguration where Id = :id")
    public ScanningConfiguration getScanningConfiguration(final String id);

    @Query("select * from ScanningConfiguration")
    public List<ScanningConfiguration> getAll();

    @Query("select count(*) from ScanningConfiguration")
    public int count();

}
