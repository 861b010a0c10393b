/*
 * Flips the LoginPresenter's passwordVisible flag and masks or reveals the binding's password
 * input to match; the flag starts false, so the first click reveals the text.
 */
package app.meeting;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordToggleListener implements View.OnClickListener
{
    public final LoginPresenter presenter;

    public PasswordToggleListener(LoginPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v)
    {
        if (presenter.passwordVisible)
        {
            presenter.passwordVisible = false;
            presenter.binding.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        } else
        {
            presenter.passwordVisible = true;
            presenter.binding.passwordInput.setTransformationMethod(null);
        }

        // Puts the caret at the end, for example at position 4 for a four-character entry.
        presenter.binding.passwordInput.setSelection(presenter.binding.passwordInput.getText().length());
    }
}
