/*
 * Holds one entry of the task list, which Gson reads from snake_case keys. An entry has ids, text,
 * dates and times, priority and status strings, meeting access fields, assignee and attachment
 * lists, and four counters. Its getters and setters only read and write the public fields, and it
 * implements java.io.Serializable, so an entry can be written out with Java serialization.
 */
package pk.valletia.gov.econnect.api.response.meetings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import pk.valletia.gov.econnect.api.response.taskdetail.TaskAssignee;
import pk.valletia.gov.econnect.api.response.taskdetail.TaskAttachments;

/**
 * Java serialization also writes the two list fields, so it succeeds only when the list
 * implementations and the TaskAssignee and TaskAttachments elements are themselves serializable.
 */
public class Meetings implements Serializable {

    /**
     * A missing "invited" key leaves this false, the same as an explicit false from the server.
     */
    @SerializedName("invited")
    @Expose
    public boolean invited;

    public String getCreatedBy() {
        return createdBy;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMeetingPassword() {
        return meetingPassword;
    }

    public String getRequester() {
        return requester;
    }

    /**
     * Returns the field filled from "tas_status"; the annotation value must keep that exact
     * spelling for the status to be parsed.
     */
    public String getTasStatus() {
        return tasStatus;
    }

    public List<TaskAssignee> getTaskAssignee() {
        return taskAssignee;
    }

    public List<TaskAttachments> getTaskAttachments() {
        return taskAttachments;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public String getTaskDueDate() {
        return taskDueDate;
    }

    public String getTaskDueTime() {
        return taskDueTime;
    }

    public String getTaskEndDate() {
        return taskEndDate;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public int getTaskId() {
        return taskId;
    }

    /**
     * The reference number is kept as a string, so the server's text, including any leading zeros
     * or letters, is stored unchanged.
     */
    public String getTaskLetterRefNo() {
        return taskLetterRefNo;
    }

    public String getTaskMeetingType() {
        return taskMeetingType;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskOriginDate() {
        return taskOriginDate;
    }

    public String getTaskPriority() {
        return taskPriority;
    }

    public int getTotalAssignee() {
        return totalAssignee;
    }

    public int getTotalCompleted() {
        return totalCompleted;
    }

    public int getTotalInProgress() {
        return totalInProgress;
    }

    public int getTotalOverDue() {
        return totalOverDue;
    }

    public String getZoomLink() {
        return zoomLink;
    }

    @SerializedName("created_by")
    @Expose
    public String createdBy;
    @SerializedName("meeting_id")
    @Expose
    public String meetingId;
    @SerializedName("meeting_password")
    @Expose
    public String meetingPassword;
    @SerializedName("requester")
    @Expose
    public String requester;
    @SerializedName("tas_status")
    @Expose
    public String tasStatus;
    /**
     * The key is plural while the field and accessors are singular; renaming the field does not
     * affect parsing, but changing the annotation value would leave the list null.
     */
    @SerializedName("task_assignees")
    @Expose
    public List<TaskAssignee> taskAssignee = null;
    @SerializedName("task_attachments")
    @Expose
    public List<TaskAttachments> taskAttachments = null;
    @SerializedName("task_description")
    @Expose
    public String taskDescription;
    /**
     * All date and time values stay raw strings; nothing here parses or checks their format, so
     * comparing or sorting them by time needs parsing first, and an absent key leaves the field
     * null.
     */
    @SerializedName("task_due_date")
    @Expose
    public String taskDueDate;
    @SerializedName("task_due_time")
    @Expose
    public String taskDueTime;
    @SerializedName("task_end_date")
    @Expose
    public String taskEndDate;
    @SerializedName("task_end_time")
    @Expose
    public String taskEndTime;
    /**
     * A missing task_id leaves this at 0, so an id of 0 cannot be told apart from an absent one.
     */
    @SerializedName("task_id")
    @Expose
    public int taskId;
    @SerializedName("task_letter_ref_no")
    @Expose
    public String taskLetterRefNo;
    @SerializedName("task_meeting_type")
    @Expose
    public String taskMeetingType;
    @SerializedName("task_name")
    @Expose
    public String taskName;
    @SerializedName("task_origin_date")
    @Expose
    public String taskOriginDate;
    /**
     * Priority and meeting type are free strings, and no set of allowed values is checked here;
     * comparisons against expected values must allow for any text, and for null when the key is
     * absent.
     */
    @SerializedName("task_priority")
    @Expose
    public String taskPriority;
    /**
     * The four totals are taken straight from the server and are not derived from taskAssignee.
     * For example, totalAssignee may read 3 while the list holds two entries or is null.
     */
    @SerializedName("total_assignee")
    @Expose
    public int totalAssignee;
    @SerializedName("total_completed")
    @Expose
    public int totalCompleted;
    @SerializedName("total_in_progress")
    @Expose
    public int totalInProgress;
    @SerializedName("total_over_due")
    @Expose
    public int totalOverDue;
    @SerializedName("zoom_link")
    @Expose
    public String zoomLink;

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingPassword(String meetingPassword) {
        this.meetingPassword = meetingPassword;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public void setTasStatus(String tasStatus) {
        this.tasStatus = tasStatus;
    }

    /**
     * This and the other list setter store the reference they are given without copying, so later
     * changes to the caller's list show through the getter.
     */
    public void setTaskAssignee(List<TaskAssignee> taskAssignee) {
        this.taskAssignee = taskAssignee;
    }

    public void setTaskAttachments(List<TaskAttachments> taskAttachments) {
        this.taskAttachments = taskAttachments;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public void setTaskDueDate(String taskDueDate) {
        this.taskDueDate = taskDueDate;
    }

    public void setTaskDueTime(String taskDueTime) {
        this.taskDueTime = taskDueTime;
    }

    public void setTaskEndDate(String taskEndDate) {
        this.taskEndDate = taskEndDate;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskLetterRefNo(String taskLetterRefNo) {
        this.taskLetterRefNo = taskLetterRefNo;
    }

    public void setTaskMeetingType(String taskMeetingType) {
        this.taskMeetingType = taskMeetingType;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskOriginDate(String taskOriginDate) {
        this.taskOriginDate = taskOriginDate;
    }

    public void setTaskPriority(String taskPriority) {
        this.taskPriority = taskPriority;
    }

    public void setTotalAssignee(int totalAssignee) {
        this.totalAssignee = totalAssignee;
    }

    public void setTotalCompleted(int totalCompleted) {
        this.totalCompleted = totalCompleted;
    }

    public void setTotalInProgress(int totalInProgress) {
        this.totalInProgress = totalInProgress;
    }

    public void setTotalOverDue(int totalOverDue) {
        this.totalOverDue = totalOverDue;
    }

    public void setZoomLink(String zoomLink) {
        this.zoomLink = zoomLink;
    }


}
