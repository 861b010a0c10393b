/*
 * Opens the forgot-password screen when clicked, starting it from the RegisterPresenter's context.
 */
package app.meeting;

import android.content.Intent;
import android.view.View;

import pk.valletia.gov.econnect.activity.ForgotPasswordActivity;

public class ForgotPasswordClickListener implements View.OnClickListener
{

    public final RegisterPresenter presenter;

    public ForgotPasswordClickListener(RegisterPresenter presenter)
    {
        this.presenter = presenter;
    }


    @Override
    public void onClick(View v)
    {
        // The intent carries no extras, so nothing typed on the sign-in form is passed along.
        Intent intent = new Intent(presenter.context, ForgotPasswordActivity.class);
        presenter.context.startActivity(intent);
    }
}
