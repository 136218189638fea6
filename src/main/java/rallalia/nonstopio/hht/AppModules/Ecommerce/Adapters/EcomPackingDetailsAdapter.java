package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.content.Context;

import rallalia.nonstopio.hht.AppModules.Ecommerce.ListItemClickListener;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.Packages;

import java.util.List;

/**
 * Lists packages with the quantity packed into each; a left swipe asks to delete the package.
 */
public class EcomPackingDetailsAdapter extends EcomSwipeListAdapter<Packages> {

    public EcomPackingDetailsAdapter(Context context, List<Packages> listData, ListItemClickListener clickListener) {
        super(context, listData, clickListener);
    }

    @Override
    protected String[] texts(Packages packages) {
        return new String[]{packages.getPackageId(), packages.getQty() + ""};
    }
}
