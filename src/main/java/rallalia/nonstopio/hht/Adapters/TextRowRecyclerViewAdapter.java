/*
 * Base adapter for rows built from three strings. A subclass maps each item to a title, details
 * and quantity string through texts(). onBindViewHolder writes those strings into the matching
 * views of row_text_item and hides any that are empty. A tap reports the bound position to the
 * CustomItemClickListener.
 */
package rallalia.nonstopio.hht.Adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import java.text.NumberFormat;
import java.util.List;

/**
 * Base of the list adapters whose rows show a title, a details line and a quantity. Subclasses
 * choose the three texts; an empty text hides its view. Taps go to the CustomItemClickListener.
 */
public abstract class TextRowRecyclerViewAdapter<T> extends RecyclerView.Adapter<TextRowRecyclerViewAdapter.ViewHolder> {

    private final List<T> itemList;
    private final CustomItemClickListener mListener;

    public TextRowRecyclerViewAdapter(List<T> items, CustomItemClickListener listener) {
        itemList = items;
        mListener = listener;
    }

    /**
     * Returns the title, details and quantity texts of the item, in that order.
     */
    protected abstract String[] texts(T item);

    /**
     * Shows 7.0 as "7" and 2.5 as "2.5".
     */
    protected static String number(double value) {
        // Uses the default locale, so grouping and decimal marks follow it, and the default limit
        // of three fraction digits rounds 2.3456 to "2.346".
        return NumberFormat.getInstance().format(value);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // texts() must return at least three entries; entry i goes to views[i].
        String[] texts = texts(itemList.get(position));
        TextView[] views = {holder.title, holder.details_text, holder.qty};
        for (int i = 0; i < views.length; i++) {
            views[i].setText(texts[i]);
            // Visibility is set on every bind, so a view hidden for one item shows again when a
            // recycled holder gets an item with that text. A subclass returns null to drop a line.
            views[i].setVisibility(TextUtils.isEmpty(texts[i]) ? View.GONE : View.VISIBLE);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position captured at bind time.
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView title, details_text, qty;

        ViewHolder(View view) {
            super(view);
            mView = view;
            title = view.findViewById(R.id.title);
            details_text = view.findViewById(R.id.details_text);
            qty = view.findViewById(R.id.qty);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }
}
