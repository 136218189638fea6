package rallalia.nonstopio.hht.Database.DataAccessObjects;

import rallalia.nonstopio.hht.Database.MainModels.ValidationData;

import java.util.List;

public interface ValidationDataDao {
    /**
     * Varargs, so one call can insert several rows or none.
     */
    void insert(final ValidationData... ValidationData);

    void updateValidationData(final ValidationData validationData);

    List<ValidationData> getValidationDataByParent_idAndProduct(String ExecutionItem_id, String Product);

    ValidationData getValidationData(String ExecutionItem_id, String SerialNo);

    List<ValidationData> getValidationDataByParent_id(String ExecutionItem_id);

    void removeValidationData(String ExecutionItem_id, String SerialNo);

    void clear();

    void deleteWithExecutionId(String id, String pid, String itemId);

    void deleteScanned(String itemId, String scanId);

    void delete(String scanId);

    int count();

    /**
     * Returns an int, so a sum past the int range cannot be represented.
     */
    int sumQty(String item);

    int sumQtyForSerialNo(String sno, String item);

    int sumQtyForToPackageId(String sno, String item);

    int sumQtyForToPackageIdAndPkgTyId(String sno, String pkgnm, String item);

    int sumQtyForSerialNoPRCdWise(String sno, String PCode, String item);

    /**
     * Argument order is product code, item, then escid; several methods here take similarly typed
     * String arguments, so order matters.
     */
    int getQtyForProductWithExecutionItem_id(String PCode, String item, String escid);

    List<ValidationData> getAll();

    List<ValidationData> getAllPallets(String prdid, String item, String pkgid);

    List<ValidationData> getAllPalletsByPackageId(String prdid, String pkgid);
}
