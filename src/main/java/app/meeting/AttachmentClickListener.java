/*
 * Opens a dialog offering camera or file as the source of a new meeting attachment while the
 * presenter holds fewer than four attachments; otherwise it shows a snackbar on the form's root
 * layout.
 */
package app.meeting;

import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import app.helpers.AppUtils;
import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.activity.AddMeetingActivity;

public class AttachmentClickListener implements View.OnClickListener {
    public final MeetingCreatePresenter form;

    public AttachmentClickListener(MeetingCreatePresenter form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // A null attachments list also takes the snackbar branch; with 3 attachments the dialog
        // opens, with 4 it does not.
        if (form.attachments != null && form.attachments.size() < 4) {
            final View dialogView = LayoutInflater.from(form.context).inflate(R.layout.camera_file_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(form.context).create();
            dialog.setView(dialogView);
            // The camera option casts the context to AddMeetingActivity, so it only works when the
            // presenter's context is that activity; each option dismisses the dialog after
            // starting its action.
            dialogView.findViewById(R.id.ll_camera).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v1) {
                    ((AddMeetingActivity) form.context).requestFilePermission();
                    dialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.ll_file).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v2) {
                    AppUtils.openFilePicker(form.context, 100);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            Snackbar.make(form.form.rootLayout, "Maximum 4 attachments are allowed.",
                    Snackbar.LENGTH_SHORT).show();
        }
    }
}
