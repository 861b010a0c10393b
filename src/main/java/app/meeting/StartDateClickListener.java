/*
 * Lets the user pick a meeting start date and time for a MeetingCreatePresenter through a
 * bottom-sheet picker in 30-minute steps limited to the future. An accepted pick becomes dueDate,
 * which EndDateClickListener needs before it opens and compares end picks against, and is written
 * to the form's start-date field.
 */
package app.meeting;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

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
        // Hides the keyboard first; this cast needs form.context to be an Activity.
        AppUtils.hideKeyboard((Activity) form.context);
        SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(form.context);
        builder.title = "Start Date & Time";
        builder.bottomSheet = true;
        builder.curved = true;
        builder.minutesStep = 30;
        builder.displayHours = true;
        builder.displayMinutes = true;
        builder.mustBeOnFuture = true;
        builder.titleTextColor(form.context.getResources().getColor(R.color.white));
        builder.mainColor(form.context.getResources().getColor(R.color.white));
        builder.backgroundColor(form.context.getResources().getColor(R.color.color_blue_light));
        builder.customLocale = Locale.getDefault();
        builder.listener = new SingleDateAndTimePickerDialog.Listener() {
            @Override
            public void onDateSelected(Date date) {
                // Checked against the clock when the pick is confirmed: choosing 14:00 at 14:05
                // shows the toast and leaves dueDate unchanged, while 14:30 is kept.
                if (!date.before(new Date())) {
                    form.dueDate = date;
                    // Shown as the formatted date, then " - ", then the 12-hour time such as
                    // "02:30 PM".
                    form.form.startDateText.setText(MeetingCreatePresenter.formatDate(date)
                            + " - "
                            + new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
                }else{
                    Toast.makeText(form.context, "You cannot select start date before current date & time", Toast.LENGTH_SHORT).show();

                }
            }
        };
        builder.display();
    }
}
