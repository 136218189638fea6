/*
 * Room queries for the stored user rights: bulk insert, wipe, full read, lookup by activity name
 * and row count.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MainModels.UserRights;

import java.util.List;

@Dao
public interface UserRightsDao {
    /**
     * A row with an existing primary key makes the insert throw rather than replace it.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(List<UserRights> userRights);

    @Query("delete from UserRights")
    void clear();

    @Query("SELECT * FROM UserRights")
    List<UserRights> getAll();

    /**
     * Room returns null when no row has that ActivityName, and the first match when several do.
     */
    @Query("SELECT * FROM UserRights where ActivityName=:ActivityName")
    UserRights getUserRightsByActivityName(String ActivityName);

    @Query("SELECT COUNT(*) from UserRights")
    int count();
}
