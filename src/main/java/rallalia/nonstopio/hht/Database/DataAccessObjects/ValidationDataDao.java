/*
 * Declares data-access operations over ValidationData records, most of them scoped by a Parent_id
 * string and further narrowed by product code, save task, serial number, package id or package
 * type. It covers inserts and updates, single and list lookups, and deletes at several scopes. It
 * also declares integer quantity sums and counts. Several methods take runs of String arguments,
 * so callers must match the parameter order of each signature.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import rallalia.nonstopio.hht.Database.MainModels.ValidationData;

import java.util.List;

public interface ValidationDataDao {
    void insert(final ValidationData... ValidationData);

    void updateValidationData(final ValidationData validationData);

    /**
     * Parent id comes first, then product code.
     */
    List<ValidationData> getValidationDataByParent_idAndProduct(String Parent_id, String PRCd);

    ValidationData getValidationData(String Parent_id, String SaveTask_id);

    List<ValidationData> getValidationDataByParent_id(String Parent_id);

    void removeValidationData(String Parent_id, String SaveTask_id);

    void clear();

    void deleteWithExecutionId(String Parent_id, String PRCd, String ExecutionItem_id);

    void deleteScanned(String Parent_id, String SaveTask_id);

    void delete(String Parent_id);

    int count();

    int sumQty(String Parent_id);

    int sumQtyForSerialNo(String Parent_id, String SerialNo);

    int sumQtyForToPackageId(String Parent_id, String ToPackageId);

    int sumQtyForToPackageIdAndPkgTyId(String Parent_id, String ToPackageId, String PkgTyId);

    int sumQtyForSerialNoPRCdWise(String Parent_id, String SerialNo, String PRCd);

    /**
     * Argument order is parent, product code, then execution item; several methods here take
     * similarly typed String arguments, so order matters.
     */
    int getQtyForProductWithExecutionItem_id(String Parent_id, String PRCd, String ExecutionItem_id);

    List<ValidationData> getAll();

    List<ValidationData> getAllPallets(String Parent_id, String PRCd, String ToPackageId);

    List<ValidationData> getAllPalletsByPackageId(String Parent_id, String ToPackageId);
}
