package app.meeting;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.helpers.AppUtils;
import pk.valletia.gov.econnect.R;

public class EndDateClickListener implements View.OnClickListener {
    public final MeetingCreatePresenter form;

    public EndDateClickListener(MeetingCreatePresenter form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The cast requires form.context to be an Activity.
        AppUtils.hideKeyboard((Activity) form.context);
        // An end time can be picked only after a start exists, since it is compared against
        // dueDate.
        if (form.dueDate!=null) {
            c.h.a.a.j.f_2.c_2 builder = new c.h.a.a.j.f_2.c_2(form.context);
            builder.d = "End Date & Time";
            builder.h = true;
            builder.i = true;
            builder.k = 30;
            builder.n = true;
            builder.j = true;
            builder.m = true;
            builder.c(form.context.getResources().getColor(R.color.white));
            builder.b(form.context.getResources().getColor(R.color.white));
            builder.a(form.context.getResources().getColor(R.color.color_blue_light));
            builder.A = Locale.getDefault();
            builder.c = new c.h.a.a.j.f_2.e_2() {
                @Override
                public void a(Date date) {
                    // An end equal to the start passes. An earlier end shows a toast and leaves
                    // endDate as it was.
                    if (!date.before(form.dueDate)) {
                        form.endDate = date;
                        form.form.attachLabel.setText(MeetingCreatePresenter.formatDate(date)
                                + " - "
                                + new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
                    } else {
                        Toast.makeText(form.context, "You cannot select end date & time before start date & time", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            builder.a();
        }else {
            Toast.makeText(form.context, "Please select start date time first.", Toast.LENGTH_SHORT).show();

        }
    }
}
