/*
 * Gson target for the add-user reply: ServerResponse supplies the shared fields, and the reply's
 * "data" object is read into data.
 */
package pk.valletia.gov.econnect.api.response.adduser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pk.valletia.gov.econnect.api.response.ServerResponse;

public class AddUserResponse extends ServerResponse {

    @SerializedName("data")
    @Expose
    public Data data;

    public Data getData() {
        return data;
    }
}
