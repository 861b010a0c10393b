/*
 * Handles a dialog button press by only cancelling the dialog. Unlike the dismiss listener, it
 * does not finish the moderator's add-meeting activity.
 */
package app.ui.listener;

import android.content.DialogInterface;

import pk.valletia.gov.econnect.activity.ModeratorAddMeetingActivity;

public class ModeratorAddMeetingCancelListener implements DialogInterface.OnClickListener
{
    public ModeratorAddMeetingCancelListener(ModeratorAddMeetingActivity activity)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
