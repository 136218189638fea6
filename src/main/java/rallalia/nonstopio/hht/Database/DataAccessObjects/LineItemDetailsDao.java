/*
 * Declares read, insert, delete and count operations on stored LineItemDetails, including a
 * single-record lookup keyed by a SaveTask id string.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;

import java.util.List;

public interface LineItemDetailsDao {
    List<LineItemDetails> getAll();

    LineItemDetails getLineItemDetailsBySaveTask_id(String id);

    void insert(LineItemDetails... lineItemDetails);

    void clear();

    void delete(String id);

    int count();
}
