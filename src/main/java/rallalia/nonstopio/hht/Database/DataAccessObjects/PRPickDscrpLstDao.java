/*
 * Declares the clear, bulk-insert, read-all and count operations for PRPickDscrpLst rows.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import rallalia.nonstopio.hht.Database.MainModels.PRPickDscrpLst;

import java.util.List;

public interface PRPickDscrpLstDao {
    void clear();

    void insert(List<PRPickDscrpLst> list);

    List<PRPickDscrpLst> getAll();

    int count();
}
