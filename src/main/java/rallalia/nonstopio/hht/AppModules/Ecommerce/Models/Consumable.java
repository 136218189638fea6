package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

import java.io.Serializable;

/**
 * A consumable booked against a dispatch order, as the Lite API returns it. Serializable, since
 * lists of it travel in a dialog's arguments Bundle.
 */
public class Consumable implements Serializable {
    private String id;
    private String productCode;
    private int quantity;

    public String getId() {
        return id;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getQuantity() {
        return quantity;
    }
}
