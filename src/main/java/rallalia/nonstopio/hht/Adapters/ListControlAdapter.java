/*
 * Backs a ListView of strings in which each row shows the text and a delete icon, and keeps an
 * optional TextView label in step with the item count. The list is kept by reference and changed
 * in place: new items go to the front, and a delete removes by row index. The count label is
 * refreshed on each getView and after bulk adds, deletes and clears.
 */
package rallalia.nonstopio.hht.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import rallalia.nonstopio.hht.R;

import java.util.ArrayList;
import java.util.List;

public class ListControlAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private Context context;
    private ArrayList<String> list;
    private TextView textView;

    public ListControlAdapter(Context context, ArrayList<String> itemList, TextView textView) {
        this.context = context;
        this.list = itemList;
        inflater = LayoutInflater.from(context);
        this.textView = textView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    public ArrayList<String> getList() {
        return list;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        ItemHolder holder;
        // Rows are reused through the view's tag: a new view gets a fresh ItemHolder, and a
        // recycled view gets back the holder stored on it.
        if (view == null) {
            view = inflater.inflate(R.layout.item_adapter, null);

            holder = new ItemHolder();
            holder.imgDelete = view.findViewById(R.id.delete);
            holder.txtValue = view.findViewById(R.id.txt);

            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        holder.txtValue.setText(list.get(i));
        // The listener is replaced on every bind, so the captured index i always matches the row
        // now shown.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteItems(i);
            }
        });

        // Refreshing the count here covers addItems, which does not update the label itself.
        updateCount();
        return view;
    }

    public void addItems(String item) {
        // Inserting at index 0 puts the newest item at the top of the list.
        list.add(0, item);
        notifyDataSetChanged();
    }
    public void addAllItems(List<String> item) {
        list.addAll(0, item);
        updateCount();
        notifyDataSetChanged();
    }

    public void deleteItems(int index) {
        list.remove(index);
        updateCount();
        notifyDataSetChanged();
    }

    /**
     * Returns true when the item is already in the list.
     */
    public boolean isUniqueItem(String item) {
        return list.contains(item);
    }

    /**
     * Empties the list and blanks the count label.
     */
    public void removeAll() {
        list.clear();
        updateCount();
    }

    private void updateCount(){
        if(textView!=null) {
            // With 3 items the label reads the count_of_serial_in_list string followed by " : 3".
            // With none, the label is set to an empty string.
            if (getCount() > 0) {
                textView.setText(context.getResources().getString(R.string.count_of_serial_in_list) + " : " + getCount());
            } else {
                textView.setText("");
            }
        }
    }
    private class ItemHolder {
        TextView txtValue;
        ImageView imgDelete;
    }


}
