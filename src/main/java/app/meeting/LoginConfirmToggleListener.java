/*
 * Toggles whether the confirm-password field of a LoginPresenter's binding shows its text, and
 * keeps the presenter's confirmPasswordVisible flag in step with the field.
 */
package app.meeting;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class LoginConfirmToggleListener implements View.OnClickListener
{
    public final LoginPresenter presenter;

    public LoginConfirmToggleListener(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v)
    {
        if (presenter.confirmPasswordVisible)
        {
            presenter.confirmPasswordVisible = false;
            // A PasswordTransformationMethod masks the characters; the other branch passes null,
            // which shows them as typed.
            presenter.binding.confirmPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
        } else
        {
            presenter.confirmPasswordVisible = true;
            presenter.binding.confirmPasswordInput.setTransformationMethod(null);
        }

        // Moves the caret to the end after the display changes, for example to index 6 for a
        // six-character entry.
        presenter.binding.confirmPasswordInput.setSelection(presenter.binding.confirmPasswordInput.getText().length());
    }
}
