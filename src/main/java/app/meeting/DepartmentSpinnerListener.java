/*
 * Stores the department picked in a spinner as the MeetingTaskCreator's selectedDepartment, looked
 * up by position in host.departments, so the spinner's adapter must list that same list in the
 * same order.
 */
package app.meeting;

import android.view.View;
import android.widget.AdapterView;

public class DepartmentSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final MeetingTaskCreator host;

    public DepartmentSpinnerListener(MeetingTaskCreator host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        host.selectedDepartment = host.departments.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
