/*
 * Declares the Room operations on the ExecutionItems table. These cover inserts that skip
 * duplicates, updating one item, clearing all rows, and lookups by TrnprCd, by ItmId, or of the
 * first row, plus a row count.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;

import java.util.List;

@Dao
public interface ExecutionItemsDao {
    /**
     * IGNORE skips any row whose insert would break a constraint, such as a duplicate key, and
     * keeps inserting the rest of the list without throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(List<ExecutionItems> executionItems);

    /**
     * With IGNORE, an update that would violate a constraint leaves that row unchanged instead of
     * throwing.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    void update(ExecutionItems executionItems);

    //Delete all rows
    @Query("delete from ExecutionItems")
    void clear();

    @Query(
            "SELECT * FROM ExecutionItems"
    )
    List<ExecutionItems> getAll();

    /*
     * Get the multiple ExecutionItems which has same product code
     * */
    @Query(
            "SELECT * FROM ExecutionItems where TrnprCd =:TrnprCd"
    )
    List<ExecutionItems> getExecutionItemWithProductCode(String TrnprCd);

    /*
     * Get the single ExecutionItem With Item Id
     * */
    @Query(
            "SELECT * FROM ExecutionItems where ItmId =:ItmId"
    )
    ExecutionItems getExecutionItemById(String ItmId);

    /**
     * Returns only the TrnprCd column of the matching item; when no row matches, the result is
     * null.
     */
    @Query(
            "SELECT TrnprCd FROM ExecutionItems where ItmId =:ItmId"
    )
    String getPRCd(String ItmId);

    /**
     * LIMIT 1 without ORDER BY returns whichever row SQLite reads first, and null on an empty
     * table.
     */
    @Query(
            "SELECT * FROM ExecutionItems limit 1"
    )
    ExecutionItems getTopOne();

    /*
     * Count the total number of items
     * */
    @Query("SELECT COUNT(1) from ExecutionItems")
    int count();


}
