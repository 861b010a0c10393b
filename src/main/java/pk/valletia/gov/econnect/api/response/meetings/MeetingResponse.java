/*
 * Gson target for the meetings reply: ServerResponse supplies the shared fields, and "data" is
 * read into this package's Data type.
 */
package pk.valletia.gov.econnect.api.response.meetings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pk.valletia.gov.econnect.api.response.ServerResponse;

public class MeetingResponse extends ServerResponse {

    @SerializedName("data")
    @Expose
    public Data data;

    public Data getData() {
        return data;
    }
}
