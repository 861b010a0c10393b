/*
 * Binds the meeting list layout, whose root is a CustomSwipeToRefresh, to MeetingListBindingBase
 * by mapping the view tree into 21 slots and passing each view by position. executeBindings
 * updates no views and only clears mDirtyFlags. initBinding sets the flags to 2 and schedules a
 * pass, so hasPendingBindings reports true until that pass clears them.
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

import app.meeting.MeetingListPresenter;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.widget.CustomSwipeToRefresh;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class MeetingListBinding extends MeetingListBindingBase
{
    /**
     * Maps layout view IDs to slots 1 to 20 of the mapped array. Slot 0 is the root view, which
     * the private constructor casts to CustomSwipeToRefresh.
     */
    public static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_root, 1);
        sViewsWithIds.put(R.id.ll_init_pitb, 2);
        sViewsWithIds.put(R.id.tv_department, 3);
        sViewsWithIds.put(R.id.ll_init_approved, 4);
        sViewsWithIds.put(R.id.tv_pitb_approved, 5);
        sViewsWithIds.put(R.id.ll_init_pending, 6);
        sViewsWithIds.put(R.id.tv_pitb_pending, 7);
        sViewsWithIds.put(R.id.ll_init_total, 8);
        sViewsWithIds.put(R.id.tv_pitb_total, 9);
        sViewsWithIds.put(R.id.ll_invites, 10);
        sViewsWithIds.put(R.id.ll_invite_total, 11);
        sViewsWithIds.put(R.id.tv_invites_total, 12);
        sViewsWithIds.put(R.id.ll_invite_approved, 13);
        sViewsWithIds.put(R.id.tv_invites_upcoming, 14);
        sViewsWithIds.put(R.id.ll_invite_completed, 15);
        sViewsWithIds.put(R.id.tv_invites_completed, 16);
        sViewsWithIds.put(R.id.rl_data, 17);
        sViewsWithIds.put(R.id.tv_no_result, 18);
        sViewsWithIds.put(R.id.rv_meetings, 19);
        sViewsWithIds.put(R.id.fb_add_task, 20);
    }

    /**
     * Starts at -1 with all bits set, so hasPendingBindings() reports pending work until initBinding sets the flags
     * to 2.
     */
    public long mDirtyFlags = -1L;

    /**
     * 21 slots cover indices 0 to 20; the highest is the FloatingActionButton at slot 20.
     */
    public MeetingListBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sViewsWithIds));
    }

    /**
     * Casts each slot and passes it by position, so this order must match MeetingListBindingBase's
     * constructor. Slot 1, mapped from rl_root, is cast to LinearLayout.
     */
    private MeetingListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 0
                , (FloatingActionButton) bindings[20]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[10]
                , (RelativeLayout) bindings[17]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[19]
                , (CustomSwipeToRefresh) bindings[0]
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[16]
                , (CustomTextView) bindings[12]
                , (CustomTextView) bindings[14]
                , (CustomTextView) bindings[18]
                , (CustomTextView) bindings[5]
                , (CustomTextView) bindings[7]
                , (CustomTextView) bindings[9]
        );

        this.rootLayout.setTag(null);
        // Records this binding on the root view under the library's dataBinding tag, so it can be
        // found again from the root.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        initBinding();
    }

    @Override
    public void executeBindings()
    {
        // Writes under the same lock hasPendingBindings() reads under, so a 64-bit long is never seen half-written.
        synchronized (this)
        {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    public void initBinding()
    {
        synchronized (this)
        {
            // Overwrites the all-ones start value with 2, which is still nonzero, so
            // hasPendingBindings stays true until executeBindings runs.
            mDirtyFlags = 2;
        }
        // Schedules the pass that sets mDirtyFlags back to 0.
        requestRebind();
    }

    @Override
    public void setViewModel(MeetingListPresenter viewModel)
    {

    }
}
