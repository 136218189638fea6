package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.content.Context;

import rallalia.nonstopio.hht.AppModules.Ecommerce.ListItemClickListener;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.Consumable;

import java.util.List;

/**
 * Lists the scanned consumables by product code and quantity; a left swipe asks to delete one.
 */
public class EcomConsumableDetailsAdapter extends EcomSwipeListAdapter<Consumable> {

    public EcomConsumableDetailsAdapter(Context context, List<Consumable> listData, ListItemClickListener clickListener) {
        super(context, listData, clickListener);
    }

    @Override
    protected String[] texts(Consumable consumable) {
        return new String[]{consumable.getProductCode(), consumable.getQuantity() + ""};
    }
}
