/*
 * Binds PackingDetails to RecyclerView rows showing each entry's PrC value and quantity next to
 * one brand name. That brand name comes from the constructor and is the same for every row. Row
 * clicks are passed with their bind-time position to an optional ListItemClickListener.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AppModules.Ecommerce.ListItemClickListener;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.PackingDetails;
import rallalia.nonstopio.hht.R;

import java.util.List;

public class EcomPackingAdapter extends RecyclerView.Adapter<EcomPackingAdapter.ViewHolder> {

    boolean isSearch = false;
    ListItemClickListener mListener;
    /**
     * One value for the whole list, not read from the items.
     */
    String brandName;
    private Context context;
    /**
     * Held by reference. The adapter has no methods that change it, so changes made by the caller
     * need a notify call from outside.
     */
    private List<PackingDetails> list;
    private final LayoutInflater inflater;

    public EcomPackingAdapter(Context context,String brandName, List<PackingDetails> listData, final ListItemClickListener clickListener) {
        this.context = context;
        this.list = listData;
        this.brandName = brandName;
        this.mListener = clickListener;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ecom_packing_adapter, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.txtBooking.setText(list.get(position).getPrC());
        holder.txtQty.setText(list.get(position).getQty()+"");
        // Because of the empty-string append, a null brand shows as the text null.
        holder.txtBrand.setText(brandName+"");

        // A null listener makes clicks do nothing; otherwise the listener gets the position from
        // this bind.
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
     * Caches the three text views that onBindViewHolder fills.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtBooking, txtQty, txtBrand;
        View brand_seperator;
        ImageView imgView;

        public ViewHolder(View view) {
            super(view);
            txtBooking = view.findViewById(R.id.booking);
            txtQty = view.findViewById(R.id.qty);
            txtBrand = view.findViewById(R.id.brandName);
        }
    }
}
