/*
 * Handles a dialog button press by cancelling the dialog and nothing more, so the add-meeting
 * activity keeps running.
 */
package app.ui.listener;

import android.content.DialogInterface;

import pk.valletia.gov.econnect.activity.AddMeetingActivity;

public class AddMeetingCancelListener implements DialogInterface.OnClickListener
{
    public AddMeetingCancelListener( AddMeetingActivity activity )
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
