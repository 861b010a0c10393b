/*
 * Holds one notification payload that Gson reads from JSON, with each field bound to a JSON key
 * through SerializedName and marked Expose so that a Gson that honors Expose still includes it. It
 * also extends DatabaseHelper and implements Serializable, so the same object can go through Java
 * serialization as well as JSON parsing.
 */
package pk.valletia.gov.econnect.api.response.notification;

import core.database.DatabaseHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CSNotification extends DatabaseHelper implements Serializable {

    /**
     * This is a primitive int, so a missing or null "task_id" leaves it at 0 rather than null,
     * which cannot be told apart from a real id of 0; notificationType behaves the same way.
     */
    @SerializedName("task_id")
    @Expose
    public int taskId;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("message")
    @Expose
    public String message;

    /**
     * The JSON key is "detail" while the field is taskDetail, so renaming the field is harmless
     * but changing the annotation value changes which key is read.
     */
    @SerializedName("detail")
    @Expose
    public String taskDetail;

    @SerializedName("task_name")
    @Expose
    public String taskName;

    @SerializedName("notification_type")
    @Expose
    public int notificationType;

    public String getMessage() {
        return message;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getTaskDetail() {
        return taskDetail;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setTaskDetail(String taskDetail) {
        this.taskDetail = taskDetail;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
