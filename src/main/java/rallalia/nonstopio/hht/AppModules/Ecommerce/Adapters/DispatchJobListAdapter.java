/*
 * Maps each DispatchJob to a text row: the dispatch number as title and a details line combining
 * reference number and delivery partner. The quantity view stays hidden.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.content.Context;

import rallalia.nonstopio.hht.Adapters.TextRowRecyclerViewAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.DispatchJob;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import java.util.List;

/**
 * Lists dispatch jobs by dispatch number, with reference number and delivery partner.
 */
public class DispatchJobListAdapter extends TextRowRecyclerViewAdapter<DispatchJob> {

    public DispatchJobListAdapter(Context context, List<DispatchJob> listData, CustomItemClickListener listener) {
        super(listData, listener);
    }

    @Override
    protected String[] texts(DispatchJob job) {
        // A reference R1 with partner X gives "REF : R1 , 3PL : X"; the null third entry hides the
        // quantity view.
        return new String[]{job.getdNo(), "REF : " + job.getReferenceNo() + " , 3PL : " + job.getDeliveryPartner3PL(), null};
    }
}
