/*
 * Declares what a ReasonInfo store provides: two list reads, a bulk insert from a list, clearing,
 * counting and a string lookup by id.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;

import java.util.List;

public interface ReasonInfoDao {

    List<ReasonInfo> getAllOnHold();

    List<ReasonInfo> getAll();

    void insert(List<ReasonInfo> reasonTypeInfoList);

    void clear();

    int count();

    String getReasonCodeByID(String id);
}
