/*
 * A Sugar ORM record of dashboard counters that Gson fills from a JSON response. Each annotated
 * field is read from the snake_case key named in its @SerializedName. Because the class extends
 * SugarRecord, the same object can be saved to and loaded from the local database. The getters and
 * setters only read and write the public fields.
 */
package pk.valletia.gov.econnect.model;

import com.orm.SugarRecord;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DBModel extends SugarRecord {
    @Expose
    @SerializedName("invites_total")
    public int invitesTotal;

    @Expose
    @SerializedName("invites_upcoming")
    public int invitesUpcoming;

    @Expose
    @SerializedName("invites_completed")
    public int invitesCompleted;

    @Expose
    @SerializedName("initial_total")
    public int initialTotal;

    @Expose
    @SerializedName("initial_pending")
    public int initialPending;

    /**
     * Read from the JSON key "mytasks", not "meetings", so renaming the field is harmless but
     * changing the annotation changes what is parsed.
     */
    @Expose
    @SerializedName("mytasks")
    public String meetings;

    public int initialApproved;


    public int getInvitesTotal() {
        return invitesTotal;
    }

    public int getInvitesUpcoming() {
        return invitesUpcoming;
    }

    public int getInvitesCompleted() {
        return invitesCompleted;
    }

    public int getInitialTotal() {
        return initialTotal;
    }

    public int getInitialPending() {
        return initialPending;
    }

    public int getInitialApproved() {
        return initialApproved;
    }

    public String getMeetings() {
        return meetings;
    }

    public void setInvitesTotal(int invitesTotal) {
        this.invitesTotal = invitesTotal;
    }

    public void setInvitesUpcoming(int invitesUpcoming) {
        this.invitesUpcoming = invitesUpcoming;
    }

    public void setInvitesCompleted(int invitesCompleted) {
        this.invitesCompleted = invitesCompleted;
    }

    public void setInitialTotal(int initialTotal) {
        this.initialTotal = initialTotal;
    }

    public void setInitialPending(int initialPending) {
        this.initialPending = initialPending;
    }

    public void setInitialApproved(int initialApproved) {
        this.initialApproved = initialApproved;
    }

    public void setMeetings(String meetings) {
        this.meetings = meetings;
    }
}
