/*
 * Wraps a department list that Gson reads from the "departments" key into Departments objects; the
 * field is named allDepartments, but its accessors are getDepartments and setDepartments.
 */
package pk.valletia.gov.econnect.api.response.adduser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pk.valletia.gov.econnect.api.response.login.Departments;

public class Data {

    @SerializedName("departments")
    @Expose
    public List<Departments> allDepartments  = null;

    public List<Departments> getDepartments() {
        return allDepartments;
    }

    public void setDepartments(List<Departments> allDepartments) {
        this.allDepartments = allDepartments;
    }

}
