/*
 * Room entity for one client entry of a scanning configuration. Rows are filled through the
 * setters and read back through the public fields, as the class has no getters.
 */
package rallalia.nonstopio.hht.Database.MasterModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A client a scanning configuration is limited to (ScanningConfiguration_id).
 * Fields are public because the DAO reads and writes them directly.
 */
@Entity
public class SelectedClients {
    /**
     * A generated key: left at 0 it gets a new value on insert, so the same client can be stored
     * for several configurations.
     */
    @PrimaryKey(autoGenerate = true)
    public int Id;
    public String ScanningConfiguration_id;
    public String SelectedClients_id;
    public String ClientId;
    public String CustomerId;
    public String AbcConfigurationId;
    public String Code;
    public String Name;
    public String City;
    public String Currency;
    public String Country;
    /**
     * A boxed Boolean, so it holds null when setActive was never called; the setter takes a
     * primitive and can only store true or false.
     */
    public Boolean IsActive;

    public void setScanningConfiguration_id(String scanningConfiguration_id) {
        ScanningConfiguration_id = scanningConfiguration_id;
    }

    public void setSelectedClients_id(String selectedClients_id) {
        SelectedClients_id = selectedClients_id;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public void setAbcConfigurationId(String abcConfigurationId) {
        AbcConfigurationId = abcConfigurationId;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }
}
