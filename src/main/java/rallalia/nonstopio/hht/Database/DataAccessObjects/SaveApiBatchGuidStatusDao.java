package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import rallalia.nonstopio.hht.Database.MainModels.SaveApiBatchGuidStatus;

@Dao
public interface SaveApiBatchGuidStatusDao {
    /**
     * Throws on a batch GUID already stored; callers catch and log it.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(SaveApiBatchGuidStatus saveApiBatchGuidStatus);

    /**
     * The newest batch of the task and user, or null.
     */
    @Query("SELECT * FROM SaveApiBatchGuidStatus where Parent_id=:Parent_id and User_id=:User_id order by date desc LIMIT 1")
    SaveApiBatchGuidStatus getSaveApiBatchGuidStatus(String Parent_id, String User_id);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateSaveApiBatchGuidStatus(SaveApiBatchGuidStatus saveApiBatchGuidStatus);

    @Query("delete from SaveApiBatchGuidStatus where Parent_id=:Parent_id and User_id=:User_id")
    void delete(String Parent_id, String User_id);
}
