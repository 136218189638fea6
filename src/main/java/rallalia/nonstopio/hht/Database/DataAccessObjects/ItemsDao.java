/*
 * Declares the Room operations on the Items table. These cover inserting a list while skipping
 * conflicting rows, upserting a list by replacing conflicting rows, clearing all rows or one line
 * item's rows, reading all items or one line item's items, and counting.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MainModels.Items;

import java.util.List;

@Dao
public interface ItemsDao {
    /**
     * IGNORE leaves an existing conflicting row as it is and skips the new one, unlike
     * updateItems.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(List<Items> list);

    /**
     * REPLACE deletes any existing row that conflicts with a new one before inserting it, so
     * updateItems both adds new items and overwrites those whose key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateItems(List<Items> list);

    //Delete all data from the entity
    @Query("delete from Items")
    void clear();

    /**
     * A null LineItemDetails_id matches no rows, since SQL equality with NULL is never true.
     */
    @Query("delete from Items where LineItemDetails_id=:LineItemDetails_id")
    void delete(String LineItemDetails_id);

    @Query(
            "SELECT * FROM Items"
    )
    List<Items> getAll();

    @Query("SELECT * FROM Items where LineItemDetails_id=:LineItemDetails_id")
    List<Items> getItemsByLineItemDetails_id(String LineItemDetails_id);

    /*
     * Count the total number of items
     * */
    @Query("SELECT COUNT(*) from Items")
    int count();


}
