/*
 * Groups the parts of one task-detail response: the task itself, parsed as a Meetings object, plus
 * the lists of assignees, attachments and comments. Gson fills the public fields directly, and the
 * getters and setters only read or replace those references.
 */
package pk.valletia.gov.econnect.api.response.taskdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pk.valletia.gov.econnect.api.response.meetings.Meetings;

public class Data {

    @SerializedName("task_detail")
    @Expose
    public Meetings taskDetail;
    /**
     * This field has no Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation would
     * skip it and leave the list null even when the JSON has "task_assignees".
     */
    @SerializedName("task_assignees")
    public List<TaskAssignee> taskAssignee = null;
    /**
     * Each list starts as null and stays null when its key is absent from the JSON, so callers
     * check for null before iterating.
     */
    @SerializedName("task_attachments")
    @Expose
    public List<TaskAttachments> taskAttachments = null;
    @SerializedName("task_comments")
    @Expose
    public List<TaskComment> taskComments = null;

    public List<TaskAssignee> getTaskAssignee() {
        return taskAssignee;
    }

    public List<TaskAttachments> getTaskAttachments() {
        return taskAttachments;
    }

    public List<TaskComment> getTaskComments() {
        return taskComments;
    }

    public Meetings getTaskDetail() {
        return taskDetail;
    }

    public void setTaskAssignee(List<TaskAssignee> taskAssignee) {
        this.taskAssignee = taskAssignee;
    }

    public void setTaskAttachments(List<TaskAttachments> taskAttachments) {
        this.taskAttachments = taskAttachments;
    }

    public void setTaskComments(List<TaskComment> taskComments) {
        this.taskComments = taskComments;
    }

    public void setTaskDetail(Meetings taskDetail) {
        this.taskDetail = taskDetail;
    }
}
