/*
 * Room queries for stored unit conversion factors: wipe the table, bulk insert that replaces rows
 * with a repeated Id, row count, and a lookup of the factor for one ordered pair of units, so (A,
 * B) and (B, A) are separate rows.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MasterModels.UomConversion;

import java.util.List;

@Dao
public interface UomConversionDao {
    @Query("delete from UomConversion")
    void clear();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<UomConversion> uomConversions);

    @Query("SELECT COUNT(*) from UomConversion")
    int count();

    /**
     * The factor that turns a value in fromUOMId into toUOMId; 0 when no conversion is stored.
     */
    @Query("SELECT ConversionFraction FROM UomConversion where FromUOMId=:fromUOMId and ToUOMId=:toUOMId")
    double getConversionFraction(String fromUOMId, String toUOMId);
}
