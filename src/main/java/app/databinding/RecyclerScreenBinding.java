/*
 * List screen binding over the same six-slot layout as RecyclerListBinding. It finds the views
 * with mapBindings, passes them positionally to its superclass, clears the root's tag, stores
 * itself on the root view and calls markDirty to queue a first rebind. executeBindings only resets
 * the dirty flags under this object's lock, because no view reads the DialogResponsePresenter.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import android.databinding.DataBindingComponent;

import app.meeting.DialogResponsePresenter;


import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.widget.CustomSwipeToRefresh;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class RecyclerScreenBinding extends RefreshableListBinding  {

    /**
     * Toolbar, title, refresh container, list and empty-state ids map to slots 1 to 5. Slot 0 is
     * the root LinearLayout.
     */
    public static final SparseIntArray viewIds =
            new SparseIntArray();

    static
    {

        viewIds.put(R.id.toolbar_header, 1);
        viewIds.put(R.id.toolbar_title, 2);
        viewIds.put(R.id.swipe_refresh_layout, 3);
        viewIds.put(R.id.recyclerView, 4);
        viewIds.put(R.id.tv_no_data, 5);
    }

    public RecyclerScreenBinding(DataBindingComponent bindingComponent,
                                 View root) {
        // Six slots: index 0 for the root plus the five ids listed in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, viewIds));
    }

    private RecyclerScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the table: slot 4 is passed as the RecyclerView, slot 0 as the
        // LinearLayout and slot 5 last as a CustomTextView.
        super(bindingComponent, root, 0, (RecyclerView) bindings[4], (LinearLayout) bindings[0], (CustomSwipeToRefresh) bindings[3], (Toolbar) bindings[1], (CustomTextView) bindings[2], (CustomTextView) bindings[5]);

        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        markDirty();
    }

    /**
     * Holds 2 after construction because markDirty runs at the end of the constructor.
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1;

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }
    /**
     * Replaces any bits with 2 and then requests a rebind, so the next executeBindings clears the
     * pending state.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1L << 1L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(DialogResponsePresenter viewModel) {
        // Nothing in this layout is bound to the view model.
    }
}
