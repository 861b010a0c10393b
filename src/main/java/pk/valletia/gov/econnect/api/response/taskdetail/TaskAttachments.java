/*
 * Gson target for one attachment entry, with "file_name" read into fileName; being Serializable,
 * it can travel in Intent extras and Bundles.
 */
package pk.valletia.gov.econnect.api.response.taskdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A meeting's attached file; its name is the file's URL on the server.
 */
public class TaskAttachments implements Serializable {

    @SerializedName("file_name")
    @Expose
    public String fileName;

    public String getFileName() {
        return fileName;
    }
}
