/*
 * Room data access interface for ScanFieldSettings rows: bulk insert, delete all, read all rows or
 * only those of one ScanningConfiguration_id, and count.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;

import java.util.List;

@Dao
public interface ScanFieldSettingsDao {
    /**
     * The whole list goes in with ABORT, so a key clash throws instead of overwriting a row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insert(List<ScanFieldSettings> scanFieldSettings);

    @Query("DELETE FROM ScanFieldSettings")
    void clear();

    @Query("select * from ScanFieldSettings where ScanningConfiguration_id=:id")
    public List<ScanFieldSettings> getAllScanFieldSettings(final String id);

    @Query("select * from ScanFieldSettings")
    public List<ScanFieldSettings> getAll();


    @Query("select count(*) from ScanFieldSettings")
    public int count();

}
