/*
 * Binds pending scanned-data queue entries into the same scanned_data_queue_item row layout and
 * forwards row taps by position to an optional listener. The status line and its colour are
 * derived from the entry's status and API type. The colour of the API message depends on its exact
 * text. The ViewHolder records the status view's original colours when it is created, so a
 * recycled row can be reset to them.
 */
package rallalia.nonstopio.hht.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import java.util.List;

public class ScannedDataQueueRecyclerViewAdapter extends RecyclerView.Adapter<ScannedDataQueueRecyclerViewAdapter.ViewHolder> {

    private final List<ScannedDataQueue> scannedDataQueueList;
    private final CustomItemClickListener mListener;
    private Context context;

    public ScannedDataQueueRecyclerViewAdapter(Context mcontext, List<ScannedDataQueue> scannedDataQueues, CustomItemClickListener listener) {
        scannedDataQueueList = scannedDataQueues;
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
        holder.scannedDataQueue = scannedDataQueueList.get(position);
        // Numbering is one-based, so position 0 shows as "1. " followed by the parent id.
        String title = String.valueOf(position + 1) + ". " + holder.scannedDataQueue.getParent_id();
        holder.title.setText(title);

        String client_name = "CLIENT : " + holder.scannedDataQueue.getCL();
        holder.client_name.setText(client_name);

        String details_text = "<b>" + holder.scannedDataQueue.getActNm() + "</b>" + " , Scanned Qty : " + holder.scannedDataQueue.getScannedQty();
        holder.details_text.setText(Html.fromHtml(details_text), TextView.BufferType.SPANNABLE);

        String status;
        // The status must equal " In Progress" exactly, leading space included. The shown text is
        // then the API type followed by " In Progress", so type "Save" shows "Save In Progress". A
        // null status or API type throws here, because equals is called on the value.
        if (holder.scannedDataQueue.getStatus().equals(" In Progress")) {
            holder.queue_status_text.setTextColor(context.getResources().getColor(R.color.InProgress));
            status = holder.scannedDataQueue.getApi_type() + " In Progress";
        } else if (holder.scannedDataQueue.getApi_type().equals("Save")) {
            status = holder.scannedDataQueue.getStatus() + "Save";
            holder.queue_status_text.setTextColor(context.getResources().getColor(R.color.PendingForSave));
        } else if (holder.scannedDataQueue.getApi_type().equals("Confirm")) {
            status = holder.scannedDataQueue.getStatus() + "Confirm";
            holder.queue_status_text.setTextColor(context.getResources().getColor(R.color.PendingforConfirm));
        } else {
            // Any other API type shows "In Queue" in the layout's original text colour.
            status = "In Queue";
            holder.queue_status_text.setTextColor(holder.defaultStatusColors);
        }
        holder.queue_status_text.setText(status);

        String api_message = holder.scannedDataQueue.getApi_message();
        holder.api_status_text.setText(api_message);
        // Only the exact message "Scanned Data Not Submitted" gets baseColor; any other text,
        // including an empty string, gets colorPrimary. A null message throws on equals.
        if (api_message.equals("Scanned Data Not Submitted")) {
            holder.api_status_text.setTextColor(context.getResources().getColor(R.color.baseColor));
        } else {
            holder.api_status_text.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }


        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // The position passed on is the one captured when the row was last bound.
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return scannedDataQueueList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        public final TextView title;
        public final TextView client_name, details_text, queue_status_text, api_status_text;
        /**
         * This is read in the constructor, before any bind changes the colour, so it holds the
         * layout's own colours for the fallback branch.
         */
        final ColorStateList defaultStatusColors;
        ScannedDataQueue scannedDataQueue;

        ViewHolder(View view) {
            super(view);
            mView = view;
            title = view.findViewById(R.id.title);
            client_name = view.findViewById(R.id.client_name);
            details_text = view.findViewById(R.id.details_text);
            queue_status_text = view.findViewById(R.id.queue_status_text);
            defaultStatusColors = queue_status_text.getTextColors();
            api_status_text = view.findViewById(R.id.api_status_text);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }
}
