/*
 * Holds the views of the moderator dashboard layout as final fields, under the names its fragment
 * reads. The constructor takes the same parameter list as DashboardBindingBase and renames several
 * views. One layout view is stored under two names. setViewModel is left to the concrete binding,
 * which ties a MeetingListPresenter to the layout.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.meeting.MeetingListPresenter;

import pk.valletia.gov.econnect.widget.CustomSwipeToRefresh;
import pk.valletia.gov.econnect.widget.CustomTextView;

/**
 * Base of the moderator dashboard binding: the views of its layout under the names its fragment uses.
 */
public abstract class MeetingListBindingBase extends ViewDataBinding {

    public final FloatingActionButton fbAddTask;
    public final LinearLayout llInitApproved;
    public final LinearLayout llInitPending;
    public final LinearLayout llInitTotal;
    public final LinearLayout llInviteTotal;
    public final LinearLayout llInviteApproved;
    public final LinearLayout llInviteCompleted;
    /**
     * The same view as rootLayout; both are set from rlRoot.
     */
    public final LinearLayout container;
    public final LinearLayout rootLayout;
    /**
     * The view passed as rvMeetings.
     */
    public final RecyclerView meetingList;
    /**
     * The view passed as swipeRefreshLayout.
     */
    public final CustomSwipeToRefresh swipeRefresh;
    /**
     * The view passed as tvDepartment.
     */
    public final CustomTextView tvInitiatedBy;
    public final CustomTextView tvInvitesCompleted;
    public final CustomTextView tvInvitesTotal;
    public final CustomTextView tvInvitesUpcoming;
    /**
     * The view passed as tvNoResult, shown when the list has no meetings.
     */
    public final CustomTextView emptyState;
    /**
     * Hold the views passed as tvPitbApproved, tvPitbPending and tvPitbTotal.
     */
    public final CustomTextView tvInitialApproved;
    public final CustomTextView tvInitialPending;
    public final CustomTextView tvInitialTotal;

    /**
     * Every parameter of the same type can be swapped without a compile error, so the order must
     * match the caller's exactly.
     */
    public MeetingListBindingBase(Object bindingComponent, View root, int localFieldCount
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
        // localFieldCount tells ViewDataBinding how many observable values it tracks.
        super(bindingComponent, root, localFieldCount);
        this.fbAddTask = fbAddTask;
        this.llInitApproved = llInitApproved;
        this.llInitPending = llInitPending;
        this.llInitTotal = llInitTotal;
        this.llInviteTotal = llInviteTotal;
        this.llInviteApproved = llInviteApproved;
        this.llInviteCompleted = llInviteCompleted;
        // container and rootLayout point at one view, so a change through either name shows in
        // both.
        this.container = rlRoot;
        this.rootLayout = rlRoot;
        this.meetingList = rvMeetings;
        this.swipeRefresh = swipeRefreshLayout;
        this.tvInitiatedBy = tvDepartment;
        this.tvInvitesCompleted = tvInvitesCompleted;
        this.tvInvitesTotal = tvInvitesTotal;
        this.tvInvitesUpcoming = tvInvitesUpcoming;
        this.emptyState = tvNoResult;
        this.tvInitialApproved = tvPitbApproved;
        this.tvInitialPending = tvPitbPending;
        this.tvInitialTotal = tvPitbTotal;
    }

    /**
     * The concrete binding keeps the presenter and re-evaluates the layout expressions that use
     * it.
     */
    public abstract void setViewModel(MeetingListPresenter viewModel);
}
