/*
 * Handles a dialog button press by dismissing the dialog before finishing the
 * ModeratorAddMeetingActivity passed to its constructor, so one press closes both the dialog and
 * the screen.
 */
package app.ui.listener;

import android.content.DialogInterface;

import pk.valletia.gov.econnect.activity.ModeratorAddMeetingActivity;

public class ModeratorAddMeetingDismissListener implements DialogInterface.OnClickListener
{
    final public ModeratorAddMeetingActivity activity;

    public ModeratorAddMeetingDismissListener( ModeratorAddMeetingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
    }
}
