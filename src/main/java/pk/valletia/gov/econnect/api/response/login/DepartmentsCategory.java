/*
 * Holds one category entry that Gson reads from "dc_id" and "dc_name", with plain getters and
 * setters; an absent id leaves dcId at 0, and an absent name leaves dcName null.
 */
package pk.valletia.gov.econnect.api.response.login;

import core.model.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepartmentsCategory extends BaseModel {

    @SerializedName("dc_id")
    @Expose
    public int dcId;
    @SerializedName("dc_name")
    @Expose
    public String dcName;

    public int getDcId() {
        return dcId;
    }

    public String getDcName() {
        return dcName;
    }

    public void setDcId(int dcId) {
        this.dcId = dcId;
    }

    public void setDcName(String dcName) {
        this.dcName = dcName;
    }

}
