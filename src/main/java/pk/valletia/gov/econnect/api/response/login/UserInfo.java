/*
 * Holds the signed-in user, which Gson fills by mapping the reply's snake_case keys onto camelCase
 * fields (for example "u_department_id" into departmentId), and which BaseModel lets the app keep
 * in its local database. The getters only return the fields. An int whose key is missing from the
 * reply stays at 0.
 */
package pk.valletia.gov.econnect.api.response.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import core.model.BaseModel;

/**
 * The signed-in user as the login, OTP and password replies give it; saved in the local database.
 */
public class UserInfo extends BaseModel {

    @SerializedName("u_id")
    @Expose
    public int uId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("access_token")
    @Expose
    public String accessToken;
    @SerializedName("u_department_id")
    @Expose
    public int departmentId;
    @SerializedName("sub_department_id")
    @Expose
    public int subDepartmentId;
    @SerializedName("role_id")
    @Expose
    public int roleId;

    public int getUId() {
        return uId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public int getSubDepartmentId() {
        return subDepartmentId;
    }

    public int getRoleId() {
        return roleId;
    }
}
