/*
 * Room data access interface over the ScannedDataQueue table, keyed by Id and often filtered by
 * User_id. It inserts entries and looks them up. It changes their apiType, ApiTypeId, status and
 * open columns, deletes one entry or all of them, and counts a user's entries by
 * defferedFromSteps.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;

import java.util.List;

@Dao
public interface ScannedDataQueueDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insert(ScannedDataQueue... scannedDataQueues);

    /**
     * Returns null when no row has both the given Id and the given User_id.
     */
    @Query("SELECT * from ScannedDataQueue where Id=:ScannedDataQueueId and  User_id=:UserId")
    ScannedDataQueue getScannedDataQueue(final String ScannedDataQueueId, final String UserId);

    @Query("SELECT * from ScannedDataQueue where User_id=:UserId")
    List<ScannedDataQueue> getAllByUserId(final String UserId);


    @Query("DELETE FROM ScannedDataQueue")
    void clear();

    @Query("UPDATE ScannedDataQueue SET apiType = :APICall WHERE Id = :taskId")
    void setAPICallForTask(String taskId, String APICall);

    /**
     * Sets apiType and status together in one UPDATE, so the two values change in a single
     * statement.
     */
    @Query("UPDATE ScannedDataQueue SET apiType = :APICall, status = :message WHERE Id = :taskId")
    void setAPICallMessageForTask(String taskId, String APICall, String message);

    @Query("UPDATE ScannedDataQueue SET open = :open WHERE Id = :taskId")
    void setOpenTaskById(String taskId, int open);

    /**
     * Returns a list, but LIMIT 1 keeps it to zero or one row, and only a row whose ApiTypeId
     * equals 1 qualifies.
     */
    @Query("SELECT * FROM ScannedDataQueue WHERE Id = :TaskId and ApiTypeId=1 order by Id desc LIMIT 1")
    List<ScannedDataQueue> getTaskForSync(String TaskId);

    @Query("DELETE FROM ScannedDataQueue WHERE Id = :TaskId  ")
    void removeFromQueue(String TaskId);

    @Query("UPDATE ScannedDataQueue SET ApiTypeId = :newApiType, status = :status WHERE Id = :taskId")
    void updateApiTypeAndStatusById(String taskId, final String newApiType, final String status);


    /**
     * Unlike setOpenTaskById, the row must also belong to UserId; on a mismatch nothing is
     * updated.
     */
    @Query("UPDATE ScannedDataQueue SET open = :open WHERE Id = :taskId  and User_id=:UserId")
    void resetTask(String taskId, final String UserId, String open);

    @Query("select count(*) from ScannedDataQueue where User_id=:UserId and defferedFromSteps=:defferedFromSteps ")
    public int count(final String UserId, String defferedFromSteps);
}
