/*
 * Checks the month calendar on CalendarViewActivity and on the home screen's CalendarFragment,
 * finding day cells through their content descriptions. dayCell pages the calendar until the
 * parsed title shows the target month, then picks the cell described by the day's ISO date, and a
 * cell with more than one child counts as marked. The tests check which days are marked, what
 * tapping a day opens, and that the title follows paging.
 */
package pk.valletia.gov.econnect;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pk.valletia.gov.econnect.activity.CalendarViewActivity;
import pk.valletia.gov.econnect.activity.MeetingDetailActivity;
import pk.valletia.gov.econnect.activity.SlidingHomeActivity;
import pk.valletia.gov.econnect.fragment.CalendarFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CalendarTest extends AppTestCase {

    /**
     * Built with the default locale when the class loads, so it can only parse titles that the app
     * writes in that same locale.
     */
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault());

    static String monthTitle(LocalDate day) {
        return day.format(MONTH);
    }

    /** The cell of the day offset days from today, paging the calendar (whose month title shows in title) to it. */
    static ViewGroup dayCell(View calendar, TextView title, int offset) {
        LocalDate day = LocalDate.now().plusDays(offset);
        YearMonth shown;
        // Pages toward the target month at most three times. For example, offset 4 on the 29th of
        // a 30-day month parses the title as the current month, pages "next" once, and stops on
        // the match.
        for (int k = 0; !(shown = YearMonth.parse(title.getText(), MONTH)).equals(YearMonth.from(day)) && k < 3; k++)
            page(calendar, shown.isBefore(YearMonth.from(day)) ? "next" : "previous");
        ArrayList<View> found = new ArrayList<>();
        // Cells are described by day.toString(), the ISO yyyy-MM-dd form; if nothing matches,
        // get(0) throws.
        calendar.findViewsWithText(found, day.toString(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (ViewGroup) found.get(0);
    }

    static void page(View calendar, String direction) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches content descriptions that contain the word, ignoring case, and
        // the first match is clicked.
        calendar.findViewsWithText(found, direction, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    /** A marked day shows its dot under the day number. */
    static boolean marked(ViewGroup cell) {
        return cell.getChildCount() > 1;
    }

    /** Signs Bilal in and opens the calendar from the dashboard's calendar icon. */
    static CalendarViewActivity openCalendar() {
        SlidingHomeActivity home = launch(SlidingHomeActivity.class, signIn("bilal@econnect.test", "Initiator@123"));
        // The icon is tapped only after the dashboard holds its meetings.
        waitUntil(() -> home.dashboardFragment.meetings != null);
        home.findViewById(R.id.iv_calendar).performClick();
        // waitUntil's idle() only runs tasks that are already due, so the clock is moved 600 ms
        // first for anything the tap posts with a delay.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent open = nextStarted(home);
        assertEquals(CalendarViewActivity.class.getName(), open.getComponent().getClassName());
        return launch(CalendarViewActivity.class, open);
    }

    @Test
    public void meetingDaysAreMarkedAndOpenTheirMeetings() {
        CalendarViewActivity calendar = openCalendar();
        View view = calendar.binding.calendarView;
        TextView title = calendar.binding.titleText;
        assertEquals(monthTitle(LocalDate.now()), title.getText().toString());
        // Bilal's meetings: yesterday, two tomorrow, one the day after, one in four days
        for (int offset : new int[]{-1, 1, 2, 4})
            assertTrue(marked(dayCell(view, title, offset)));
        // The day three days ahead has no meeting and stays unmarked.
        assertFalse(marked(dayCell(view, title, 3)));

        // A day with a single meeting opens that meeting's detail directly.
        dayCell(view, title, 2).performClick();
        MeetingListTest.assertOpensDetail(calendar, "2", "IT Roadmap");

        // A day with two meetings lists them in a dialog instead; each row is read as name, host
        // and the rest, joined by "|".
        dayCell(view, title, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.rv_meetings);
        List<String> rows = MeetingListTest.rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("Budget Review|Hosted By: IT Board|"));
        assertTrue(rows.get(1).startsWith("Finance Coordination|Hosted By: Budget Wing|"));
        // Tapping the second row opens meeting 4's detail and closes the dialog.
        MeetingListTest.tap(list, 1);
        MeetingListTest.assertOpensDetail(calendar, "4", "Finance Coordination");
        assertFalse(dialog.isShowing());

        MeetingListTest.assertChangeCloses(calendar);
    }

    @Test
    public void anEmptyDayToastsItsDateAndPagingRetitles() {
        CalendarViewActivity calendar = openCalendar();
        TextView title = calendar.binding.titleText;
        LocalDate empty = LocalDate.now().plusDays(3);
        dayCell(calendar.binding.calendarView, title, 3).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        Date date = Date.from(empty.atStartOfDay(ZoneId.systemDefault()).toInstant());
        // The toast begins like Date.toString() for the empty day and ends with its year followed
        // by " true"; the time and zone in between are not checked.
        assertTrue(toast, toast.startsWith(new SimpleDateFormat("EEE MMM dd", Locale.US).format(date)));
        assertTrue(toast, toast.endsWith(empty.getYear() + " true"));
        // Tapping an empty day starts no screen.
        assertNull(Shadows.shadowOf(calendar).getNextStartedActivity());
        // The title already shows the empty day's month, because dayCell paged to it.
        assertEquals(monthTitle(empty), title.getText().toString());
        page(calendar.binding.calendarView, "next");
        assertEquals(monthTitle(empty.plusMonths(1)), title.getText().toString());
    }

    @Test
    public void fragmentShowsItsSampleDaysAndKeepsTheHomeTitle() {
        SlidingHomeActivity home = launch(SlidingHomeActivity.class, signIn("bilal@econnect.test", "Initiator@123"));
        CalendarFragment fragment = new CalendarFragment();
        // commitNow attaches the fragment synchronously, so its binding exists on the next line.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, fragment).commitNow();
        View view = fragment.binding.calendarView;
        // The fragment writes its month into the home screen's title view, not one of its own.
        TextView title = home.binding.titleText;
        assertEquals(monthTitle(LocalDate.now()), title.getText().toString());
        for (int offset : new int[]{0, 2, 10})
            assertTrue(marked(dayCell(view, title, offset)));
        // Day 0 opens nothing, while day 2 opens the meeting detail screen and moves the title to
        // its month.
        dayCell(view, title, 0).performClick();
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        dayCell(view, title, 2).performClick();
        assertEquals(MeetingDetailActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals(monthTitle(LocalDate.now().plusDays(2)), title.getText().toString());
        page(view, "next");
        assertEquals(monthTitle(LocalDate.now().plusDays(2).plusMonths(1)), title.getText().toString());
    }
}
