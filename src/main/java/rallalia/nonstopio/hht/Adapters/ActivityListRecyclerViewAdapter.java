package rallalia.nonstopio.hht.Adapters;

import rallalia.nonstopio.hht.Models.AppModels.WHActivity;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import java.util.List;

/**
 * Lists activities by title, with the subtitle (the task count in the warehouse activity tabs)
 * on the right. Serves the activity list screen and both warehouse activity tabs.
 */
public class ActivityListRecyclerViewAdapter extends TextRowRecyclerViewAdapter<WHActivity> {

    public ActivityListRecyclerViewAdapter(List<WHActivity> items, CustomItemClickListener listener) {
        super(items, listener);
    }

    @Override
    protected String[] texts(WHActivity activity) {
        return new String[]{activity.getTitle(), null, activity.getSubTitle()};
    }
}
