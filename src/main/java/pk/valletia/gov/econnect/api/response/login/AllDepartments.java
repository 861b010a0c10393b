/*
 * Holds one department entry as Gson reads it: two ids, a name and a parent id, each under its own
 * snake_case key, with plain getters and setters over public fields.
 */
package pk.valletia.gov.econnect.api.response.login;

import core.model.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllDepartments extends BaseModel {

    /**
     * Departments in the same package declares the same four fields under the same keys, so one
     * JSON object can be read into either type, though the two types are not interchangeable in
     * lists.
     */
    @SerializedName("department_dc_id")
    @Expose
    public int departmentDcId;


    @SerializedName("department_id")
    @Expose
    public int departmentId;

    @SerializedName("department_name")
    @Expose
    public String departmentName;

    /**
     * An absent key leaves this and the other int ids at 0, so a parent id of 0 cannot be told
     * apart from a missing one.
     */
    @SerializedName("department_parent_id")
    @Expose
    public int departmentParentId;

    public int getDepartmentDcId() {
        return departmentDcId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getDepartmentParentId() {
        return departmentParentId;
    }

    public void setDepartmentDcId(int departmentDcId) {
        this.departmentDcId = departmentDcId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDepartmentParentId(int departmentParentId) {
        this.departmentParentId = departmentParentId;
    }
}
