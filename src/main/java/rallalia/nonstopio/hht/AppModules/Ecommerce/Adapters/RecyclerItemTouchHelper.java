/*
 * Swipe callback for ItemTouchHelper that moves only the foreground layout of a row, leaving its
 * background in place, for six adapters. The CallFrom code given at construction picks which
 * adapter's ViewHolder each hook casts to. The selection, draw, draw-over and clear hooks all take
 * that holder's viewForeground and pass it to the default UI util. When a swipe completes, the
 * listener gets the holder, the direction and the adapter position.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * These codes tell the hooks which ViewHolder class to expect. The value passed as CallingForm
     * must match the adapter on the RecyclerView, or the cast throws ClassCastException.
     */
    public static final int ORDER_PROCESSING = 1;
    public static final int PICKING = 2;
    public static final int HandoverTPL = 3;
    public static final int PACKING = 4;
    public static final int CONSUMABLE = 5;
    public static final int SERIALNO = 6;

    /**
     * Receives completed swipes; it is called without a null check.
     */
    private RecyclerItemTouchHelperListener listener;
    /**
     * Stays fixed for the callback's lifetime, so one instance serves one adapter type.
     */
    private int CallFrom;
    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener , int CallingForm) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
        this.CallFrom = CallingForm;
    }

    /**
     * Accepts every drag without moving any data in an adapter.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when a gesture ends, so this runs only for an
        // actual row.
        if (viewHolder != null){
            RelativeLayout foregroundView = null;
            // At most one branch matches. With a CallFrom outside 1 to 6, foregroundView stays
            // null.
            if (CallFrom==ORDER_PROCESSING){
                foregroundView = ((EcomOrderConfimAdapter.ViewHolder) viewHolder).viewForeground;
            }
            if (CallFrom == PICKING)
                foregroundView = ((EcomPickingAdapter.ViewHolder) viewHolder).viewForeground;
            if (CallFrom == HandoverTPL)
                foregroundView = ((EcomHandoverTPLAdapter.ViewHolder) viewHolder).viewForeground;
            if (CallFrom == PACKING)
                foregroundView = ((EcomPackingDetailsAdapter.ViewHolder) viewHolder).viewForeground;
            if (CallFrom == CONSUMABLE)
                foregroundView = ((EcomConsumableDetailsAdapter.ViewHolder) viewHolder).viewForeground;
            if (CallFrom == SERIALNO)
                foregroundView = ((EcomSerialNoDetailsAdapter.ViewHolder) viewHolder).viewForeground;

            // Hands over only the foreground view, so the library's selection handling applies to
            // it alone.
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }


    /**
     * Uses the same adapter dispatch as onChildDraw so both drawing passes act on the same view.
     */
    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        RelativeLayout foregroundView = null;

        if (CallFrom==ORDER_PROCESSING)
           foregroundView = ((EcomOrderConfimAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == PICKING)
            foregroundView = ((EcomPickingAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == HandoverTPL)
            foregroundView = ((EcomHandoverTPLAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == PACKING)
            foregroundView = ((EcomPackingDetailsAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == CONSUMABLE)
            foregroundView = ((EcomConsumableDetailsAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == SERIALNO)
            foregroundView = ((EcomSerialNoDetailsAdapter.ViewHolder) viewHolder).viewForeground;
        // Passing dX and dY for the foreground alone slides it while the background stays put and
        // shows through.
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY,
                actionState, isCurrentlyActive);
    }

    /**
     * Resets the foreground view after the gesture finishes or is cancelled, so a recycled row is
     * not left shifted.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RelativeLayout foregroundView = null;

        if (CallFrom==ORDER_PROCESSING)
            foregroundView = ((EcomOrderConfimAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == PICKING)
            foregroundView = ((EcomPickingAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == HandoverTPL)
            foregroundView = ((EcomHandoverTPLAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == PACKING)
            foregroundView = ((EcomPackingDetailsAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == CONSUMABLE)
            foregroundView = ((EcomConsumableDetailsAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == SERIALNO)
            foregroundView = ((EcomSerialNoDetailsAdapter.ViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().clearView(foregroundView);
    }

    /**
     * Called on every frame of a swipe with the current offset.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        RelativeLayout foregroundView = null;

        if (CallFrom==ORDER_PROCESSING)
            foregroundView = ((EcomOrderConfimAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == PICKING)
            foregroundView = ((EcomPickingAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == HandoverTPL)
            foregroundView = ((EcomHandoverTPLAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == PACKING)
            foregroundView = ((EcomPackingDetailsAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == CONSUMABLE)
            foregroundView = ((EcomConsumableDetailsAdapter.ViewHolder) viewHolder).viewForeground;
        if (CallFrom == SERIALNO)
            foregroundView = ((EcomSerialNoDetailsAdapter.ViewHolder) viewHolder).viewForeground;
        // Translates only the foreground view by dX and dY.
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY,
                actionState, isCurrentlyActive);
    }

    /**
     * The position is read at swipe time and may be RecyclerView.NO_POSITION if the adapter
     * changed in between. It is passed on unchecked.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    /**
     * Delegates unchanged, keeping the default mapping of relative directions for the layout
     * direction.
     */
    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    /**
     * Implemented by the screen that owns the list, to act on a swiped row.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
