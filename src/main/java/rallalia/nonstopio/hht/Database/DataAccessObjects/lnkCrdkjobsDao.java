/*
 * Declares the Room contract for lnkCrdkjobs rows: a list insert, delete-all, read-all and a row
 * count, each backed by the SQL written in its annotation.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MainModels.lnkCrdkjobs;

import java.util.List;

@Dao
public interface lnkCrdkjobsDao {

    @Insert
    void insert(List<lnkCrdkjobs> ursr);

    @Query("delete from lnkCrdkjobs")
    void clear();

    @Query("SELECT * FROM lnkCrdkjobs")
    List<lnkCrdkjobs> getAll();


    @Query("SELECT COUNT(*) from lnkCrdkjobs")
    int count();

}
