/*
 * Room data access for PPM rows: it clears the table, inserts a batch that aborts on a key clash,
 * reads or counts all rows, and looks up a task mapping.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MainModels.PPM;

import java.util.List;

@Dao
public interface PPMDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(List<PPM> list);

    @Query("delete from PPM")
    void clear();

    @Query("SELECT * FROM PPM")
    List<PPM> getAll();

    /**
     * The package-to-product mapping of an execution item for a package unit and a quantity unit.
     */
    @Query("SELECT * FROM PPM where ExecutionItems_id=:ExecutionItems_id and OutPkgUId=:PkgTyId AND PRUId=:QtyUId")
    List<PPM> getTaskMapping(String ExecutionItems_id, String PkgTyId, String QtyUId);

    @Query("SELECT COUNT(*) from PPM")
    int count();
}
