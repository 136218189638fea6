/*
 * Declares the Room queries for DamageImageModels rows: batch insert, clearing all rows or those
 * of one LineItemDetails_id, reading all images or one line item's images, and counting rows.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;

import java.util.List;

@Dao
public interface DamageImageModelsDao {
    /**
     * Uses Room's default conflict strategy, so one conflicting row aborts the whole list insert.
     */
    @Insert
    void insert(List<DamageImageModels> list);

    //Delete all data from the entity
    @Query("delete from DamageImageModels")
    void clear();

    @Query("delete from DamageImageModels where LineItemDetails_id=:LineItemDetails_id")
    void delete(String LineItemDetails_id);

    @Query(
            "SELECT * FROM DamageImageModels"
    )
    List<DamageImageModels> getAll();

    @Query("SELECT * FROM DamageImageModels where LineItemDetails_id=:LineItemDetails_id")
    List<DamageImageModels> getDamageImageModelsByLineItemDetails_id(String LineItemDetails_id);

    /*
     * Count the total number of damage images
     * */
    @Query("SELECT COUNT(*) from DamageImageModels")
    int count();

}
