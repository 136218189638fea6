/*
 * Room data access for PackageQuantityUOM rows: it clears the table, inserts a batch that aborts
 * on a key clash, counts or reads all rows, and looks up a row's Text by its Value.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;

import java.util.List;

@Dao
public interface PackageQuantityUOMDao {
    @Query("delete from PackageQuantityUOM")
    void clear();

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(List<PackageQuantityUOM> packageQuantityUOMS);

    @Query("SELECT COUNT(*) from PackageQuantityUOM")
    int count();

    @Query("SELECT * FROM PackageQuantityUOM")
    List<PackageQuantityUOM> getAll();

    /**
     * Returns null both when no row has that Value and when the matching row's Text is NULL.
     */
    @Query("SELECT Text FROM PackageQuantityUOM where Value=:Value LIMIT 1")
    String getTextByValue(String Value);
}
