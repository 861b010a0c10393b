/*
 * Opens a chooser dialog for adding a meeting attachment, or refuses with a snackbar when the
 * presenter's list is missing or already holds four or more items. The dialog has two rows. The
 * camera row hands off to the activity's attachmentPicker, and the file row opens the file picker
 * with request code 100. Each row dismisses the dialog after starting its action. The listener
 * reads only the presenter's attachments, form and context.
 */
package app.meeting;

import android.support.v7.app.AlertDialog;

import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;

import app.helpers.AppUtils;
import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.activity.ModeratorAddMeetingActivity;

public class AttachmentButtonListener implements View.OnClickListener
{

    public final MeetingTaskCreator presenter;

    public AttachmentButtonListener(MeetingTaskCreator presenter)
    {
        this.presenter = presenter;
    }

    @Override public void onClick(View v)
    {
        // A null list is treated like a full one, so no dialog opens until the presenter has a
        // list; with three items the dialog still opens, with four it is refused.
        if (presenter.attachments == null || presenter.attachments.size() >= 4)
            Snackbar.make(presenter.form.rootLayout, "Maximum 4 attachments are allowed.", Snackbar.LENGTH_SHORT).show();
        else {
            View view =  LayoutInflater.from(presenter.context).inflate(R.layout.camera_file_dialog,null);
            // create() builds the dialog without showing it, so the custom view can be attached
            // first and show() called last.
            final AlertDialog dialog = new AlertDialog.Builder(presenter.context).create();
            dialog.setView(view);
            // The context is the ModeratorAddMeetingActivity whose form binds this listener.
            view.findViewById(R.id.ll_camera).setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    ((ModeratorAddMeetingActivity) presenter.context).attachmentPicker.methodRequiresPermission();
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_file).setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    // The picker is started with request code 100.
                    AppUtils.openFilePicker(presenter.context,100);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
