/*
 * Abstract base for the password change binding. It holds the two password inputs, their
 * visibility icons, the root layout and the submit text as public final fields. It also has a
 * mutable LoginPresenter field, which subclasses set in setViewModel and read when building click
 * listeners.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import app.meeting.LoginPresenter;

public abstract class PasswordBaseBinding extends ViewDataBinding {

    public final pk.valletia.gov.econnect.widget.CustomEditText passwordInput;
    public final pk.valletia.gov.econnect.widget.CustomEditText confirmPasswordInput;
    public final android.widget.ImageView passwordVisibilityIcon;
    public final android.widget.ImageView confirmVisibilityIcon;
    public final android.widget.RelativeLayout rootLayout;
    public final pk.valletia.gov.econnect.widget.CustomTextView submitButton;

    /**
     * Not final and not set by the constructor. It stays null until setViewModel runs, and
     * PasswordChangeBinding builds no listeners while it is null.
     */
    public LoginPresenter viewModel;

    /**
     * Arguments are positional. PasswordChangeBinding casts its slots 6, 8, 1, 2, 7, 5, 4, 3 into
     * these parameters in this order.
     */
    public PasswordBaseBinding(Object bindingComponent, View root, int localFieldCount
        , pk.valletia.gov.econnect.widget.CustomEditText passwordInput, pk.valletia.gov.econnect.widget.CustomEditText confirmPasswordInput, android.widget.ImageView passwordVisibilityIcon, android.widget.ImageView confirmVisibilityIcon, android.widget.LinearLayout confirmPasswordLayout, android.widget.LinearLayout passwordLayout, android.widget.RelativeLayout rootLayout, pk.valletia.gov.econnect.widget.CustomTextView submitButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.passwordVisibilityIcon = passwordVisibilityIcon;
        this.confirmVisibilityIcon = confirmVisibilityIcon;
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
    }

    public abstract void setViewModel(LoginPresenter viewModel);
}
