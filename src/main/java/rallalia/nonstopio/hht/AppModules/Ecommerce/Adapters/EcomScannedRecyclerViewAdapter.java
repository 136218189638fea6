/*
 * Shows scanned items as RecyclerView rows. Each row has a numbered header with the parent id, an
 * HTML summary of every non-hidden field and a colored status line. For UOM and MasterLookup
 * fields with certain names, binding replaces the stored value with text looked up through
 * AppDatabase DAOs. Taps on the row and on the delete icon go to two separate
 * CustomItemClickListener callbacks with the row position. remove keeps those positions current by
 * rebinding the rows below a removed one.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Models.AppModels.ScannedItem;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import java.util.List;

public class EcomScannedRecyclerViewAdapter extends RecyclerView.Adapter<EcomScannedRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list itself; remove changes it in place.
     */
    private final List<ScannedItem> scannedItemList;
    private Context context;
    /**
     * Obtained once in the constructor and reused by every bind for lookups.
     */
    private AppDatabase appDatabase;
    /**
     * Called for taps on the whole row; may be null.
     */
    private CustomItemClickListener mListener;
    /**
     * Called for taps on the delete icon; may be null.
     */
    private CustomItemClickListener mDeleteListener;

    public EcomScannedRecyclerViewAdapter(List<ScannedItem> items, CustomItemClickListener listener, CustomItemClickListener deleteListener, Context context) {
        scannedItemList = items;
        mListener = listener;
        mDeleteListener = deleteListener;
        this.context = context;
        appDatabase = AppDatabase.getAppDatabase(this.context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ecom_scanned_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Stored on the holder so the item bound to this row can be reached from the holder.
        holder.scannedItem = scannedItemList.get(position);
        // A one-based row number precedes the parent id, so position 2 with parent id 7 gives "3.
        // 7".
        String id = String.valueOf(position + 1) + ". " + holder.scannedItem.getParent_id();
        holder.mIdView.setText(id);

        // idx counts every field, hidden ones included, so only the list's first field skips the
        // leading line break. If that first field is hidden, the first visible one starts with
        // "<br>": for fields [Hidden, B, C] the text begins "<br><b>B</b> : ".
        int idx = 1;
        StringBuilder scannedSummaryString = new StringBuilder();
        for (Items scannedSummary : holder.scannedItem.getItemsList()) {
            // getFieldType must not return null, since equals is called on it. The same holds for
            // getControlType below, and for getFieldName in the lookup branch, which the switch
            // needs non-null.
            if (!scannedSummary.getFieldType().equals("Hidden")) {
                if (idx != 1 && idx <= holder.scannedItem.getItemsList().size())
                    scannedSummaryString.append("<br>");

                // Field names not listed in the switch keep the checked value unchanged.
                if (scannedSummary.getControlType().equals("UOM") || scannedSummary.getControlType().equals("MasterLookup")) {
                    String val = AppMethods.checkNull(scannedSummary.getFieldValue());

                    // lookup fields show the stored text instead of the raw value
                    switch (scannedSummary.getFieldName()) {
                        case "HoldReasonCode":
                        case "DamageReasonCode": {
                            val = appDatabase.reasonInfoDao().getReasonCodeByID(val);
                            break;
                        }
                        case "DimensionUOM":
                        case "VolumeUOM":
                        case "WeightUOM":
                        case "QuantityUOM": {
                            val = appDatabase.uOMDao().getTextByValue(val);
                            break;
                        }
                        case "PackageType": {
                            val = appDatabase.packageQuantityUOMDao().getTextByValue(val);
                            break;
                        }
                    }
                    // The looked-up text is passed through checkNull again before it is appended.
                    scannedSummaryString.append("<b>").append(scannedSummary.getFieldLabel()).append("</b>").
                            append(" : ").append(AppMethods.checkNull(val)).append("  ");
                } else {
                    // Other control types append the raw field value without checkNull.
                    scannedSummaryString.append("<b>").append(scannedSummary.getFieldLabel()).append("</b>").
                            append(" : ").append(scannedSummary.getFieldValue()).append("  ");
                }
            }
            idx++;
        }
        // The summary is parsed as HTML, so <b> renders labels bold and <br> breaks lines.
        holder.mContentView.setText(Html.fromHtml(scannedSummaryString.toString()));

        holder.mStatusLayout.setVisibility(View.VISIBLE);
        // Status matching ignores case, so "saved" and "SAVED" both show green.
        if (holder.scannedItem.getStatus() != null && holder.scannedItem.getStatus().equalsIgnoreCase("SAVED")) {
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.green));
            holder.mStatus.setText("Status : Saved");
        } else if (holder.scannedItem.getStatus() != null && holder.scannedItem.getStatus().equalsIgnoreCase("SCANNED")) {
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.orange));
            holder.mStatus.setText("Status : Scanned");
        } else if (holder.scannedItem.getStatus() != null && holder.scannedItem.getStatus().equalsIgnoreCase("ERROR")) { // error
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.errorColor));
            // An ERROR item shows its save header's error message, so getSaveHeader must not
            // return null here.
            holder.mStatus.setText("Status : " + holder.scannedItem.getSaveHeader().getErrorMessage());
        } else {
            // An unknown status hides the layout; a recycled holder shows it again above.
            holder.mStatusLayout.setVisibility(View.INVISIBLE);
        }

        // Both listeners receive the position captured at this bind, not a value read at tap time.
        holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mDeleteListener) {
                    mDeleteListener.onItemClick(view, position);
                }
            }
        });
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onItemClick(view, position);
                }
            }
        });
    }

    /**
     * The rows from the removed one down are rebound, so their click positions stay right.
     */
    public void remove(int position) {
        scannedItemList.remove(position);
        notifyItemRemoved(position);
        // After removal the list is one shorter, so the count covers exactly the rows that moved
        // up. Removing index 1 from five items leaves four and rebinds indexes 1 to 3.
        notifyItemRangeChanged(position, scannedItemList.size() - position);
    }

    /**
     * Returns the item at the position from the shared list; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public ScannedItem get(int position) {
        return scannedItemList.get(position);
    }


    @Override
    public int getItemCount() {
        return scannedItemList.size();
    }


    /**
     * Caches the row's views; mView is the whole row and takes the row tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public final ImageView mDeleteView;
        public final LinearLayout mStatusLayout;
        public final TextView mStatus;
        public ScannedItem scannedItem;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = (TextView) view.findViewById(R.id.id);
            mContentView = (TextView) view.findViewById(R.id.content);
            mDeleteView = (ImageView) view.findViewById(R.id.img_delete);
            mStatusLayout = (LinearLayout) view.findViewById(R.id.lin_status);
            mStatus = (TextView) view.findViewById(R.id.status);

        }

        /**
         * Adds the summary text to the default description, so the row's content appears when the
         * holder is logged.
         */
        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }

}
