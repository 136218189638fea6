/*
 * Callback for list rows, reporting clicks and entered quantities by position.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.view.View;

public interface ListItemClickListener {
	public void onItemClick(View v, int pos);
	public void onInputChange(int enteredQty,int pos);
}
