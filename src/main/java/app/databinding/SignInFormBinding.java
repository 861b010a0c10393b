/*
 * Wires the sign-in form so three views call into a RegisterPresenter. The constructor maps
 * thirteen slots, passes eleven of them to SignInBinding, keeps the ScrollView and the
 * forgot-password text itself, and requests a full pass. setModel stores the presenter and sets
 * bit 0x1. executeBindings takes and clears the flags and, on bit 0x1 or 0x2, wraps the model in
 * new login, forgot-password and password-toggle listeners for the sign-in text, the
 * forgot-password text and the toggle icon.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.meeting.ForgotPasswordClickListener;
import app.meeting.LoginClickListener;
import app.meeting.RegisterPasswordToggleListener;
import app.meeting.RegisterPresenter;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.widget.CustomEditText;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class SignInFormBinding extends SignInBinding {

    /**
     * Keys ids to slots 4 to 12. Slots 0 to 3 have no entry, yet the constructor reads them as the
     * ScrollView, the toggle icon, the forgot-password text and the sign-in text.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    /**
     * Bit 0x1 marks a new model and bit 0x2 a full rebind. Starting at -1 reports pending work
     * before the first pass.
     */
    public long dirtyFlags = -1;

    public final ScrollView scrollView;

    public final CustomTextView forgotPasswordText;

    static {
        viewIdIndexes.put(R.id.rl_root, 4);
        viewIdIndexes.put(R.id.ll_mobile, 5);
        viewIdIndexes.put(R.id.et_email, 6);
        viewIdIndexes.put(R.id.ll_password, 7);
        viewIdIndexes.put(R.id.et_password, 8);
        viewIdIndexes.put(R.id.rl_forgot, 9);
        viewIdIndexes.put(R.id.cb_sign_in, 10);
        viewIdIndexes.put(R.id.ll_bottom, 11);
        viewIdIndexes.put(R.id.tv_phone, 12);
    }


    public SignInFormBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots, indexes 0 through 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, viewIdIndexes));
    }

    // The layout's views are mapped once and handed to the base binding.
    private SignInFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows SignInBinding's parameters. Slot 9 (rl_forgot) comes before slot 4
        // (rl_root), so only rl_root is stored as rootLayout.
        super(bindingComponent, root, 0,
                (CheckBox) bindings[10],
                (CustomEditText) bindings[6],
                (CustomEditText) bindings[8],
                (ImageView) bindings[1],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[7],
                (RelativeLayout) bindings[9],
                (RelativeLayout) bindings[4],
                (CustomTextView) bindings[12],
                (CustomTextView) bindings[3]);
        // Clears the tag on the toggle icon. The other three views from slots 0 to 3 have theirs
        // cleared below.
        super.togglePasswordIcon.setTag(null);
        // scrollView and forgotPasswordText exist only in this class, so they are assigned after
        // super. They must be set before markDirtyAndRebind, because executeBindings() calls
        // setOnClickListener on forgotPasswordText and would throw on a null field.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.forgotPasswordText = (CustomTextView) bindings[2];
        this.forgotPasswordText.setTag(null);
        super.signInText.setTag(null);
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        markDirtyAndRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(RegisterPresenter model) {
        // Assigned before the flag is raised, so the pass started by requestRebind reads the new
        // model. A null model is accepted and clears all three listeners on that pass.
        super.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void markDirtyAndRebind() {
        synchronized (this) {
            // Replaces any pending bits. A lost 0x1 does no harm, since executeBindings() tests 0x3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setModel call during the pass raises a
        // new bit and gets its own rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so all three listeners wrap the same model.
        RegisterPresenter model = SignInFormBinding.super.model;
        RegisterPasswordToggleListener androidDatabindingScreensAuthSignInSignInViewModelOnTogglePasswodAndroidViewViewOnClickListener = null;
        ForgotPasswordClickListener androidDatabindingScreensAuthSignInSignInViewModelOnForgotPasswordAndroidViewViewOnClickListener = null;
        LoginClickListener androidDatabindingScreensAuthSignInSignInViewModelOnLoginAndroidViewViewOnClickListener = null;

        // Flags of 0x1 (new model) or 0x2 (full rebind) both mask to non-zero. Each qualifying
        // pass creates new listener objects.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                androidDatabindingScreensAuthSignInSignInViewModelOnLoginAndroidViewViewOnClickListener = new LoginClickListener(model);
                androidDatabindingScreensAuthSignInSignInViewModelOnForgotPasswordAndroidViewViewOnClickListener = new ForgotPasswordClickListener(model);
                androidDatabindingScreensAuthSignInSignInViewModelOnTogglePasswodAndroidViewViewOnClickListener = new RegisterPasswordToggleListener(model);
            }
        }
        // This sits outside the null check, so a null model sets all three listeners to null and
        // the views stop responding to clicks.
        if ((dirtyFlags & 0x3L) != 0) {
            this.togglePasswordIcon.setOnClickListener(androidDatabindingScreensAuthSignInSignInViewModelOnTogglePasswodAndroidViewViewOnClickListener);
            this.forgotPasswordText.setOnClickListener(androidDatabindingScreensAuthSignInSignInViewModelOnForgotPasswordAndroidViewViewOnClickListener);
            this.signInText.setOnClickListener(androidDatabindingScreensAuthSignInSignInViewModelOnLoginAndroidViewViewOnClickListener);
        }
    }
    
}
