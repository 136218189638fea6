/*
 * Binds completed queue entries into rows of the scanned_data_queue_item layout for a
 * RecyclerView, and reports row taps to an optional listener by position. onCreateViewHolder
 * inflates a row and its ViewHolder looks up the five TextViews once; onBindViewHolder then fills
 * them from the entry at the given position on every bind. The list is kept by reference, not
 * copied, so a caller that changes it must call the adapter's notify methods.
 */
package rallalia.nonstopio.hht.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.Database.MainModels.CompletedDataQueue;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import java.util.List;

public class CompletedDataQueueRecyclerViewAdapter extends RecyclerView.Adapter<CompletedDataQueueRecyclerViewAdapter.ViewHolder> {

    private final List<CompletedDataQueue> completedDataQueueList;
    private final CustomItemClickListener mListener;
    private Context context;

    public CompletedDataQueueRecyclerViewAdapter(Context mcontext, List<CompletedDataQueue> scannedDataQueues, CustomItemClickListener listener) {
        completedDataQueueList = scannedDataQueues;
        mListener = listener;
        this.context = mcontext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scanned_data_queue_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Storing the entry on the holder ties the recycled row to the entry it currently shows.
        holder.completedDataQueue = completedDataQueueList.get(position);
        // Rows are numbered from one: position 0 shows as "1. " followed by the parent id.
        String title = String.valueOf(position + 1) + ". " + holder.completedDataQueue.getParent_id();
        holder.title.setText(title);

        String client_name = "CLIENT : " + holder.completedDataQueue.getCL();
        holder.client_name.setText(client_name);

        String details_text = "<b>" + holder.completedDataQueue.getActNm() + "</b>" + " , Scanned Qty : " + holder.completedDataQueue.getScannedQty();
        // Html.fromHtml turns the b tags into a bold span, so the activity name renders bold and
        // the scanned quantity renders plain.
        holder.details_text.setText(Html.fromHtml(details_text), TextView.BufferType.SPANNABLE);

        String status = holder.completedDataQueue.getStatus();
        holder.queue_status_text.setText(status);

        String api_message = holder.completedDataQueue.getApi_message();
        holder.api_status_text.setText(api_message);
        // Every completed row shows its API message in green, whatever the message text is.
        holder.api_status_text.setTextColor(context.getResources().getColor(R.color.green));

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener gets the position captured at bind time, not the entry itself.
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return completedDataQueueList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        public final TextView title;
        public final TextView client_name, details_text, queue_status_text, api_status_text;
        CompletedDataQueue completedDataQueue;

        ViewHolder(View view) {
            super(view);
            mView = view;
            title = view.findViewById(R.id.title);
            client_name = view.findViewById(R.id.client_name);
            details_text = view.findViewById(R.id.details_text);
            queue_status_text = view.findViewById(R.id.queue_status_text);
            api_status_text = view.findViewById(R.id.api_status_text);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }
}
