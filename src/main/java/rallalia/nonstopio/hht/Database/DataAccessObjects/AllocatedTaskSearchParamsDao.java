/*
 * Declares the data access contract for the AllocatedTaskSearchParams table. It can wipe the
 * table, bulk insert rows, count the rows and load every row, and each call runs synchronously on
 * the calling thread.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MasterModels.AllocatedTaskSearchParams;

import java.util.List;

@Dao
public interface AllocatedTaskSearchParamsDao {
    @Query("delete from AllocatedTaskSearchParams")
    void clear();

    /**
     * On a key conflict the existing row is deleted and the incoming one inserted, so re-inserting
     * the same list leaves one copy of each row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<AllocatedTaskSearchParams> searchParams);

    @Query("SELECT COUNT(*) from AllocatedTaskSearchParams")
    int count();

    @Query("SELECT * FROM AllocatedTaskSearchParams")
    List<AllocatedTaskSearchParams> getAll();
}
