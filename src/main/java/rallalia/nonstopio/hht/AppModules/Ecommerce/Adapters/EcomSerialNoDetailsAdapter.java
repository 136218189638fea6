/*
 * Supplies the swipe list with one row per SerialNoInfo, showing only its serial number beside the
 * row number.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.content.Context;

import rallalia.nonstopio.hht.AppModules.Ecommerce.ListItemClickListener;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.SerialNoInfo;

import java.util.List;

/**
 * Lists the scanned serial numbers; a left swipe asks to delete one.
 */
public class EcomSerialNoDetailsAdapter extends EcomSwipeListAdapter<SerialNoInfo> {

    public EcomSerialNoDetailsAdapter(Context context, List<SerialNoInfo> listData, ListItemClickListener clickListener) {
        super(context, listData, clickListener);
    }

    @Override
    protected String[] texts(SerialNoInfo serialNoInfo) {
        // The null second entry is set as the quantity text, so that column stays blank.
        return new String[]{serialNoInfo.getSrNo(), null};
    }
}
