/*
 * Binds each ScannedItem to a row_scanned_item row with three parts: a numbered id line, an HTML
 * summary of its non-hidden fields, and an error line. Lookup-coded fields are turned into display
 * text by AppDatabase DAO queries that run while the row is bound. A tap reports the bound
 * position to the listener.
 */
package rallalia.nonstopio.hht.Adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Shows the saved scans of a warehouse task: a numbered parent id, an HTML summary of the visible
 * fields (fields the server rejected in red) and the save error, if any.
 */
public class ScannedRecyclerViewAdapter extends RecyclerView.Adapter<ScannedRecyclerViewAdapter.ViewHolder> {

    private final List<ScannedItem> scannedItemList;
    private final CustomItemClickListener mListener;
    /**
     * Opened once in the constructor and used only for the lookups in onBindViewHolder.
     */
    private AppDatabase appDatabase;

    public ScannedRecyclerViewAdapter(List<ScannedItem> items, CustomItemClickListener listener, Context context) {
        scannedItemList = items;
        mListener = listener;
        appDatabase = AppDatabase.getAppDatabase(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_scanned_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        ScannedItem scannedItem = scannedItemList.get(position);
        // Adds one so the list counts from 1: position 0 shows "1. " followed by the parent id.
        holder.mIdView.setText((position + 1) + ". " + scannedItem.getParent_id());

        StringBuilder summary = new StringBuilder();
        for (Items item : scannedItem.getItemsList()) {
            // Hidden fields are skipped before the separator step, so they leave no empty line in
            // the summary.
            if (item.getFieldType().equals("Hidden"))
                continue;
            String val = AppMethods.checkNull(item.getFieldValue());
            // lookup fields show the stored text instead of the code
            if (item.getControlType().equals("UOM") || item.getControlType().equals("MasterLookup")) {
                // The field name picks the lookup table; names not listed here keep their raw
                // value.
                switch (item.getFieldName()) {
                    case "HoldReasonCode":
                    case "DamageReasonCode":
                        val = AppMethods.checkNull(appDatabase.reasonInfoDao().getReasonCodeByID(val));
                        break;
                    case "DimensionUOM":
                    case "VolumeUOM":
                    case "WeightUOM":
                    case "QuantityUOM":
                        val = AppMethods.checkNull(appDatabase.uOMDao().getTextByValue(val));
                        break;
                    case "PackageType":
                        val = AppMethods.checkNull(appDatabase.packageQuantityUOMDao().getTextByValue(val));
                        break;
                }
            }
            // Adds the separator only between fields, so two visible fields give "A<br>B" with no
            // leading break.
            if (summary.length() > 0)
                summary.append("<br>");
            String field = "<b>" + item.getFieldLabel() + "</b> : " + val;
            // Boolean.TRUE.equals treats a null flag as false. A label "Qty" with value 5 becomes
            // "<b>Qty</b> : 5", wrapped in a red font tag when the field is flagged.
            summary.append(Boolean.TRUE.equals(item.getShowError()) ? "<font color='red'>" + field + "</font>" : field);
        }
        // Html.fromHtml turns the bold and font tags into styled text for the TextView.
        holder.mContentView.setText(Html.fromHtml(summary.toString()));

        holder.mStatus.setText(scannedItem.getErrorMessage());
        // The line is hidden when the message is null or empty, so rows without an error take no
        // space.
        holder.mStatus.setVisibility(TextUtils.isEmpty(scannedItem.getErrorMessage()) ? View.GONE : View.VISIBLE);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    // Reports the position captured when the row was bound.
                    mListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return scannedItemList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mIdView, mContentView, mStatus;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.id);
            mContentView = view.findViewById(R.id.content);
            mStatus = view.findViewById(R.id.status);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
