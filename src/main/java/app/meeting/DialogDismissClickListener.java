/*
 * Closes the presenter's add-user dialog on click; the null check makes the click do nothing when
 * that dialog has not been created.
 */
package app.meeting;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final MeetingCreatePresenter form;

    public DialogDismissClickListener(MeetingCreatePresenter form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if (form.addUserDialog != null)
            form.addUserDialog.dismiss();

    }
}
