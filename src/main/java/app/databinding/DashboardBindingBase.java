/*
 * Holds the views of the user dashboard layout as final fields, under the names the fragment
 * reads. The constructor receives the views in a fixed parameter order and renames some on
 * storing. setViewModel is left to the concrete binding, which ties a MeetingsLoadPresenter to the
 * layout.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.meeting.MeetingsLoadPresenter;

import pk.valletia.gov.econnect.widget.CustomSwipeToRefresh;
import pk.valletia.gov.econnect.widget.CustomTextView;

/**
 * Base of the user dashboard binding: the views of its layout under the names its fragment uses.
 */
public abstract class DashboardBindingBase extends ViewDataBinding {

    /**
     * Button that opens the add flow; the field names used by the fragment are the ones stored
     * here, not the parameter names.
     */
    public final FloatingActionButton fbAddTask;
    public final LinearLayout llInitApproved;
    public final LinearLayout llInitPending;
    public final LinearLayout llInitTotal;
    public final LinearLayout llInviteApproved;
    public final LinearLayout llInviteCompleted;
    public final LinearLayout llInviteTotal;
    public final LinearLayout llInvites;
    /**
     * The view passed as rlRoot.
     */
    public final LinearLayout rootLayout;
    /**
     * List of meetings; its adapter is set by the fragment, not here.
     */
    public final RecyclerView rvMeetings;
    public final CustomSwipeToRefresh swipeRefreshLayout;
    /**
     * The view passed as tvDepartment.
     */
    public final CustomTextView tvInitiatedBy;
    public final CustomTextView tvInvitesCompleted;
    public final CustomTextView tvInvitesTotal;
    public final CustomTextView tvInvitesUpcoming;
    /**
     * The view passed as tvNoResult, shown when the meeting list is empty.
     */
    public final CustomTextView tvNoMeetings;
    /**
     * Approved, pending and total counters of initiated meetings; they hold the views passed as
     * tvPitbApproved, tvPitbPending and tvPitbTotal.
     */
    public final CustomTextView tvInitialApproved;
    public final CustomTextView tvInitialPending;
    public final CustomTextView tvInitialTotal;

    /**
     * The parameter order must match the one its caller uses. Several parameters share a type, so
     * a swap still compiles but wires the wrong views.
     */
    public DashboardBindingBase(Object bindingComponent, View root, int localFieldCount
            , FloatingActionButton fbAddTask
            , LinearLayout llInitApproved
            , LinearLayout llInitPending
            , LinearLayout llInitPitb
            , LinearLayout llInitTotal
            , LinearLayout llInviteApproved
            , LinearLayout llInviteCompleted
            , LinearLayout llInviteTotal
            , LinearLayout llInvites
            , RelativeLayout rlData
            , LinearLayout rlRoot
            , RecyclerView rvMeetings
            , CustomSwipeToRefresh swipeRefreshLayout
            , CustomTextView tvDepartment
            , CustomTextView tvInvitesCompleted
            , CustomTextView tvInvitesTotal
            , CustomTextView tvInvitesUpcoming
            , CustomTextView tvNoResult
            , CustomTextView tvPitbApproved
            , CustomTextView tvPitbPending
            , CustomTextView tvPitbTotal
    ) {
        // localFieldCount is the number of observable values ViewDataBinding tracks for this
        // layout.
        super(bindingComponent, root, localFieldCount);
        this.fbAddTask = fbAddTask;
        this.llInitApproved = llInitApproved;
        this.llInitPending = llInitPending;
        this.llInitTotal = llInitTotal;
        this.llInviteApproved = llInviteApproved;
        this.llInviteCompleted = llInviteCompleted;
        this.llInviteTotal = llInviteTotal;
        this.llInvites = llInvites;
        this.rootLayout = rlRoot;
        this.rvMeetings = rvMeetings;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvInitiatedBy = tvDepartment;
        this.tvInvitesCompleted = tvInvitesCompleted;
        this.tvInvitesTotal = tvInvitesTotal;
        this.tvInvitesUpcoming = tvInvitesUpcoming;
        this.tvNoMeetings = tvNoResult;
        this.tvInitialApproved = tvPitbApproved;
        this.tvInitialPending = tvPitbPending;
        this.tvInitialTotal = tvPitbTotal;
    }

    /**
     * The concrete binding stores the presenter and refreshes the layout expressions that read it.
     */
    public abstract void setViewModel(MeetingsLoadPresenter viewModel);
}
