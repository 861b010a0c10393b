/*
 * Fills a list row for one task assignee. The base constructor calls bindViews to find the name
 * and status labels, then bind copies the assignee's department name and status into them.
 */
package app.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.taskdetail.TaskAssignee;

public class AssigneeViewHolder extends BaseViewHolder {
    public TextView nameText;
    public TextView statusText;
    public TaskAssignee assignee;

    public AssigneeViewHolder(Context context, View itemView)
    {
        super(context, itemView);
    }

    @Override
    public void bindViews(View itemView)
    {
        this.nameText = itemView.findViewById(R.id.tv_name);
        this.statusText = itemView.findViewById(R.id.tv_status);
    }

    public void bind(Object object)
    {
        // Objects of any other type are ignored, so the row keeps whatever it showed before.
        if (object instanceof TaskAssignee)
        {
            this.assignee = (TaskAssignee)object;
            statusText.setText(this.assignee.getTasStatus());
            nameText.setText(this.assignee.getDepartmentName());
        }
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
}
