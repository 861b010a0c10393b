// Stand-in for a date-time picker library's dialog builder (renamed): written from this app's calls, not the library's code.
package c.h.a.a.j.f_2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

public class c_2 {

    private final Context context;

    /** Dialog title. */
    public String d;

    /** Options the callers set; this picker only keeps them. */
    public boolean h, i, j, m, n;

    /** Minute step: the picker starts at the next step after now. */
    public int k;

    public Locale A;

    /** Gets the picked date. */
    public e_2 c;

    // Colours the callers set; this picker only keeps them.
    private int colorA, colorB, colorC;

    public c_2(Context context) {
        this.context = context;
    }

    public c_2 a(int color) {
        colorA = color;
        return this;
    }

    public c_2 b(int color) {
        colorB = color;
        return this;
    }

    public c_2 c(int color) {
        colorC = color;
        return this;
    }

    /** Shows a dialog with a date and a time picker; OK hands the picked date to c. */
    public void a() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (k > 0) {
            start.add(Calendar.MINUTE, k - start.get(Calendar.MINUTE) % k);
        }
        final DatePicker datePicker = new DatePicker(context);
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(start.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        new AlertDialog.Builder(context)
                .setTitle(d)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute());
                        if (c != null) {
                            c.a(picked.getTime());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
