/*
 * Holds summary counts and a task list from one reply: three initial_* counts, three invites_*
 * counts and a list of Meetings, each read by Gson into public fields with matching getters and
 * setters. Every count is stored exactly as sent, and none is computed from the others here. So
 * initialTotal need not equal initialApproved plus initialPending, and invitesTotal need not equal
 * invitesCompleted plus invitesUpcoming.
 */
package pk.valletia.gov.econnect.api.response.meetings;

import core.model.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data extends BaseModel {

    /**
     * An absent count key leaves the int at 0, which the class cannot tell apart from a real count
     * of zero.
     */
    @SerializedName("initial_approved")
    @Expose
    public int initialApproved;
    @SerializedName("initial_pending")
    @Expose
    public int initialPending;
    @SerializedName("initial_total")
    @Expose
    public int initialTotal;
    @SerializedName("invites_completed")
    @Expose
    public int invitesCompleted;
    @SerializedName("invites_total")
    @Expose
    public int invitesTotal;

    public int getInitialApproved() {
        return initialApproved;
    }

    public void setInitialApproved(int initialApproved) {
        this.initialApproved = initialApproved;
    }

    public int getInitialPending() {
        return initialPending;
    }

    public void setInitialPending(int initialPending) {
        this.initialPending = initialPending;
    }

    public int getInitialTotal() {
        return initialTotal;
    }

    public void setInitialTotal(int initialTotal) {
        this.initialTotal = initialTotal;
    }

    public int getInvitesCompleted() {
        return invitesCompleted;
    }

    public void setInvitesCompleted(int invitesCompleted) {
        this.invitesCompleted = invitesCompleted;
    }

    public int getInvitesTotal() {
        return invitesTotal;
    }

    public void setInvitesTotal(int invitesTotal) {
        this.invitesTotal = invitesTotal;
    }

    public int getInvitesUpcoming() {
        return invitesUpcoming;
    }

    public void setInvitesUpcoming(int invitesUpcoming) {
        this.invitesUpcoming = invitesUpcoming;
    }

    /**
     * This field is declared after its accessors; position does not matter to Gson, which maps by
     * the annotated key.
     */
    @SerializedName("invites_upcoming")
    @Expose
    public int invitesUpcoming;
    /**
     * Filled from the "mytasks" key, not "meetings". When the key is absent the list is null.
     */
    @SerializedName("mytasks")
    @Expose
    public List<Meetings> meetings = null;

    public List<Meetings> getMeetings() {
        return meetings;
    }

    /**
     * The parameter is named after the JSON key; the whole list reference is replaced without
     * copying, so later changes to the caller's list show through getMeetings.
     */
    public void setMeetings(List<Meetings> mytasks) {
        this.meetings = mytasks;
    }
}
