/*
 * Gson target for the OTP check reply; its "data" uses the login package's Data, so a verified
 * code yields the same payload type as a password login.
 */
package pk.valletia.gov.econnect.api.response.verifyotp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.login.Data;

public class VerifyOTPResponse extends ServerResponse {

    @SerializedName("data")
    @Expose
    public Data data;

    public Data getData() {
        return data;
    }
}
