/*
 * Callback for tapping a product row, with view and position.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.view.View;

public interface ProductListItemClickListener {
    public void onProductItemClick(View v, int pos);
}
