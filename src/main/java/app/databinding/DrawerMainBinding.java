/*
 * Concrete drawer binding. It finds eight view slots with mapBindings, casts them to the base
 * constructor's parameter types, clears the drawer's tag, stores itself on the root and calls
 * markDirty so a first rebind is queued. No view reads the view model, so executeBindings only
 * clears the dirty flags under this object's lock.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.databinding.DataBindingComponent;

import app.meeting.NoOpPresenter;


import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class DrawerMainBinding extends DrawerBaseBinding  {

    /**
     * Keys are layout view ids and values are slot indexes 1 to 7; slot 0 is the root, which is
     * cast to DrawerLayout.
     */
    public static final SparseIntArray viewIds =
            new SparseIntArray();

    static
    {

        viewIds.put(R.id.main_content, 1);
        viewIds.put(R.id.iv_menu, 2);
        viewIds.put(R.id.iv_calendar, 3);
        viewIds.put(R.id.tv_title, 4);
        viewIds.put(R.id.drawer_content, 5);
        viewIds.put(R.id.nav_view, 6);
        viewIds.put(R.id.tv_version, 7);
    }

    public DrawerMainBinding(DataBindingComponent bindingComponent,
                             View root) {
        // Eight slots: index 0 for the root plus the seven ids listed in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, viewIds));
    }

    private DrawerMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table above. For example, slot 3 (iv_calendar) becomes calendarIcon and
        // slot 2 (iv_menu) becomes menuIcon, because the base constructor takes the calendar icon
        // first.
        super(bindingComponent, root, 0, (FrameLayout) bindings[5], (DrawerLayout) bindings[0], (ImageView) bindings[3], (ImageView) bindings[2], (CoordinatorLayout) bindings[1], (NavigationView) bindings[6], (CustomTextView) bindings[4], (CustomTextView) bindings[7]);

        this.drawerLayout.setTag(null);
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        markDirty();
    }

    /**
     * Set to 2 by markDirty before the constructor returns, so a first executeBindings is pending.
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
    public void setViewModel(NoOpPresenter viewModel) {
        // Nothing in this layout is bound to the view model.
    }
}
