/*
 * Handles a dialog button press by dismissing the dialog and then finishing the AddMeetingActivity
 * it was given, which closes that screen.
 */
package app.ui.listener;

import android.content.DialogInterface;

import pk.valletia.gov.econnect.activity.AddMeetingActivity;

public class AddMeetingDismissListener implements DialogInterface.OnClickListener
{
    public final AddMeetingActivity activity;

    public AddMeetingDismissListener( AddMeetingActivity activity )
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
