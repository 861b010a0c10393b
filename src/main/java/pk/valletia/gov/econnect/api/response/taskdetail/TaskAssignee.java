/*
 * Describes one department assigned to a task, as one element of the "task_assignees" array in a
 * task-detail response. The ids are boxed Integers, so absent or null JSON values stay null
 * instead of becoming 0. Dates and status are kept as the raw strings from the server, and nothing
 * in this class parses them. Implementing Serializable lets an assignee be stored in a Bundle or
 * an Intent extra.
 */
package pk.valletia.gov.econnect.api.response.taskdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskAssignee implements Serializable {

    /**
     * The key "tas_deparment_idFK" must match the server's spelling exactly, so only the field
     * name may be corrected; changing the annotation value would stop the id from being read.
     */
    @SerializedName("tas_deparment_idFK")
    @Expose
    public Integer tasDeparmentIdFK;
    @SerializedName("department_name")
    @Expose
    public String departmentName;
    @SerializedName("task_id")
    @Expose
    public Integer taskId;
    @SerializedName("tas_id")
    @Expose
    public Integer tasId;
    @SerializedName("task_origin_date")
    @Expose
    public String taskOriginDate;
    @SerializedName("task_due_date")
    @Expose
    public String taskDueDate;
    /**
     * Status is a free-form string, and nothing in this class limits it to a fixed set of values.
     */
    @SerializedName("tas_status")
    @Expose
    public String tasStatus;

    public String getDepartmentName() {
        return departmentName;
    }

    public Integer getTasDeparmentIdFK() {
        return tasDeparmentIdFK;
    }

    public Integer getTasId() {
        return tasId;
    }

    public String getTasStatus() {
        return tasStatus;
    }

    public String getTaskDueDate() {
        return taskDueDate;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public String getTaskOriginDate() {
        return taskOriginDate;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setTasDeparmentIdFK(Integer tasDeparmentIdFK) {
        this.tasDeparmentIdFK = tasDeparmentIdFK;
    }

    public void setTasId(Integer tasId) {
        this.tasId = tasId;
    }

    public void setTasStatus(String tasStatus) {
        this.tasStatus = tasStatus;
    }

    public void setTaskDueDate(String taskDueDate) {
        this.taskDueDate = taskDueDate;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public void setTaskOriginDate(String taskOriginDate) {
        this.taskOriginDate = taskOriginDate;
    }
}
