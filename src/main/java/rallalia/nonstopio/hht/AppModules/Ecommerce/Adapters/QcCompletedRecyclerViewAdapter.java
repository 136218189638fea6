/*
 * Binds a list of CompletedView records to rows of the qc_completed_view layout. Each row shows
 * the serial number and title, the accepted quantity coloured by comparing total and actual
 * quantities, and the rejected quantity. The list and the Context are kept by reference from the
 * constructor. getItemCount reads the list's size, so the list must not be null.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.Models.AppModels.CompletedView;
import rallalia.nonstopio.hht.R;

import java.util.List;

public class QcCompletedRecyclerViewAdapter  extends RecyclerView.Adapter<QcCompletedRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so changes made by the caller appear only after the adapter
     * is notified.
     */
    private List<CompletedView> completedViewList;
    /**
     * Used only to look up colour resources while binding.
     */
    private Context context;

    public QcCompletedRecyclerViewAdapter(List<CompletedView> list , Context ctx) {
        completedViewList = list;
        context = ctx;
    }


    @Override
    public QcCompletedRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                        int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params without
        // adding it, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.qc_completed_view, parent, false);
        return new QcCompletedRecyclerViewAdapter.ViewHolder(view);}

        @Override
        public void onBindViewHolder(final QcCompletedRecyclerViewAdapter.ViewHolder holder, final int position) {
        CompletedView completedView = completedViewList.get(position);

        // The label is the serial number and then the title, e.g. srno 3 and title Shirt give "3.
        // Shirt".
        holder.product.setText(completedView.getSrno()+". "+completedView.getTitle());
        holder.acceptValue.setText(completedView.getQty());


        // Green when the total equals the actual quantity, orange when the total is larger (e.g.
        // total 10, actual 7), and black_54 when the actual quantity exceeds the total.
        if(completedView.getTotalQuantity() == completedView.getActQty())
               {
                   holder.acceptValue.setTextColor(context.getResources().getColor(R.color.green));
               }
               else if (completedView.getTotalQuantity() > completedView.getActQty()){
                   holder.acceptValue.setTextColor(context.getResources().getColor(R.color.orange));
               }
               else {
                   holder.acceptValue.setTextColor(context.getResources().getColor(R.color.black_54));
               }
            // Concatenating with an empty string makes the argument a String, so the CharSequence
            // overload of setText is used.
            holder.rejectValue.setText(completedView.getRejectQty()+"");




         }


    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return completedViewList.size();
    }


    /**
     * Looks up the three TextViews once for each inflated row, so binding does not repeat
     * findViewById calls.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder {
        TextView product;
        TextView acceptValue;
        TextView rejectValue;

        ViewHolder(View view) {
            super(view);
            product = view.findViewById(R.id.product);
            acceptValue = view.findViewById(R.id.accept_value);
            rejectValue = view.findViewById(R.id.reject_value);
        }

        @Override
        public String toString() {
            // Adds the product text to the default description, for debugging output.
            return super.toString() + " '" + product.getText() +  "'";
        }
    }
}
