/*
 * Click handler that closes the meeting presenter's add-user dialog if one exists; when none is
 * set, the click does nothing.
 */
package app.meeting;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener
{
        public final MeetingTaskCreator presenter;

        public DialogDismissListener(final MeetingTaskCreator presenter){
            this.presenter = presenter;
        }
    @Override
        public void onClick(View view) {
                if (presenter.addUserDialog != null)
                    presenter.addUserDialog.dismiss();

            }
    }
