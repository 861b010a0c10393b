package app.meeting;

import android.app.Activity;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.helpers.AppUtils;
import pk.valletia.gov.econnect.R;

public class LocalStartDateClickListener implements View.OnClickListener {
    public final MeetingTaskCreator host;

    public LocalStartDateClickListener(MeetingTaskCreator host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The cast requires an Activity context.
        AppUtils.hideKeyboard((Activity) host.context);
        c.h.a.a.j.f_2.c_2 builder = new c.h.a.a.j.f_2.c_2(host.context);
        builder.d = "Start Date & Time";
        builder.h = true;
        builder.i = true;
        builder.k = 30;
        builder.n = true;
        builder.m = true;
        builder.c(host.context.getResources().getColor(R.color.white));
        builder.b(host.context.getResources().getColor(R.color.white));
        builder.a(host.context.getResources().getColor(R.color.color_blue_light));
        builder.A = Locale.getDefault();
        builder.c = new c.h.a.a.j.f_2.e_2() {
            @Override
            public void a(Date date) {
                // Any picked date is accepted here, with no check against the current time. An
                // existing endDate is not re-checked against the new start.
                host.dueDate = date;
                host.form.attachmentLabel.setText(MeetingTaskCreator.formatDate(date)
                        + " - "
                        + new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
            }
        };
        builder.a();
    }
}
