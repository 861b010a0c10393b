/*
 * Binds the dashboard layout to DashboardBindingBase: counter rows, invite rows, a meeting list,
 * an empty-state text, an add button and a swipe-to-refresh container, with no data expressions.
 * The constructor maps twenty-one slots, hands them to the base in its parameter order, clears the
 * root layout's tag, tags the view root with this binding and requests a pass. executeBindings
 * only resets the dirty flags and setViewModel drops its argument.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.meeting.MeetingsLoadPresenter;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.widget.CustomSwipeToRefresh;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class PitbDashboardBinding extends DashboardBindingBase {

    /**
     * Keys ids to slots 1 to 20. Slot 0 has no entry, and the constructor casts it to
     * CustomSwipeToRefresh.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    /**
     * Starts at -1 with every bit set, so hasPendingBindings() reports pending work before the first pass.
     */
    public long dirtyFlags = -1;

    static {
        viewIdIndexes.put(R.id.rl_root, 1);
        viewIdIndexes.put(R.id.ll_init_pitb, 2);
        viewIdIndexes.put(R.id.tv_department, 3);
        viewIdIndexes.put(R.id.ll_init_approved, 4);
        viewIdIndexes.put(R.id.tv_pitb_approved, 5);
        viewIdIndexes.put(R.id.ll_init_pending, 6);
        viewIdIndexes.put(R.id.tv_pitb_pending, 7);
        viewIdIndexes.put(R.id.ll_init_total, 8);
        viewIdIndexes.put(R.id.tv_pitb_total, 9);
        viewIdIndexes.put(R.id.ll_invites, 10);
        viewIdIndexes.put(R.id.ll_invite_total, 11);
        viewIdIndexes.put(R.id.tv_invites_total, 12);
        viewIdIndexes.put(R.id.ll_invite_approved, 13);
        viewIdIndexes.put(R.id.tv_invites_upcoming, 14);
        viewIdIndexes.put(R.id.ll_invite_completed, 15);
        viewIdIndexes.put(R.id.tv_invites_completed, 16);
        viewIdIndexes.put(R.id.rl_data, 17);
        viewIdIndexes.put(R.id.tv_no_result, 18);
        viewIdIndexes.put(R.id.rv_meetings, 19);
        viewIdIndexes.put(R.id.fb_add_task, 20);
    }


    public PitbDashboardBinding(DataBindingComponent bindingComponent, View root) {
        // 21 slots, indexes 0 through 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, viewIdIndexes));
    }

    // The layout's views are mapped once and handed to the base binding.
    private PitbDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameter order differs from slot order. For example, the first argument is slot 20
        // (fb_add_task), and the CustomSwipeToRefresh from slot 0 comes thirteenth.
        super(bindingComponent, root, 0,
                (FloatingActionButton) bindings[20],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[8],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[15],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[10],
                (RelativeLayout) bindings[17],
                (LinearLayout) bindings[1],
                (RecyclerView) bindings[19],
                (CustomSwipeToRefresh) bindings[0],
                (CustomTextView) bindings[3],
                (CustomTextView) bindings[16],
                (CustomTextView) bindings[12],
                (CustomTextView) bindings[14],
                (CustomTextView) bindings[18],
                (CustomTextView) bindings[5],
                (CustomTextView) bindings[7],
                (CustomTextView) bindings[9]);
        // rootLayout is slot 1 (rl_root). The view passed in as root is tagged separately on the
        // next line.
        super.rootLayout.setTag(null);
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        markDirtyAndRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores the presenter: nothing is stored and no flag is raised.
     */
    @Override
    public void setViewModel(MeetingsLoadPresenter viewModel) {
    }

    public void markDirtyAndRebind() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The only work a pass does is resetting the flags, under the lock that hasPendingBindings
        // also uses.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    
}
