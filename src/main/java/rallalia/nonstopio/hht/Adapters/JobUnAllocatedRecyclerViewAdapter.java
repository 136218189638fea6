package rallalia.nonstopio.hht.Adapters;

import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import java.util.List;

/**
 * Lists unallocated work by job number (a tap opens the job, not a task), with client and
 * completed against planned quantity. Serves the warehouse and the e-commerce task lists.
 */
public class JobUnAllocatedRecyclerViewAdapter extends TextRowRecyclerViewAdapter<WHTask> {

    public JobUnAllocatedRecyclerViewAdapter(List<WHTask> items, CustomItemClickListener listener) {
        super(items, listener);
    }

    @Override
    protected String[] texts(WHTask task) {
        return new String[]{task.getJobNo(), "CLIENT : " + task.getCL(),
                task.getCompOutQty() + "/" + task.getPlanOutQty() + " " + task.getUOM()};
    }
}
