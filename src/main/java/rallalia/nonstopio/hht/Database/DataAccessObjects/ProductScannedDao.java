/*
 * Room data access for the scanned-product table. It offers single-row lookups by task, product
 * code and execution item, per-task lists and Qty totals, and deletes that range from one product
 * line to a whole task to the whole table.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;

import java.util.List;

/**
 * Scanned quantities per task (Parent_id), product code and execution item.
 */
@Dao
public interface ProductScannedDao {
    /**
     * Takes any number of entities in one call, and any key clash aborts the call.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(ProductScanned... productScanned);

    /**
     * Finds the stored row by the entity's primary key. An entity that is not stored yet changes
     * nothing and is not added.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateProductScanned(ProductScanned productScanned);

    @Query("delete from ProductScanned")
    void clear();

    /**
     * Removes every row of the task, whatever its product or execution item.
     */
    @Query("delete from ProductScanned where Parent_id=:Parent_id")
    void delete(String Parent_id);

    @Query("delete from ProductScanned WHERE Parent_id=:Parent_id and PRCd=:PRCd and ExecutionItem_id=:ExecutionItem_id")
    void deleteWithExecutionId(String Parent_id, String PRCd, String ExecutionItem_id);

    @Query("SELECT * FROM ProductScanned")
    List<ProductScanned> getAll();

    @Query("SELECT * FROM ProductScanned  WHERE Parent_id=:Parent_id")
    List<ProductScanned> getProductScannedByParent_id(String Parent_id);

    /**
     * Room returns the first matching row, or null when none match.
     */
    @Query("SELECT * FROM ProductScanned WHERE Parent_id=:Parent_id and PRCd=:PRCd and ExecutionItem_id=:ExecutionItem_id")
    ProductScanned getProductScanned(String Parent_id, String PRCd, String ExecutionItem_id);

    /**
     * PRCd is not part of this lookup, so when several products share one execution item under a
     * task, only the first match comes back.
     */
    @Query("SELECT * FROM ProductScanned WHERE Parent_id=:Parent_id and ExecutionItem_id=:ExecutionItem_id")
    ProductScanned getProductScannedById(String Parent_id, String ExecutionItem_id);

    @Query("SELECT Qty as TotalQty FROM ProductScanned  WHERE Parent_id=:Parent_id and PRCd=:PRCd and ExecutionItem_id=:ExecutionItem_id")
    int getQtyForProductWithExecutionItem_id(String Parent_id, String PRCd, String ExecutionItem_id);

    @Query("SELECT RQty as TotalRQty FROM ProductScanned  WHERE Parent_id=:Parent_id and PRCd=:PRCd and ExecutionItem_id=:ExecutionItem_id")
    int getRQtyForProductWithExecutionItem_id(String Parent_id, String PRCd, String ExecutionItem_id);

    @Query("SELECT COUNT(*) from ProductScanned")
    int count();

    /**
     * SUM over no matching rows gives SQL NULL, not 0.
     */
    @Query("SELECT SUM(Qty) as TotalQty FROM ProductScanned  WHERE Parent_id=:Parent_id")
    int sumQty(String Parent_id);
}
