/*
 * Represents one entry of a task's "task_comments" list, and each comment carries its own optional
 * attachments of the same TaskAttachments type used by the task-level list in Data. Gson fills the
 * public fields by their SerializedName keys, and the accessors only get and set them. Unlike
 * TaskAssignee, this class is not Serializable.
 */
package pk.valletia.gov.econnect.api.response.taskdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskComment {

    /**
     * Both ids are primitive ints, so a missing or null value in the JSON leaves 0, which cannot
     * be told apart from a real id of 0.
     */
    @SerializedName("tc_id")
    @Expose
    public int tcId;
    /**
     * "tc_taks_idFk" is spelled as the server sends it, and correcting the spelling in the
     * annotation would break the mapping.
     */
    @SerializedName("tc_taks_idFk")
    @Expose
    public int tcTaksIdfk;
    @SerializedName("tc_comments")
    @Expose
    public String comment;
    @SerializedName("tc_created_at")
    @Expose
    public String tcCreatedAt;
    @SerializedName("tc_update_status")
    @Expose
    public String tcUpdateStatus;
    @SerializedName("department_name")
    @Expose
    public String departmentName;
    /**
     * This starts as null, so a comment with no "attachments" key keeps null rather than an empty
     * list.
     */
    @SerializedName("attachments")
    @Expose
    public List<TaskAttachments> attachments = null;

    public List<TaskAttachments> getAttachments() {
        return attachments;
    }

    public String getComment() {
        return comment;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getTcCreatedAt() {
        return tcCreatedAt;
    }

    public int getTcId() {
        return tcId;
    }

    public int getTcTaksIdfk() {
        return tcTaksIdfk;
    }

    public String getTcUpdateStatus() {
        return tcUpdateStatus;
    }

    public void setAttachments(List<TaskAttachments> attachments) {
        this.attachments = attachments;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setTcCreatedAt(String tcCreatedAt) {
        this.tcCreatedAt = tcCreatedAt;
    }

    public void setTcId(int tcId) {
        this.tcId = tcId;
    }

    public void setTcTaksIdfk(int tcTaksIdfk) {
        this.tcTaksIdfk = tcTaksIdfk;
    }

    public void setTcUpdateStatus(String tcUpdateStatus) {
        this.tcUpdateStatus = tcUpdateStatus;
    }
}
