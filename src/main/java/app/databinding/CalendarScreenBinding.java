/*
 * Binds the calendar layout to CalendarBinding without attaching any data. The constructor maps
 * four slots, passes them to the base, clears the container's tag, tags the root with this binding
 * and requests a pass. That pass only clears the dirty flags, and setViewModel ignores its
 * argument, so after the first pass hasPendingBindings stays false until markDirtyAndRebind runs
 * again.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.applandeo.materialcalendarview.CalendarView;

import app.meeting.SimpleResponsePresenter;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class CalendarScreenBinding extends CalendarBinding {

    /**
     * Keys ids to slots 1 to 3. Slot 0 has no entry, and the constructor reads it as the
     * LinearLayout container.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    public long dirtyFlags = -1;

    static {
        viewIdIndexes.put(R.id.toolbar_header, 1);
        viewIdIndexes.put(R.id.toolbar_title, 2);
        viewIdIndexes.put(R.id.calendarView, 3);
    }


    public CalendarScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots, indexes 0 through 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, viewIdIndexes));
    }

    // The layout's views are mapped once and handed to the base binding.
    private CalendarScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CalendarView) bindings[3],
                (LinearLayout) bindings[0],
                (Toolbar) bindings[1],
                (CustomTextView) bindings[2]);
        super.calendarContainer.setTag(null);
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
     * Stores nothing, raises no flag and requests no rebind.
     */
    @Override
    public void setViewModel(SimpleResponsePresenter viewModel) {
    }

    public void markDirtyAndRebind() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is all a pass does here, which makes hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    
}
