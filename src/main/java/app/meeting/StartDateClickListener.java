package app.meeting;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.helpers.AppUtils;
import pk.valletia.gov.econnect.R;

public class StartDateClickListener implements View.OnClickListener {
    public final MeetingCreatePresenter form;

    public StartDateClickListener(MeetingCreatePresenter form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The cast requires an Activity context.
        AppUtils.hideKeyboard((Activity) form.context);
        c.h.a.a.j.f_2.c_2 builder = new c.h.a.a.j.f_2.c_2(form.context);
        builder.d = "Start Date & Time";
        builder.h = true;
        builder.i = true;
        builder.k = 30;
        builder.n = true;
        builder.m = true;
        builder.j = true;
        builder.c(form.context.getResources().getColor(R.color.white));
        builder.b(form.context.getResources().getColor(R.color.white));
        builder.a(form.context.getResources().getColor(R.color.color_blue_light));
        builder.A = Locale.getDefault();
        builder.c = new c.h.a.a.j.f_2.e_2() {
            @Override
            public void a(Date date) {
                // The start must be now or later, measured when the pick is made. A past time
                // shows a toast and leaves dueDate unchanged. A new start does not re-check an
                // existing endDate.
                if (!date.before(new Date())) {
                    form.dueDate = date;
                    form.form.attachmentLabel.setText(MeetingCreatePresenter.formatDate(date)
                            + " - "
                            + new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
                }else{
                    Toast.makeText(form.context, "You cannot select start date before current date & time", Toast.LENGTH_SHORT).show();

                }
            }
        };
        builder.a();
    }
}
