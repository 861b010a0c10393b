/*
 * Wires the email form so its submit text calls into a VerificationPresenter. The constructor maps
 * five slots, passes four of them to EmailBinding, keeps the ScrollView at slot 0 itself, and
 * requests a full pass. setModel stores the presenter and sets bit 0x1. executeBindings takes and
 * clears the flags and, on bit 0x1 or 0x2, sets a new EmailClickListener that wraps the model, or
 * null when there is none.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.meeting.EmailClickListener;
import app.meeting.VerificationPresenter;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.widget.CustomEditText;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class EmailFormBinding extends EmailBinding {

    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    /**
     * Bit 0x1 marks a new model and bit 0x2 a full rebind. Starting at -1 reports pending work
     * before the first pass.
     */
    public long dirtyFlags = -1;

    public final ScrollView scrollView;

    static {
        viewIdIndexes.put(R.id.rl_root, 2);
        viewIdIndexes.put(R.id.ll_email, 3);
        viewIdIndexes.put(R.id.et_email, 4);
    }


    public EmailFormBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots. Slots 2 to 4 are keyed by id, and the constructor reads slots 0 and 1 as the
        // ScrollView and the submit text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, viewIdIndexes));
    }

    // The layout's views are mapped once and handed to the base binding.
    private EmailFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CustomEditText) bindings[4],
                (LinearLayout) bindings[3],
                (RelativeLayout) bindings[2],
                (CustomTextView) bindings[1]);
        // Assigned after super because a subclass field cannot be written before the super call
        // returns.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        super.submitText.setTag(null);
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

    @Override
    public void setModel(VerificationPresenter model) {
        super.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 2 is passed on unchanged. The rebind request then leads to executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void markDirtyAndRebind() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the listener wraps the model as it stood at the start of the pass.
        VerificationPresenter model = EmailFormBinding.super.model;
        EmailClickListener androidDatabindingScreensAuthSignUpSignUpViewModelOnSubmitEmailAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                androidDatabindingScreensAuthSignUpSignUpViewModelOnSubmitEmailAndroidViewViewOnClickListener = new EmailClickListener(model);
            }
        }
        // This sits outside the null check, so a null model removes the submit listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.submitText.setOnClickListener(androidDatabindingScreensAuthSignUpSignUpViewModelOnSubmitEmailAndroidViewViewOnClickListener);
        }
    }
    
}
