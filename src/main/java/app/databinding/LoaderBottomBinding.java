/*
 * Concrete bottom loader binding. It finds five view slots with mapBindings, passes them to
 * LoaderBaseBinding, clears the root layout's tag, stores itself on the root view and calls
 * markDirty to queue a first rebind. executeBindings only resets the dirty flags under this
 * object's lock, because nothing in the layout reads the view model.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.ybq.android.spinkit.SpinKitView;

import android.databinding.DataBindingComponent;

import app.meeting.EmptyPresenter;


import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class LoaderBottomBinding extends LoaderBaseBinding  {

    /**
     * Maps the four inner view ids to slots 1 to 4. Slot 0 is the root, cast to RelativeLayout.
     */
    public static final SparseIntArray viewIds =
            new SparseIntArray();

    static
    {

        viewIds.put(R.id.ll_bottom, 1);
        viewIds.put(R.id.ll_bottom_loading, 2);
        viewIds.put(R.id.spin_kit, 3);
        viewIds.put(R.id.tv_loader, 4);
    }

    public LoaderBottomBinding(DataBindingComponent bindingComponent,
                               View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, viewIds));
    }

    private LoaderBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 3 (spin_kit) is cast to SpinKitView and slot 0 becomes rootLayout, the
        // last base parameter.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (LinearLayout) bindings[2], (SpinKitView) bindings[3], (CustomTextView) bindings[4], (RelativeLayout) bindings[0]);

        this.rootLayout.setTag(null);
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        markDirty();
    }

    /**
     * Starts at -1 but holds 2 once markDirty runs in the constructor. executeBindings brings it
     * back to 0.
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
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1L << 1L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(EmptyPresenter viewModel) {
        // Nothing in this layout is bound to the view model.
    }
}
