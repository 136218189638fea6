/*
 * Declares Room operations on SaveHeader rows: insert and update that abort on conflict, a full
 * wipe, deletion by SaveTask_id, reading all rows or one row by SaveTask_id, and a row count.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;

import java.util.List;

@Dao
public interface SaveHeaderDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(SaveHeader saveHeader);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateSaveHeader(SaveHeader saveHeader);

    @Query("delete from SaveHeader")
    void clear();

    @Query("delete from SaveHeader where SaveTask_id=:saveTask_id")
    void delete(String saveTask_id);

    @Query("SELECT * FROM SaveHeader")
    List<SaveHeader> getAll();

    /**
     * Returns null when no row has that SaveTask_id. If several rows do, the first row the query
     * yields is used.
     */
    @Query("SELECT * FROM SaveHeader where SaveTask_id=:saveTask_id")
    SaveHeader getSaveHeaderBySaveTask_id(String saveTask_id);

    @Query("SELECT COUNT(*) from SaveHeader")
    int count();
}
