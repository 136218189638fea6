/*
 * Shows CompletedView rows as a serial number, a title and a quantity in the completed_view_tr
 * layout. The quantity is coloured by comparing the entry's total quantity with its actual
 * quantity. The adapter only reads the list it is given, and the only per-row state it sets is the
 * text and colour on each bind.
 */
package rallalia.nonstopio.hht.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.Models.AppModels.CompletedView;
import rallalia.nonstopio.hht.R;

import java.util.List;

public class CompletedRecyclerViewAdapter extends RecyclerView.Adapter<CompletedRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private List<CompletedView> completedViewList;

    public CompletedRecyclerViewAdapter(List<CompletedView> completedViewList, Context context) {
        this.completedViewList = completedViewList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_view_tr, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CompletedView completedView = completedViewList.get(position);
        holder.sno.setText(completedView.getSrno());
        holder.title.setText(completedView.getTitle());
        holder.value.setText(completedView.getQty());

        // Equal values give green, a total above the actual quantity gives orange, and a total
        // below it gives black_54; for example, total 10 against actual 8 is orange. Each branch
        // sets a colour, so a recycled row never keeps the previous row's colour.
        if (completedView.getTotalQuantity() == completedView.getActQty())
            holder.value.setTextColor(context.getResources().getColor(R.color.green));
        else if (completedView.getTotalQuantity() > completedView.getActQty())
            holder.value.setTextColor(context.getResources().getColor(R.color.orange));
        else
            holder.value.setTextColor(context.getResources().getColor(R.color.black_54));
    }

    @Override
    public int getItemCount() {
        return completedViewList.size();

    }


    /**
     * The three TextViews are looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sno, title, value;

        ViewHolder(View view) {
            super(view);
            sno = view.findViewById(R.id.sno);
            title = view.findViewById(R.id.title);
            value = view.findViewById(R.id.value);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }
}
