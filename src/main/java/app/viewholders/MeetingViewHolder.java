/*
 * Fills a meeting row from a Meetings object. The arrow icon reflects isInvited, and the host line
 * falls back to N/A when no creator is set. formatTime converts the start and end times from
 * 24-hour to 12-hour text, and the date stays as received.
 */
package app.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;

public class MeetingViewHolder extends BaseViewHolder {
    public TextView nameText;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView dateText;
    public TextView departmentText;
    public ImageView arrowIcon;
    public Meetings meeting;

    public MeetingViewHolder(Context context, View itemView)
    {
        super(context, itemView);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Overrides the base version, which throws.
     */
    @Override
    public void bindData()
    {
    }

    // Converts a 24-hour time to a 12-hour time with AM/PM; returns the input if it cannot be parsed
    public static String formatTime(String time)
    {
        String inputFormat = "HH:mm:ss";
        // hh gives hours 01-12, so "13:05:00" becomes "01:05 PM" and "12:30:00" becomes "12:30
        // PM"; the AM/PM marker follows the default locale.
        String outputFormat = "hh:mm a";
        String outputTime = null;
        try {
            // Lenient parsing reads only the leading HH:mm:ss, so "09:15:00.000" gives "09:15 AM"
            // and "25:00:00" rolls over to "01:00 AM".
            Date date = new SimpleDateFormat(inputFormat).parse(time);
            outputTime = new SimpleDateFormat(outputFormat).format(date);
        }
        catch (ParseException e) {
            e.printStackTrace();
            // Unparseable text such as "9am" is returned unchanged, so the row still shows
            // something.
            outputTime = time;
        }
        return outputTime;
    }

    /**
     * Runs from the base constructor. These fields declare no initializer, so the values set here
     * survive once this constructor's own body runs.
     */
    @Override
    public void bindViews(View itemView)
    {
        this.nameText = itemView.findViewById(R.id.tv_name);
        this.startTimeText = itemView.findViewById(R.id.tv_start_time);
        this.endTimeText = itemView.findViewById(R.id.tv_end_time);
        this.dateText = itemView.findViewById(R.id.tv_date);
        this.departmentText = itemView.findViewById(R.id.tv_department);
        this.arrowIcon = itemView.findViewById(R.id.iv_arrow);
    }

    public void bind(Object object)
    {
        if (object instanceof Meetings)
        {
            this.meeting = (Meetings)object;
            // The incoming arrow marks meetings the user was invited to; the outgoing arrow marks
            // the rest.
            if (this.meeting.isInvited())
            {
                this.arrowIcon.setImageResource(R.drawable.incoming);
            }
            else
            {
                this.arrowIcon.setImageResource(R.drawable.outgoing);
            }
            this.nameText.setText(this.meeting.getTaskName());
            // With a null or empty creator name, the host line reads "Hosted By: N/A".
            if (this.meeting.getCreatedBy() != null && !this.meeting.getCreatedBy().equalsIgnoreCase(""))
            {
                this.departmentText.setText("Hosted By: " + this.meeting.getCreatedBy());
            }
            else
            {
                this.departmentText.setText("Hosted By: N/A");
            }
            // The due time feeds the start label and the end time feeds the end label; only the
            // times are reformatted, not the date.
            this.startTimeText.setText(MeetingViewHolder.formatTime(this.meeting.getTaskDueTime()));
            this.endTimeText.setText(MeetingViewHolder.formatTime(this.meeting.getTaskEndTime()));
            this.dateText.setText(this.meeting.getTaskDueDate());
        }
    }
}
