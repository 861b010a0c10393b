/*
 * Shared steps for the meeting form tests. They launch a form and wait for its loading dialog to
 * close, and they drive date pickers, multi-select spinners, the attach and camera choosers, and
 * the add-department and add-user sheets. Others read toasts, snackbars and field errors. Most
 * steps click a view and then act on the latest dialog Robolectric recorded, so each must run
 * right after the click that opened it. formRules walks the save validation in the order the form
 * checks it, while meeting and dashboardEvents read the server's list and the dashboard refresh
 * events.
 */
package pk.valletia.gov.econnect;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.events.EventBus;
import app.events.EventType;
import app.helpers.AppUtils;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps on the two meeting forms. */
public abstract class MeetingFormTestCase extends AppTestCase {

    @Before
    public void clearFileProviderCache() throws Exception {
        // FileProvider keeps its roots in a static, which outlives one test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The map is emptied before each test, so file paths resolve against the current test's
        // folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Launches the form and waits until its saved departments are read. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T form = launch(screen, intent);
        // Done once the latest dialog, the one shown while departments are read, is no longer
        // showing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return form;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void ok() {
        // Confirms the latest alert dialog with its positive button, then runs the main looper so
        // the dialog's work settles.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void expect(View save, String message) {
        // Resetting first keeps a toast from an earlier step from passing as this click's answer.
        ShadowToast.reset();
        save.performClick();
        assertEquals(message, toast());
    }

    /** Walks the save checks in their order, with the end picker's own refusals. */
    static void formRules(View save, EditText title, View start, View end, EditText agenda, Runnable host) {
        // Each expect clicks save and must see the next refusal, so the order here is the form's
        // check order; picking the end before any start is refused by the end picker itself.
        expect(save, "Please enter meeting title!!!");
        title.setText("Weekly Sync");
        expect(save, "Please select start date & time!!!");
        expect(end, "Please select start date time first.");
        pickDate(start, 1);
        expect(save, "Please select end date & time!!!");
        // An end one day before the start is refused by the picker with a toast rather than at
        // save, so the toast is read directly.
        pickDate(end, -1);
        assertEquals("You cannot select end date & time before start date & time", toast());
        pickDate(end, 1);
        // Moving start to two days after the offered date places it after the chosen end (end at
        // day+1, start at day+2), which save refuses; start is then set back to day+1.
        pickDate(start, 2);
        expect(save, "You cannot select end date & time before start date & time");
        pickDate(start, 1);
        expect(save, "Please enter meeting agenda!!!");
        agenda.setText("Agenda");
        // host fills whatever the form checks between the agenda and the participants.
        host.run();
        expect(save, "Please select participants!!!");
    }

    static String snackbar(View view) {
        idle();
        return text(view.getRootView().findViewById(android.support.design.R.id.snackbar_text));
    }

    /** Opens the date-time picker behind the view, moves the offered date by days and confirms. */
    static void pickDate(View trigger, int days) {
        trigger.performClick();
        // The picker dialog's view is a LinearLayout whose first child is the DatePicker.
        DatePicker date = (DatePicker) ((LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        Calendar c = Calendar.getInstance();
        // Calendar is lenient, so the day may overflow: January 31 plus one becomes February 1,
        // and updateDate receives the normalised fields.
        c.set(date.getYear(), date.getMonth(), date.getDayOfMonth() + days);
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ok();
    }

    static void tick(MultiSpinnerSearch spinner, String... names) {
        spinner.performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Each name is compared with every item's toString, and every match is clicked; a name
        // with no match is skipped silently.
        for (String name : names)
            for (int i = 0; i < list.getListView().getCount(); i++)
                if (name.equals(list.getListView().getItemAtPosition(i).toString())) shadowOf(list).clickOnItem(i);
        ok();
    }

    /** Picks a document of this size through the attach button's chooser (request 100). */
    static void attach(Activity form, View button, String name, int size) {
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_file).performClick();
        // The file row starts a chooser for a result, and its intent is kept so the reply is
        // delivered for that same request.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://documents/" + name);
        // The content URI serves a fresh zeroed array of the given size, so only the length
        // reaches the form.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[size]));
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Asks for the camera twice, granting its permissions between, and returns the capture intent. */
    static Intent takePhoto(Activity form, View button) {
        // The first click requests permissions with request code 1 instead of opening the camera.
        // After CAMERA and storage are granted, the second click starts the capture for a result.
        for (int i = 0; i < 2; i++) {
            button.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_camera).performClick();
            if (i == 0) {
                assertEquals(1, shadowOf(form).getLastRequestedPermission().requestCode);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    static void tapRow(RecyclerView list, int row) {
        // Lets 100 ms of pending work run so the rows are laid out before one is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View child = list.getChildAt(row);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + action, action, child.getLeft() + 5, child.getTop() + 5, 0));
    }

    /** The menu's add item, then its department or user row; returns the sheet it opens. */
    static Dialog addDialog(Activity form, int row) {
        // The add item opens a chooser dialog; the row clicked in it opens the sheet, which is
        // returned as the latest dialog.
        shadowOf(form).clickMenuItem(R.id.mi_add);
        idle();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static String error(Dialog dialog, int id) {
        // Clicking add runs the sheet's validation, and the error text then set on the field is
        // returned.
        dialog.findViewById(R.id.btn_add).performClick();
        return ((EditText) dialog.findViewById(id)).getError().toString();
    }

    static void fillUser(Dialog dialog, String name, String email, String password) {
        type(dialog, R.id.et_name, name);
        type(dialog, R.id.et_email, email);
        // Mobile and phone numbers are fixed, and the username is the lowercased name, so Finance
        // Cell gives finance cell.
        type(dialog, R.id.et_mobile, "03001112222");
        type(dialog, R.id.et_phone, "0421234567");
        type(dialog, R.id.et_username, name.toLowerCase());
        type(dialog, R.id.et_password, password);
    }

    /** Submits a sheet and waits until it closes, or until the server's failure message shows. */
    static void submit(Dialog dialog, String failure) {
        dialog.findViewById(R.id.btn_add).performClick();
        // A null failure waits for the sheet to close; otherwise the wait lasts until that exact
        // toast shows.
        waitUntil(() -> failure == null ? !dialog.isShowing() : failure.equals(toast()));
    }

    /** The signed-in user's meeting with this id, as the dashboards receive it. */
    static Meetings meeting(int id) throws Exception {
        Map<String, String> key = AppUtils.getAppKeyParams();
        // Unlike MeetingDetailTest.listed, this uses the meetingResponse call and returns null
        // when the id is absent.
        for (Meetings m : new ApiClient().apiService.meetingResponse(key,
                AppUtils.getRequestParams(RuntimeEnvironment.getApplication(), true)).execute().body().getData().getMeetings())
            if (m.getTaskId() == id) return m;
        return null;
    }

    static List<EventType> dashboardEvents() {
        List<EventType> events = new ArrayList<>();
        // Records the type of each event the UPDATE_ON_RESUME slot receives, so the returned list
        // keeps filling as events are sent.
        EventBus.getInstance().listeners[EventType.UPDATE_ON_RESUME.ordinal()].listeners.add((type, update, param) -> events.add(type));
        return events;
    }
}
