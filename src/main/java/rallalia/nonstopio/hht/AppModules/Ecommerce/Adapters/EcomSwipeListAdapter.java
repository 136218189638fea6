package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AppModules.Ecommerce.ListItemClickListener;
import rallalia.nonstopio.hht.R;

import java.util.List;

/**
 * Base of the swipe-to-delete lists (picking orders, packages, consumables, serial numbers). Each
 * row shows a serial number, a name and a quantity on a foreground that RecyclerItemTouchHelper
 * slides over the background. The list is held by reference, so removeItem and restoreItem also
 * change the caller's list.
 */
public abstract class EcomSwipeListAdapter<T> extends RecyclerView.Adapter<EcomSwipeListAdapter.ViewHolder> {

    ListItemClickListener mListener;
    private List<T> list;

    public EcomSwipeListAdapter(Context context, List<T> listData, final ListItemClickListener clickListener) {
        this.list = listData;
        this.mListener = clickListener;
    }

    /**
     * Returns the row's name and quantity texts.
     */
    protected abstract String[] texts(T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_swipe_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        String[] texts = texts(list.get(position));
        holder.txtSrNo.setText((position + 1) + "");
        holder.txtName.setText(texts[0]);
        holder.txtQty.setText(texts[1]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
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
     * The full refresh renumbers the rows and renews the click positions.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public void restoreItem(T item, int position) {
        list.add(position, item);
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtSrNo, txtName, txtQty;

        public RelativeLayout viewBackground, viewForeground;

        public ViewHolder(View view) {
            super(view);
            txtSrNo = view.findViewById(R.id.SrNo);
            txtName = view.findViewById(R.id.booking);
            txtQty = view.findViewById(R.id.qty);

            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
        }
    }
}
