/*
 * Maps each back-to-warehouse PutawayJob to a text row: order number as title, brand as details
 * and the allocated quantity formatted by number(). The Context argument is accepted but not kept.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.content.Context;

import rallalia.nonstopio.hht.Adapters.TextRowRecyclerViewAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.PutawayJob;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import java.util.List;

/**
 * Lists back-to-warehouse orders by order number, with brand and allocated quantity.
 */
public class BackToWarehouseJobListAdapter extends TextRowRecyclerViewAdapter<PutawayJob> {

    public BackToWarehouseJobListAdapter(Context context, List<PutawayJob> listData, CustomItemClickListener listener) {
        super(listData, listener);
    }

    @Override
    protected String[] texts(PutawayJob job) {
        // number() drops a zero fraction, so an allocated quantity of 12.0 shows as "12".
        return new String[]{job.getOrderNo(), job.getBrand(), number(job.getAllocatedQty())};
    }
}
