/*
 * Room data access for LinkedQuantityUoM rows: it wipes the table, adds a batch that fails on any
 * key conflict, and lists the rows linked to one execution item id.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;

import java.util.List;

@Dao
public interface LinkedQuantityUoMDao {
    @Query("delete from LinkedQuantityUoM")
    void clear();

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(List<LinkedQuantityUoM> linkedQuantityUoMS);

    @Query("SELECT * FROM LinkedQuantityUoM where ExecutionItems_id=:ExecutionItems_id")
    List<LinkedQuantityUoM> getAllByExecutionItems_id(String ExecutionItems_id);
}
