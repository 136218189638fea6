/*
 * Room data access interface for SelectedWarehouses rows: bulk insert, delete all, read all rows,
 * count, and read the rows of one ScanningConfiguration_id that have a given isActive value.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MasterModels.SelectedWarehouses;

import java.util.List;

@Dao
public interface SelectedWarehousesDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insert(List<SelectedWarehouses> scanningConfigurations);

    @Query("DELETE FROM SelectedWarehouses")
    void clear();

    /**
     * Both conditions must hold, so a row with the right configuration but a different isActive
     * value is left out.
     */
    @Query("select * from SelectedWarehouses where ScanningConfiguration_id=:scanningConfiguration_id and isActive=:isActive")
    List<SelectedWarehouses> getAllByScanningConfiguration_id(final String scanningConfiguration_id, final String isActive);


    @Query("SELECT * FROM SelectedWarehouses")
    List<SelectedWarehouses> getAll();

    @Query("select count(*) from SelectedWarehouses")
    public int count();

}
