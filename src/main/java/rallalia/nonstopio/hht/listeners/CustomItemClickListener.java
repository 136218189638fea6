package rallalia.nonstopio.hht.listeners;

import android.view.View;

/**
 * Row click callback from the app's RecyclerView adapters.
 */
public interface CustomItemClickListener {
    void onItemClick(View v, int position);
}
