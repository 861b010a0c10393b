/*
 * Binds the password change layout to a LoginPresenter by putting click listeners on the two
 * visibility icons and the submit view. Construction finds nine slots, clears the captured views'
 * tags, registers the binding on the root and calls markDirty. setViewModel stores the presenter
 * and sets bit 0. Each rebind then runs executeBindings, which snapshots and clears the flags
 * under this object's lock and rebuilds the listeners from the current presenter.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import android.databinding.DataBindingComponent;

import app.meeting.LoginConfirmToggleListener;
import app.meeting.LoginPresenter;
import app.meeting.PasswordToggleListener;
import app.meeting.ResetPasswordClickListener;


import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.widget.CustomEditText;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class PasswordChangeBinding extends PasswordBaseBinding  {

    public static final SparseIntArray viewIds =
            new SparseIntArray();

    /**
     * Slot 0 of the bindings array, kept only by this subclass.
     */
    public final ScrollView scrollView;

    static
    {

        // Only slots 4 to 8 are keyed here. Slots 0 to 3 (scroll view, both icons, submit view)
        // are not in this table, and the constructor clears each of their tags after reading them.
        viewIds.put(R.id.rl_root, 4);
        viewIds.put(R.id.ll_password, 5);
        viewIds.put(R.id.et_password, 6);
        viewIds.put(R.id.ll_cnfrm_password, 7);
        viewIds.put(R.id.et__cnfrm_password, 8);
    }

    public PasswordChangeBinding(DataBindingComponent bindingComponent,
                                 View root) {
        // Nine slots: 0 is the scroll view, 1 and 2 the visibility icons, 3 the submit view, and 4
        // to 8 come from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, viewIds));
    }

    private PasswordChangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CustomEditText) bindings[6], (CustomEditText) bindings[8], (ImageView) bindings[1], (ImageView) bindings[2], (LinearLayout) bindings[7], (LinearLayout) bindings[5], (RelativeLayout) bindings[4], (CustomTextView) bindings[3]);
        this.passwordVisibilityIcon.setTag(null);
        this.confirmVisibilityIcon.setTag(null);

        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.submitButton.setTag(null);
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        markDirty();
    }

    /**
     * Bit 0 means a new view model and bit 1 a full rebind. The value is 2 after construction, and
     * 3 if setViewModel runs before the first bind.
     */
    public long mDirtyFlags = -1;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a setViewModel that arrives mid-bind sets a
            // fresh bit and gets another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so all three listeners wrap the same presenter.
        LoginPresenter viewModel = this.viewModel;
        LoginConfirmToggleListener androidDatabindingLambdaAppMeetingLoginConfirmToggleListener = null;
        ResetPasswordClickListener androidDatabindingLambdaAppMeetingResetPasswordClickListener = null;
        PasswordToggleListener androidDatabindingLambdaAppMeetingPasswordToggleListener = null;

        // Bit 0 (view model changed) or bit 1 (full rebind) requires new click listeners
        if (((dirtyFlags & 0x3) != 0) && (viewModel) != null) {
            androidDatabindingLambdaAppMeetingLoginConfirmToggleListener = new LoginConfirmToggleListener(viewModel);
            androidDatabindingLambdaAppMeetingResetPasswordClickListener = new ResetPasswordClickListener(viewModel);
            androidDatabindingLambdaAppMeetingPasswordToggleListener = new PasswordToggleListener(viewModel);
        }

        // Runs even when viewModel is null; the listeners are then null, so any click handlers are
        // removed. Example: flags 2 with no presenter gives three setOnClickListener(null) calls.
        if ((dirtyFlags & 0x3) != 0) {
            this.passwordVisibilityIcon.setOnClickListener(androidDatabindingLambdaAppMeetingPasswordToggleListener);
            this.confirmVisibilityIcon.setOnClickListener(androidDatabindingLambdaAppMeetingLoginConfirmToggleListener);
            this.submitButton.setOnClickListener(androidDatabindingLambdaAppMeetingResetPasswordClickListener);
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
    public void setViewModel(LoginPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The OR keeps a pending bit 1 from construction, so 2 becomes 3 rather than 1.
            mDirtyFlags |= 1L << 0;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
