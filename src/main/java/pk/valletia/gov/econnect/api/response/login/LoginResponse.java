/*
 * Gson target for the login reply: the shared fields come from ServerResponse, and "data" is read
 * into this package's Data type.
 */
package pk.valletia.gov.econnect.api.response.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pk.valletia.gov.econnect.api.response.ServerResponse;

public class LoginResponse extends ServerResponse {

    @SerializedName("data")
    @Expose
    public Data data;

    public Data getData() {
        return data;
    }
}
