/*
 * Declares the UOM data operations: bulk insert, clearing, full and per-kind listings, a text
 * lookup by value, and a row count.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import rallalia.nonstopio.hht.Database.MasterModels.UOM;

import java.util.List;

public interface UOMDao {

    void insert(List<UOM> uomList);

    void clear();

    List<UOM> getAll();

    List<UOM> getAllLengthUOM();

    List<UOM> getAllVolumeUOM();

    List<UOM> getAllWeightUOM();

    String getTextByValue(String UOMValue);

    int count();
}
