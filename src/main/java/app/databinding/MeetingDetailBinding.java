/*
 * Holds the meeting detail screen's views as final fields. The constructor takes thirty-four views
 * in a fixed order and keeps twenty-four of them under new names. setViewModel is left for
 * subclasses, and no presenter field is kept here.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.meeting.PasswordResetPresenter;

import pk.valletia.gov.econnect.widget.CustomTextView;

public abstract class MeetingDetailBinding extends ViewDataBinding {

    public final ImageView agendaArrowIcon;

    public final LinearLayout approveMeetingLayout;

    public final LinearLayout detailLayout;

    public final LinearLayout meetingDetailsLayout;

    public final LinearLayout startMeetingLayout;

    public final RelativeLayout filesLayout;

    public final LinearLayout rootLayout;

    public final RecyclerView attachmentList;

    public final RecyclerView participantsList;

    public final Toolbar toolbar;

    public final CustomTextView createdByText;

    public final CustomTextView descriptionText;

    public final CustomTextView detailText;

    public final CustomTextView endDateText;

    public final CustomTextView endTimeText;

    public final CustomTextView filesText;

    public final CustomTextView meetingIdText;

    public final CustomTextView meetingPasswordText;

    public final CustomTextView meetingTypeText;

    public final CustomTextView nameText;

    public final CustomTextView noResultText;

    public final CustomTextView noResultAttachmentText;

    public final CustomTextView startDateText;

    public final CustomTextView startTimeText;


    /**
     * Parameter order is what subclasses must match, because several neighbours share a type.
     * ivAgenda, ivEndTime, ivStartTime, llAttachment, llData, llEndDate, llStartDate,
     * rlParticipants, toolbarTitle and tvStartMeeting are accepted for position only and not
     * stored.
     */
    public MeetingDetailBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView ivAgenda
            , ImageView ivArrow
            , ImageView ivEndTime
            , ImageView ivStartTime
            , LinearLayout llApproveMeeting
            , LinearLayout llAttachment
            , LinearLayout llData
            , LinearLayout llDetail
            , LinearLayout llEndDate
            , LinearLayout llMeetingDetails
            , LinearLayout llStartDate
            , LinearLayout llStartMeeting
            , RelativeLayout rlFiles
            , RelativeLayout rlParticipants
            , LinearLayout rlRoot
            , RecyclerView rvAttachment
            , RecyclerView rvParticipants
            , Toolbar toolbarHeader
            , CustomTextView toolbarTitle
            , CustomTextView tvCreatedBy
            , CustomTextView tvDescription
            , CustomTextView tvDetail
            , CustomTextView tvEndDate
            , CustomTextView tvEndTime
            , CustomTextView tvFiles
            , CustomTextView tvMeetingId
            , CustomTextView tvMeetingPassword
            , CustomTextView tvMeetingType
            , CustomTextView tvName
            , CustomTextView tvNoResult
            , CustomTextView tvNoResultAttachment
            , CustomTextView tvStartDate
            , CustomTextView tvStartMeeting
            , CustomTextView tvStartTime
    ) {
        super(bindingComponent, root, localFieldCount);
        // Field names differ from parameter names: agendaArrowIcon comes from ivArrow, not
        // ivAgenda. rootLayout comes from rlRoot, which is typed LinearLayout. When the order
        // changes, match by parameter, not by field name.
        this.agendaArrowIcon = ivArrow;
        this.approveMeetingLayout = llApproveMeeting;
        this.detailLayout = llDetail;
        this.meetingDetailsLayout = llMeetingDetails;
        this.startMeetingLayout = llStartMeeting;
        this.filesLayout = rlFiles;
        this.rootLayout = rlRoot;
        this.attachmentList = rvAttachment;
        this.participantsList = rvParticipants;
        this.toolbar = toolbarHeader;
        this.createdByText = tvCreatedBy;
        this.descriptionText = tvDescription;
        this.detailText = tvDetail;
        this.endDateText = tvEndDate;
        this.endTimeText = tvEndTime;
        this.filesText = tvFiles;
        this.meetingIdText = tvMeetingId;
        this.meetingPasswordText = tvMeetingPassword;
        this.meetingTypeText = tvMeetingType;
        this.nameText = tvName;
        this.noResultText = tvNoResult;
        this.noResultAttachmentText = tvNoResultAttachment;
        this.startDateText = tvStartDate;
        this.startTimeText = tvStartTime;
    }

    /**
     * A subclass decides whether to keep the presenter.
     */
    public abstract void setViewModel(PasswordResetPresenter viewModel);

}
