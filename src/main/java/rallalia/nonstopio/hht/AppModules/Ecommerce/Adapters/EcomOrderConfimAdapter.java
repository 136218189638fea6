/*
 * Binds OrderConfirmation records to expandable RecyclerView rows showing booking number,
 * quantity, brand, confirm date, priority and product code. Each model carries its own expanded
 * flag. onBindViewHolder reads that flag to show or hide a details section and swap the arrow
 * icon, and expandItem sets it and rebinds one row. Clicks go to the ListItemClickListener with
 * the row position.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AppModules.Ecommerce.ListItemClickListener;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.OrderConfirmation;
import rallalia.nonstopio.hht.R;

import java.util.List;

public class EcomOrderConfimAdapter extends RecyclerView.Adapter<EcomOrderConfimAdapter.ViewHolder> {

    boolean isSearch = false;
    /**
     * Optional; when null, clicks are ignored.
     */
    ListItemClickListener mListener;
    private Context context;
    /**
     * Shared with the caller by reference, so removeItem and restoreItem change the caller's list
     * too.
     */
    private List<OrderConfirmation> list;
    private final LayoutInflater inflater;

    public EcomOrderConfimAdapter(Context context, List<OrderConfirmation> listData, final ListItemClickListener clickListener) {
        this.context = context;
        this.list = listData;
        this.mListener = clickListener;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ecom_order_confimation_adapter, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.txtBooking.setText(list.get(position).getBookingNo());
        // Appending an empty string turns each value into text; a null reference shows as the word
        // null.
        holder.txtQty.setText(list.get(position).getQty()+"");
        holder.txtBrand.setText(list.get(position).getBrandName()+"");
        holder.txtDate.setText(list.get(position).getConfirmDate()+"");
        holder.txtPriority.setText(list.get(position).getPriority()+"");
        holder.txtProd.setText(list.get(position).getProductCode()+"");

        // Both branches set the visibility and the icon, so a recycled holder never keeps another
        // row's expanded state.
        if (list.get(position).isExpanded()) {
            holder.detailsLayout.setVisibility(View.VISIBLE);
            holder.arrow_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_up_black_24dp));
        } else {
            holder.detailsLayout.setVisibility(View.GONE);
            holder.arrow_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_down_black_24dp));
        }

        // The listener is given the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    Log.i("", "FILTER LIST ---> " + list.get(position));
                    mListener.onItemClick(view, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The expanded state lives on the model, so it survives scrolling and recycling.
     * notifyItemChanged rebinds only this row, and position must be a valid index or List.get
     * throws.
     */
    public void expandItem(boolean isExpanded, int position) {
        list.get(position).setExpanded(isExpanded);
        notifyItemChanged(position);
    }

    /**
     * The item is removed first so the adapter's count already matches when the RecyclerView is
     * notified. The full refresh then rebinds all rows with fresh positions.
     */
    public void removeItem(int position) {
        list.remove(position);
        // notify the item removed by position
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * position may range from 0 to the list size inclusive. The restored item keeps whatever
     * expanded flag it carries.
     */
    public void restoreItem(OrderConfirmation item, int position) {
        list.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    /**
     * Holds the row's views, found once per inflated layout; viewBackground and viewForeground are
     * public for use outside this class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtBooking, txtQty, txtBrand,txtPriority,txtProd,txtDate;
        LinearLayout detailsLayout;
        public RelativeLayout viewBackground, viewForeground;
        ImageView arrow_icon;

        public ViewHolder(View view) {
            super(view);
            txtBooking = view.findViewById(R.id.booking);
            txtQty = view.findViewById(R.id.qty);
            txtBrand = view.findViewById(R.id.brandName);
            txtPriority = view.findViewById(R.id.priorityValue);
            txtProd = view.findViewById(R.id.ProductValue);
            txtDate = view.findViewById(R.id.DateValue);
            detailsLayout = view.findViewById(R.id.details_layout);
            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
            arrow_icon = view.findViewById(R.id.arrow_icon);
        }
    }
}
