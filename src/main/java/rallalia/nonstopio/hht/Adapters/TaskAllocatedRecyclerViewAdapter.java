package rallalia.nonstopio.hht.Adapters;

import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import java.util.List;

/**
 * Lists allocated tasks by task number, with job number, client and completed against planned
 * quantity. Serves the warehouse and the e-commerce task lists.
 */
public class TaskAllocatedRecyclerViewAdapter extends TextRowRecyclerViewAdapter<WHTask> {

    public TaskAllocatedRecyclerViewAdapter(List<WHTask> items, CustomItemClickListener listener) {
        super(items, listener);
    }

    @Override
    protected String[] texts(WHTask task) {
        return new String[]{task.getTaskNo(), "JOB : " + task.getJobNo() + " , CLIENT : " + task.getCL(),
                task.getCompOutQty() + "/" + task.getPlanOutQty() + " " + task.getUOM()};
    }
}
