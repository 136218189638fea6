/*
 * Room reads and writes SaveTask rows, with most reads limited to one ClientId and DeviceId pair
 * and many split on IsCompleted being 0 or 1. Lists are capped at 10 or 20 rows, newest first by
 * CreatedDate or highest SaveTask_id first.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import rallalia.nonstopio.hht.Database.MainModels.SaveTask;

import java.util.List;

@Dao
public interface SaveTaskDao {
    /**
     * With ABORT, a constraint conflict on any element in the batch throws rather than replacing
     * an existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(SaveTask... savetask);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateSaveTask(SaveTask savetask);

    @Query("delete from SaveTask")
    void clear();

    /**
     * A null id compares as NULL and removes nothing.
     */
    @Query("delete from SaveTask where SaveTask_id=:saveTask_id")
    void delete(String saveTask_id);

    @Query("SELECT * FROM SaveTask where ClientId = :clientId and DeviceId = :deviceId")
    List<SaveTask> getAll(String clientId,String deviceId);
    @Query("SELECT * FROM SaveTask where SaveTask_id = :saveTask_id ")
    SaveTask getSaveTask(String saveTask_id);
    /**
     * group by CreatedDate returns one row per distinct CreatedDate, newest date first; which row
     * stands for each group is not fixed by the query.
     */
    @Query("SELECT * FROM SaveTask where ClientId = :clientId and DeviceId = :deviceId and IsCompleted = 1 group by CreatedDate ORDER BY CreatedDate DESC ")
    List<SaveTask> getAllCompleted(String clientId,String deviceId);

    /**
     * It returns the 20 highest SaveTask_id values for the given client and device.
     */
    @Query("SELECT * FROM SaveTask where ClientId = :clientId and DeviceId = :deviceId order by SaveTask_id DESC limit 20")
    List<SaveTask> getAllScanned(String clientId,String deviceId);

    /**
     * Only rows with IsCompleted = 0 for the pair, at most 10, newest CreatedDate first.
     */
    @Query("SELECT * FROM SaveTask where ClientId = :clientId and DeviceId = :deviceId and IsCompleted = 0 order by CreatedDate DESC limit 10")
    List<SaveTask> getAllOfflineScanned(String clientId,String deviceId);

    /**
     * This is a prefix match, so any % or _ inside JobNo acts as a wildcard. Results are limited
     * to the given client and device.
     */
    @Query("SELECT * FROM SaveTask where ApiDatum_JobNo like :JobNo||'%' and ClientId = :clientId and DeviceId = :deviceId order by SaveTask_id DESC limit 20")
    List<SaveTask> getAllScannedByJob(String JobNo,String clientId,String deviceId);

    /**
     * The same prefix matching as the query above, but only IsCompleted = 0 rows, at most 10,
     * ordered by CreatedDate.
     */
    @Query("SELECT * FROM SaveTask where ApiDatum_JobNo like :JobNo||'%' and ClientId = :clientId and DeviceId = :deviceId and IsCompleted = 0 order by CreatedDate DESC limit 10")
    List<SaveTask> getAllOfflineScannedByJob(String JobNo,String clientId,String deviceId);

    /**
     * Counts only IsCompleted = 0 rows for the given client and device, not all of their tasks.
     */
    @Query("SELECT COUNT(*) from SaveTask where ClientId = :clientId and DeviceId = :deviceId and IsCompleted = 0")
    int count(String clientId,String deviceId);
}
