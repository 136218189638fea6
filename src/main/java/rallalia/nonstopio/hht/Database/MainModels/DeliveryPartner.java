package rallalia.nonstopio.hht.Database.MainModels;

/**
 * A 3PL delivery partner offered in the handover screen's spinner; not stored.
 */
public class DeliveryPartner {
    private String Id;
    private String Code;
    private String Name;

    public void setId(String id) {
        Id = id;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
