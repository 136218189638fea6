/*
 * Room data access interface for SelectedClients rows: bulk insert with ABORT, delete all, read
 * all rows or those of one ScanningConfiguration_id, and count.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MasterModels.SelectedClients;

import java.util.List;

@Dao
public interface SelectedClientsDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insert(List<SelectedClients> scannedDataQueues);

    @Query("DELETE FROM SelectedClients")
    void clear();

    /**
     * A null argument matches no rows, since ScanningConfiguration_id=NULL is never true in SQL.
     */
    @Query("SELECT * FROM SelectedClients where ScanningConfiguration_id=:scanningConfiguration_id ")
    List<SelectedClients> getAllByScanningConfiguration_id(final String scanningConfiguration_id);


    @Query("SELECT * FROM SelectedClients")
    List<SelectedClients> getAll();

    @Query("select count(*) from SelectedClients")
    public int count();


}
