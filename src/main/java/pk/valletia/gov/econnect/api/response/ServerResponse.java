/*
 * Holds the common status envelope of a server reply, which Gson reads from the "message",
 * "status" and "status_code" keys. It also has three unannotated fields for a request code, a
 * throwable and an error, and its accessors only read and write public fields.
 */
package pk.valletia.gov.econnect.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import core.error.ApiError;

import java.io.Serializable;

public class ServerResponse implements Serializable {


    @SerializedName("message")
    public String message;
    @SerializedName("status")
    @Expose
    public boolean status;
    @SerializedName("status_code")
    @Expose
    public int statusCode;

    public ApiError getException() {
        return null;
    }

    public void setException(ApiError exception) {
    }



    public String getMessage() {
        return message;
    }



    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }


    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int requestCode;
    public Throwable throwable;
    public ApiError Exception;
}
