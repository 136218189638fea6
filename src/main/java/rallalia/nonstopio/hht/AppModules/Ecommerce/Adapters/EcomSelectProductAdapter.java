/*
 * Lists PackingDetails products as RecyclerView rows with an editable quantity field for the
 * package named by packageId. Each bind fills the field with the product's remaining quantity. If
 * the package with that id is found in packagesList, the field instead shows the quantity already
 * recorded in that package for the same product code. Taps on the row layout go to a
 * ProductListItemClickListener with the row position.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.Packages;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.PackingDetails;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.PackingExecutionItems;
import rallalia.nonstopio.hht.AppModules.Ecommerce.ProductListItemClickListener;
import rallalia.nonstopio.hht.R;

import java.util.List;

public class EcomSelectProductAdapter extends RecyclerView.Adapter<EcomSelectProductAdapter.ViewHolder> {

    boolean isSearch = false;
    /**
     * Optional; when null, taps are ignored.
     */
    ProductListItemClickListener mListener;
    private Context context;
    /**
     * One row per entry; getItemCount follows its size.
     */
    private List<PackingDetails> packingDetailsList;
    /**
     * Searched on every bind for the package whose id matches packageId.
     */
    private List<Packages> packagesList;
    private final LayoutInflater inflater;
    /**
     * Compared ignoring case against each package id; it must be non-null whenever packagesList
     * has entries.
     */
    private String packageId;

    public EcomSelectProductAdapter(Context context, List<PackingDetails> listData, List<Packages> packagesList, String packageId, ProductListItemClickListener clickListener) {
        this.context = context;
        this.packingDetailsList = listData;
        this.packagesList = packagesList;
        this.packageId = packageId;
        this.mListener = clickListener;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ecom_select_product_adapter, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Shows the product code in brackets before its description, so code A12 with description
        // Soap reads "[A12] Soap".
        holder.txtProduct.setText("[" + packingDetailsList.get(position).getPrC() + "] "
                + packingDetailsList.get(position).getPrDesc());

        // The quantity field starts at the remaining quantity, so a recycled holder never keeps
        // the earlier text.
        holder.edtQty.setText("" + packingDetailsList.get(position).getRemainingQty());
        if (packagesList != null && packagesList.size() > 0) {

            Packages packages = null;
            // Takes the first package whose id matches; later duplicates are ignored.
            for (int i = 0; i < packagesList.size(); i++) {
                if (packageId.equalsIgnoreCase(packagesList.get(i).getPackageId())) {
                    packages = packagesList.get(i);
                    break;
                }
            }

            if (packages != null && packages.getItemsList() != null && packages.getItemsList().size() > 0) {
                // Items are cast to PackingExecutionItems. When several items match the product
                // code, the last match wins, and no match keeps the remaining quantity.
                for (int i = 0; i < packages.getItemsList().size(); i++) {
                    // Product codes also match ignoring case: PrC "abc" matches code "ABC", and
                    // that item's recorded quantity of 4 replaces a remaining quantity of 10.
                    // getPrC must not return null.
                    if (packingDetailsList.get(position).getPrC().equalsIgnoreCase(((PackingExecutionItems) packages.getItemsList().get(i)).getProductCode())) {
                        holder.edtQty.setText("" + ((PackingExecutionItems) packages.getItemsList().get(i)).getQuantity());
                    }
                }
            }
        }

        // Only the inner layout takes taps, and it reports the position captured at this bind.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    Log.i("", "FILTER LIST ---> " + packingDetailsList.get(position));
                    mListener.onProductItemClick(view, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return packingDetailsList.size();
    }

    /**
     * Caches the row's views so binding does not search the layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtProduct;
        RelativeLayout relativeLayout;
        EditText edtQty;
        CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkbox1);
            edtQty = view.findViewById(R.id.qtyFirstValue);
            txtProduct = view.findViewById(R.id.txt_product);
            relativeLayout = view.findViewById(R.id.rel_layout);
        }
    }
}
