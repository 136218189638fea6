package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;

import java.util.List;

@Dao
public interface ClientFeatureDao {
    @Query("delete from ClientFeature")
    void clear();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ClientFeature> clientFeatures);

    /**
     * The feature with this code (null if the server sent none); callers then check whether a
     * client is in its clientValues.
     */
    @Query("SELECT * FROM ClientFeature where FeatureCode=:FeatureCode")
    ClientFeature getReasonCodeByCode(String FeatureCode);
}
