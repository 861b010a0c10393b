/*
 * Holds the sign-in form's email and password fields, the password toggle icon, the root layout
 * and two texts as final fields. It also has a public model that a subclass sets through setModel.
 * The constructor takes eleven views in a fixed order, and callers must keep that order because
 * the two EditTexts and the two RelativeLayouts share types.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.meeting.RegisterPresenter;

import pk.valletia.gov.econnect.widget.CustomEditText;
import pk.valletia.gov.econnect.widget.CustomTextView;

public abstract class SignInBinding extends ViewDataBinding {

    /**
     * Not final. It stays null until a subclass's setModel assigns it.
     */
    public RegisterPresenter model;

    public final CustomEditText emailField;

    public final CustomEditText passwordField;

    public final ImageView togglePasswordIcon;

    public final RelativeLayout rootLayout;

    public final CustomTextView phoneText;

    public final CustomTextView signInText;


    /**
     * cbSignIn, llBottom, llMobile, llPassword and rlForgot are accepted for position only and not
     * stored. Of the two RelativeLayouts, only the second is kept, as rootLayout.
     */
    public SignInBinding(Object bindingComponent, View root, int localFieldCount
            , CheckBox cbSignIn
            , CustomEditText emailField
            , CustomEditText passwordField
            , ImageView togglePasswordIcon
            , LinearLayout llBottom
            , LinearLayout llMobile
            , LinearLayout llPassword
            , RelativeLayout rlForgot
            , RelativeLayout rootLayout
            , CustomTextView phoneText
            , CustomTextView signInText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.togglePasswordIcon = togglePasswordIcon;
        this.rootLayout = rootLayout;
        this.phoneText = phoneText;
        this.signInText = signInText;
    }

    /**
     * Implementations store the presenter and schedule a rebind.
     */
    public abstract void setModel(RegisterPresenter model);
}
