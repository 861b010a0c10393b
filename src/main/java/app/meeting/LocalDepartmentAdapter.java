/*
 * Shows department names in a spinner, for both the closed field and its drop-down, using the
 * row_department layout. Row text is read from the departments list, while the superclass keeps
 * the list passed as objects and so decides the row count.
 */
package app.meeting;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.login.AllDepartments;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class LocalDepartmentAdapter extends ArrayAdapter<AllDepartments> {
    public final List departments;
    public final MeetingTaskCreator host;

    /**
     * objects and allDepartments must hold the same AllDepartments items in the same order;
     * LocalAddUserDialogClickListener passes host.departments for both, which keeps them in step.
     */
    public LocalDepartmentAdapter(MeetingTaskCreator host,Context context, int resource, List objects, List allDepartments) {
        super(context, resource, objects);
        this.host=host;
        departments = allDepartments;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is; only a new row is inflated, with no parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) host.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_department, null);
        }
        CustomTextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setTextColor(Color.BLACK);
        // Drop-down rows get 15 pixels of padding on every side, which getView leaves out for the
        // closed field.
        tvName.setPadding(15, 15, 15, 15);
        tvName.setText(((AllDepartments) departments.get(position)).getDepartmentName());
        return convertView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) host.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_department, null);
        }
        CustomTextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setTextColor(Color.BLACK);
        tvName.setText(((AllDepartments) departments.get(position)).getDepartmentName());
        return convertView;
    }
}
