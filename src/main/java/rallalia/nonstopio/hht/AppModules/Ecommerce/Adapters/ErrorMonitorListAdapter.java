package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ErrorDetails;
import rallalia.nonstopio.hht.R;

import java.util.List;

/**
 * Lists picking sync errors by job number with a checkbox each. The checkbox writes its state into
 * the row's ErrorDetails, which Retry reads back through getWhTaskList.
 */
public class ErrorMonitorListAdapter extends RecyclerView.Adapter<ErrorMonitorListAdapter.ViewHolder> {

    private ICheckChangeListener mListener;
    private List<ErrorDetails> list;

    public ErrorMonitorListAdapter(Context context, List<ErrorDetails> listData, ICheckChangeListener listener) {
        this.list = listData;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_error_monitor, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ErrorDetails errorDetails = list.get(position);
        holder.txtJobNo.setText(errorDetails.getJobNo());

        // The old listener is removed first, so restoring a recycled row's state does not write
        // into the row it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(errorDetails.isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                errorDetails.setChecked(checked);
                if (mListener != null) {
                    mListener.onItemChecked(position, checked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<ErrorDetails> getWhTaskList() {
        return list;
    }

    public void update(List<ErrorDetails> items) {
        list = items;
        notifyDataSetChanged();
    }

    /**
     * The screen passes its whole accumulated list, so this replaces rather than appends.
     */
    public void addItem(List<ErrorDetails> items) {
        update(items);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtJobNo;
        CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            txtJobNo = view.findViewById(R.id.title);
            checkBox = view.findViewById(R.id.checkbox1);
        }
    }
}
