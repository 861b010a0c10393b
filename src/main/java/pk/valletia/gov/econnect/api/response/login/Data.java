/*
 * Collects the lists a login reply carries, each read by Gson from its own key: user info, two
 * department lists, department categories, requester names, roles, comment statuses and status
 * names. Every list field starts as null and stays null when its key is missing, so callers must
 * check for null before iterating. The accessors only read and write the public fields, so field
 * access and accessor calls see the same state.
 */
package pk.valletia.gov.econnect.api.response.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("user_info")
    @Expose
    public UserInfo userInfo;
    /**
     * The all_departments and departments keys both carry the same four department fields, but
     * they are separate keys filled into separate lists of different types, so one can be present
     * while the other is null.
     */
    @SerializedName("all_departments")
    @Expose
    public List<AllDepartments> allDepartments = null;
    @SerializedName("departments_category")
    @Expose
    public List<DepartmentsCategory> departmentsCategory = null;
    @SerializedName("departments")
    @Expose
    public List<Departments> departments = null;
    /**
     * Requesters arrive as plain strings, not objects, so each element holds only the text the
     * server sends.
     */
    @SerializedName("requester")
    @Expose
    public List<String> requester = null;
    @SerializedName("roles")
    @Expose
    public List<Roles> roles = null;

    public List<CommentStatus> getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(List<CommentStatus> commentStatus) {
        this.commentStatus = commentStatus;
    }

    @SerializedName("comment_status")
    @Expose
    public List<CommentStatus> commentStatus = null;

    public List<StatusNames> getStatusNames() {
        return statusNames;
    }

    public void setStatusNames(List<StatusNames> statusNames) {
        this.statusNames = statusNames;
    }

    @SerializedName("status_names")
    @Expose
    public List<StatusNames> statusNames = null;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<AllDepartments> getAllDepartments() {
        return allDepartments;
    }

    public void setAllDepartments(List<AllDepartments> allDepartments) {
        this.allDepartments = allDepartments;
    }

    public List<DepartmentsCategory> getDepartmentsCategory() {
        return departmentsCategory;
    }

    public void setDepartmentsCategory(List<DepartmentsCategory> departmentsCategory) {
        this.departmentsCategory = departmentsCategory;
    }

    public List<Departments> getDepartments() {
        return departments;
    }

    public void setDepartments(List<Departments> departments) {
        this.departments = departments;
    }

    public List<String> getRequester() {
        return requester;
    }

    public void setRequester(List<String> requester) {
        this.requester = requester;
    }

    public List<Roles> getRoles() {
        return roles;
    }

    public void setRoles(List<Roles> roles) {
        this.roles = roles;
    }

}
