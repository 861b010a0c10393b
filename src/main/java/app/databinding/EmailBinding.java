/*
 * Holds the email form's input field, root layout and submit text as final fields, plus a public
 * model that a subclass sets through setModel.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.meeting.VerificationPresenter;

import pk.valletia.gov.econnect.widget.CustomEditText;
import pk.valletia.gov.econnect.widget.CustomTextView;

public abstract class EmailBinding extends ViewDataBinding {

    /**
     * Not final. It stays null until a subclass's setModel assigns it.
     */
    public VerificationPresenter model;

    public final CustomEditText emailField;

    public final RelativeLayout rootLayout;

    public final CustomTextView submitText;


    /**
     * llEmail is accepted for position only and not stored. Subclasses must still pass the views
     * in this order.
     */
    public EmailBinding(Object bindingComponent, View root, int localFieldCount
            , CustomEditText emailField
            , LinearLayout llEmail
            , RelativeLayout rootLayout
            , CustomTextView submitText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emailField = emailField;
        this.rootLayout = rootLayout;
        this.submitText = submitText;
    }

    public abstract void setModel(VerificationPresenter model);
}
