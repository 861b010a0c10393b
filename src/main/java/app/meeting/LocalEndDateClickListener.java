package app.meeting;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.helpers.AppUtils;
import pk.valletia.gov.econnect.R;

public class LocalEndDateClickListener implements View.OnClickListener {
    public final MeetingTaskCreator host;

    public LocalEndDateClickListener(MeetingTaskCreator host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // This cast requires host.context to be an Activity.
        AppUtils.hideKeyboard((Activity) host.context);
        // An end time is offered only once a start exists, because the pick is checked against
        // dueDate.
        if (host.dueDate!=null) {
            c.h.a.a.j.f_2.c_2 builder = new c.h.a.a.j.f_2.c_2(host.context);
            builder.d = "End Date & Time";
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
                    // An end equal to the start is accepted. Only an earlier end is refused, and
                    // then endDate keeps its previous value.
                    if (!date.before(host.dueDate)) {
                        host.endDate = date;
                        host.form.attachLabel.setText(MeetingTaskCreator.formatDate(date)
                                + " - "
                                + new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
                    } else {
                        Toast.makeText(host.context, "You cannot select end date & time before start date & time", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            builder.a();
        }else {
            Toast.makeText(host.context, "Please select start date time first.", Toast.LENGTH_SHORT).show();

        }
    }
}
