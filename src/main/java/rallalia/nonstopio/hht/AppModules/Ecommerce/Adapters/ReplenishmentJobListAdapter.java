package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.content.Context;

import rallalia.nonstopio.hht.Adapters.TextRowRecyclerViewAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ReplenishmentJob;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import java.util.List;

/**
 * Lists replenishment jobs by job number, with the outbound order and completed against total
 * quantity.
 */
public class ReplenishmentJobListAdapter extends TextRowRecyclerViewAdapter<ReplenishmentJob> {

    public ReplenishmentJobListAdapter(Context context, List<ReplenishmentJob> listData, CustomItemClickListener listener) {
        super(listData, listener);
    }

    @Override
    protected String[] texts(ReplenishmentJob job) {
        // A job with 3.0 completed out of 10.0 shows "3/10". Each side is formatted separately by
        // number(), so fractions keep up to three digits.
        return new String[]{job.getJobNo(), "ORDER : " + job.getOutboundJobNo(),
                number(job.getCompletedQty()) + "/" + number(job.getQuantityValue())};
    }
}
