/*
 * Stores the department picked in a spinner as the MeetingCreatePresenter's selectedDepartment,
 * found by position in form.departments, so the spinner must show that list in the same order.
 */
package app.meeting;

import android.view.View;
import android.widget.AdapterView;

public class MeetingDepartmentSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final MeetingCreatePresenter form;

    public MeetingDepartmentSpinnerListener(MeetingCreatePresenter form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        form.selectedDepartment = form.departments.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
