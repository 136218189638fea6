package rallalia.nonstopio.hht.Utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when a downward scroll reaches the end of the list. It fires once per list
 * length, so further scrolling while a page loads, or after an empty page, asks for nothing more.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int countAtLastLoad = -1;

    public abstract void onLoadMore();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || recyclerView.canScrollVertically(1) || recyclerView.getAdapter() == null) {
            return;
        }
        int count = recyclerView.getAdapter().getItemCount();
        if (count != countAtLastLoad) {
            countAtLastLoad = count;
            onLoadMore();
        }
    }
}
