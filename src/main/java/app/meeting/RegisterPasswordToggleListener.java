/*
 * Flips RegisterPresenter.passwordVisible and masks or unmasks the sign-in password field to
 * match; the flag starts false, so the first click reveals the text.
 */
package app.meeting;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class RegisterPasswordToggleListener implements View.OnClickListener
{
    public final RegisterPresenter presenter;

    public RegisterPasswordToggleListener(RegisterPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v)
    {
        if (presenter.passwordVisible)
        {
            presenter.passwordVisible = false;
            presenter.binding.passwordField.setTransformationMethod(new PasswordTransformationMethod());
        } else
        {
            presenter.passwordVisible = true;
            presenter.binding.passwordField.setTransformationMethod(null);
        }
        // Keeps the caret after the last typed character once the display changes.
        presenter.binding.passwordField.setSelection(presenter.binding.passwordField.getText().length());
    }
}
