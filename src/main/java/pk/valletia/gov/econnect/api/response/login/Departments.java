/*
 * Holds one department entry from the "departments" key: a department id, a parent id, a name and
 * the id under "department_dc_id", with getters and setters over public fields. Its fields and
 * keys match AllDepartments one for one, but the two are distinct types, so a List of one cannot
 * be passed where a List of the other is expected.
 */
package pk.valletia.gov.econnect.api.response.login;

import core.model.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Departments extends BaseModel {

    @SerializedName("department_dc_id")
    @Expose
    public int departmentDcId;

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

    /**
     * These fields are declared after the accessors; Gson maps by key, so position has no effect,
     * and an absent key leaves the int fields at 0 and the name null.
     */
    @SerializedName("department_id")
    @Expose
    public int departmentId;
    @SerializedName("department_name")
    @Expose
    public String departmentName;
    @SerializedName("department_parent_id")
    @Expose
    public int departmentParentId;

}
