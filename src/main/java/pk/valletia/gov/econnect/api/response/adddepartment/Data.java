/*
 * Wraps a reply's department list, which Gson reads from the "all_departments" key into
 * AllDepartments objects; the list stays null when that key is absent.
 */
package pk.valletia.gov.econnect.api.response.adddepartment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pk.valletia.gov.econnect.api.response.login.AllDepartments;

public class Data {

    @SerializedName("all_departments")
    @Expose
    public List<AllDepartments> allDepartments  = null;

    public List<AllDepartments> getAllDepartments() {
        return allDepartments;
    }

    public void setAllDepartments(List<AllDepartments> allDepartments) {
        this.allDepartments = allDepartments;
    }

}
