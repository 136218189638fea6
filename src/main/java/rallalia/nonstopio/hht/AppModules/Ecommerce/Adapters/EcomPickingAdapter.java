package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.content.Context;

import rallalia.nonstopio.hht.AppModules.Ecommerce.ListItemClickListener;

import java.util.List;

/**
 * Lists the order numbers chosen for picking; a left swipe asks to drop the order.
 */
public class EcomPickingAdapter extends EcomSwipeListAdapter<String> {

    public EcomPickingAdapter(Context context, List<String> listData, ListItemClickListener clickListener) {
        super(context, listData, clickListener);
    }

    @Override
    protected String[] texts(String orderNo) {
        return new String[]{orderNo, null};
    }
}
