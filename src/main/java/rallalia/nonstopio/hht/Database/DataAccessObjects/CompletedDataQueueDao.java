/*
 * Room query interface for CompletedDataQueue rows, with each query scoped to one User_id. Insert
 * aborts with an exception on any constraint conflict, delete removes all of that user's rows, and
 * getAll returns them newest date first.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MainModels.CompletedDataQueue;

import java.util.List;

@Dao
public interface CompletedDataQueueDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(CompletedDataQueue... completedDataQueues);

    @Query("delete from CompletedDataQueue where User_id=:User_id ;")
    void deleteByUser_id(String User_id);

    @Query("SELECT * FROM CompletedDataQueue where  User_id=:User_id order by date desc;")
    List<CompletedDataQueue> getAll(String User_id);
}
