/*
 * Room queries over the stored search options of the unallocated task list: wipe the table, bulk
 * insert, row count and a full read.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MasterModels.UnAllocatedTaskSearchParams;

import java.util.List;

@Dao
public interface UnAllocatedTaskSearchParamsDao {
    @Query("delete from UnAllocatedTaskSearchParams")
    void clear();

    /**
     * A row whose id already exists is overwritten, so inserting the same options twice leaves one
     * copy of each.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<UnAllocatedTaskSearchParams> searchParams);

    @Query("SELECT COUNT(*) from UnAllocatedTaskSearchParams")
    int count();

    @Query("SELECT * FROM UnAllocatedTaskSearchParams")
    List<UnAllocatedTaskSearchParams> getAll();
}
