/*
 * Concrete calendar binding. The public constructor finds the views with mapBindings, and the
 * private one passes them to CalendarBaseBinding, stores this binding on the root and calls
 * markDirty to queue a first rebind. Dirty state is a single long guarded by this object's lock.
 * executeBindings only clears it, because no view reads the view model.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.applandeo.materialcalendarview.CalendarView;

import android.databinding.DataBindingComponent;

import app.meeting.SimpleResponsePresenter;


import pk.valletia.gov.econnect.R;

public class CalendarBinding2 extends CalendarBaseBinding  {

    /**
     * Shared by all instances and filled once in the static block. The calendar's view id maps to
     * slot 1, and slot 0 is the root layout.
     */
    public static final SparseIntArray viewIds =
            new SparseIntArray();

    static
    {

        viewIds.put(R.id.calendarView, 1);
    }

    public CalendarBinding2(DataBindingComponent bindingComponent,
                            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, viewIds));
    }

    private CalendarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CalendarView) bindings[1], (RelativeLayout) bindings[0]);

        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the data binding library's tag id, so the
        // binding can be found again from that view.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        markDirty();
    }

    /**
     * The field initializer runs after super() returns, so -1 is replaced by 2 from markDirty
     * before construction ends. hasPendingBindings then reports true until the first
     * executeBindings.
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
    public void setViewModel(SimpleResponsePresenter viewModel) {
        // Nothing in this layout is bound to the view model.
    }
}
