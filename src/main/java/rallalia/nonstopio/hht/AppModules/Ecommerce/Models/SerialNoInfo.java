package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

import java.io.Serializable;

/**
 * A serial number saved against an execution item, as the Lite API returns it. Serializable, since
 * lists of it travel in a dialog's arguments Bundle.
 */
public class SerialNoInfo implements Serializable {
    private String id;
    private String srNo;

    public String getId() {
        return id;
    }

    public String getSrNo() {
        return srNo;
    }
}
