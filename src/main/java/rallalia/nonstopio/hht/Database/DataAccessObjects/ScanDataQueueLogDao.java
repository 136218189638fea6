/*
 * Room access to ScanDataQueueLog rows: batch insert, delete everything, list by user and count
 * all rows.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MainModels.ScanDataQueueLog;

import java.util.List;

@Dao
public interface ScanDataQueueLogDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(ScanDataQueueLog... savetask);

    @Query("delete from ScanDataQueueLog")
    void clear();

    /**
     * Returns one row per ScanningConfigurationId for the user, oldest CreatedDate first; which
     * row stands for each group is not fixed by the query.
     */
    @Query("SELECT * FROM ScanDataQueueLog where CreatedUser = :userName group by ScanningConfigurationId ORDER BY CreatedDate")
    List<ScanDataQueueLog> getAllByUser_id(String userName);

    @Query("SELECT COUNT(*) from ScanDataQueueLog")
    int count();
}
