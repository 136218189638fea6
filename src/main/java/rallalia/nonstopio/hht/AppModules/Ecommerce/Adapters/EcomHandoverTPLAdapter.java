/*
 * Binds a list of DispatchExecutionItems to RecyclerView rows. Each row shows a serial number, the
 * ONo value, a quantity and a package count written as "sPkg/tPkg". Each bind derives the quantity
 * and the text colors from the item's own fields, and a cancelled item paints all four texts in
 * errorColor over the package-based colors. Row clicks go to the ListItemClickListener with the
 * bind-time position. removeItem, restoreItem and updateItem change the list the adapter shares
 * with its caller and then notify the RecyclerView.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AppModules.Ecommerce.ListItemClickListener;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.DispatchExecutionItems;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppMethods;

import java.util.List;

public class EcomHandoverTPLAdapter extends RecyclerView.Adapter<EcomHandoverTPLAdapter.ViewHolder> {

    /**
     * Optional; when null, row clicks do nothing.
     */
    ListItemClickListener mListener;
    /**
     * Used to resolve color resources while binding.
     */
    private Context context;
    /**
     * Held by reference, so removeItem and restoreItem also change the caller's list, and
     * updateItem swaps in the caller's new list.
     */
    private List<DispatchExecutionItems> list;
    private final LayoutInflater inflater;
    private boolean isOrder;

    public EcomHandoverTPLAdapter(Context context, List<DispatchExecutionItems> listData, boolean isOrder, final ListItemClickListener clickListener) {
        this.context = context;
        this.list = listData;
        this.isOrder = isOrder;
        this.mListener = clickListener;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ecom_hanover_tpl_adapter, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.txtBooking.setText(list.get(position).getONo());

        // Order items always show TQty. Other items show QTY unless it parses to zero, in which
        // case TQty is shown instead: QTY "0" with TQty "12.7" gives "12", since the int cast
        // truncates toward zero.
        if (list.get(position).isOrder()) {
            int value=(int) AppMethods.ParseDouble(list.get(position).getTQty()).doubleValue();
            holder.txtQty.setText(value+"");
        } else {
            if (AppMethods.ParseDouble(list.get(position).getQTY()).doubleValue() == 0){
                int value=(int) AppMethods.ParseDouble(list.get(position).getTQty()).doubleValue();
                holder.txtQty.setText(value+"");
            }else {
                int value=(int) AppMethods.ParseDouble(list.get(position).getQTY()).doubleValue();
                holder.txtQty.setText(value+"");
            }

        }
        // Serial numbers are one-based, so position 0 shows 1.
        holder.txtSrNo.setText((position + 1) + "");

        // Both package counts are truncated to whole numbers before comparing, so 4.9 and 4
        // compare equal.
        int sPkg=(int) AppMethods.ParseDouble(list.get(position).getSPkg()).doubleValue();
        int tPkg=(int) AppMethods.ParseDouble(list.get(position).getTPkg()).doubleValue();

        // Equal counts show the package text green. When sPkg is below tPkg, both package and
        // booking text use errorColor, so 3 and 5 give a red "3/5". When sPkg is above tPkg, the
        // package text is a muted black_54.
        if (tPkg==sPkg){
            holder.txtpkgs.setTextColor(context.getResources().getColor(R.color.green));
            holder.txtBooking.setTextColor(context.getResources().getColor(R.color.black));
        }else {
            if (sPkg<tPkg){
                holder.txtpkgs.setTextColor(context.getResources().getColor(R.color.errorColor));
                holder.txtBooking.setTextColor(context.getResources().getColor(R.color.errorColor));
            }else {
                holder.txtpkgs.setTextColor(context.getResources().getColor(R.color.black_54));
                holder.txtBooking.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        holder.txtpkgs.setText(sPkg+"/"+tPkg);

        // Runs after the package coloring, so a cancelled row shows errorColor whatever its
        // counts.
        if (list.get(position).isCancelled()) {
            holder.txtSrNo.setTextColor(context.getResources().getColor(R.color.errorColor));
            holder.txtBooking.setTextColor(context.getResources().getColor(R.color.errorColor));
            holder.txtpkgs.setTextColor(context.getResources().getColor(R.color.errorColor));
            holder.txtQty.setTextColor(context.getResources().getColor(R.color.errorColor));
        }

        // position is captured at bind time, so a click reports the row's index as of its last
        // bind.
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
     * The list is changed before notifying so that getItemCount already reflects the removal. The
     * full refresh that follows rebinds every row, which renews their serial numbers and captured
     * click positions.
     */
    public void removeItem(int position) {
        list.remove(position);
        // notify the item removed by position
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the list size inclusive, or List.add throws
     * IndexOutOfBoundsException. Only the inserted row is notified.
     */
    public void restoreItem(DispatchExecutionItems item, int position) {
        list.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    /**
     * Replaces the list reference with the caller's list rather than copying it, then rebinds
     * every row.
     */
    public void updateItem(List<DispatchExecutionItems> items) {
        list = items;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated layout; viewBackground and viewForeground are
     * public for use outside this class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtBooking,txtQty,txtSrNo,txtpkgs;

        public RelativeLayout viewBackground, viewForeground;

        public ViewHolder(View view) {
            super(view);
            txtpkgs = view.findViewById(R.id.pkgs);
            txtBooking = view.findViewById(R.id.booking);
            txtQty = view.findViewById(R.id.qty);
            txtSrNo = view.findViewById(R.id.SrNo);

            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
        }
    }
}
