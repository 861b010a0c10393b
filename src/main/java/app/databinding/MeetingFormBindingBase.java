package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.androidbuts.multispinnerfilter.SingleSpinnerSearch;

import app.meeting.MeetingTaskCreator;

import pk.valletia.gov.econnect.widget.CustomButton;
import pk.valletia.gov.econnect.widget.CustomEditText;
import pk.valletia.gov.econnect.widget.CustomTextView;

/**
 * Holds the meeting form's views and the current MeetingTaskCreator for MeetingFormBinding.
 */
public abstract class MeetingFormBindingBase extends ViewDataBinding
{
    public final CustomButton saveButton;
    public final CustomEditText descriptionInput;
    public final CustomEditText titleInput;
    public final LinearLayout startLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout endLayout;
    public final RelativeLayout attachLayout;
    public final RelativeLayout participantsLayout;
    public final RelativeLayout hostLayout;
    public final SingleSpinnerSearch hostSpinner;
    public final MultiSpinnerSearch participantsSpinner;
    public final Toolbar toolbar;
    public final CustomTextView attachLabel;
    public final CustomTextView attachmentLabel;
    /**
     * Set it through setViewModel, which also marks the binding dirty; assigning the field
     * directly skips that.
     */
    public MeetingTaskCreator viewModel;

    /**
     * Parameter order must match the argument order in MeetingFormBinding's private constructor; a
     * swap assigns views to the wrong fields.
     */
    public MeetingFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , CustomButton saveButton, CustomEditText descriptionInput, CustomEditText titleInput, ImageView ivAttachment, ImageView ivEndCalendar, ImageView ivStartCalendar, LinearLayout lineBottom, LinearLayout llContainer, RecyclerView recyclerView, RelativeLayout rlEnd, RelativeLayout rlFile, RelativeLayout rlParticipants, RelativeLayout rlStart, SingleSpinnerSearch spHostedBy, MultiSpinnerSearch spParticipants, Toolbar toolbar
            , CustomTextView toolbarTitle, CustomTextView tvAttach, CustomTextView tvAttachment, CustomTextView tvEndDateTime, CustomTextView tvStartDateTime
    )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.descriptionInput = descriptionInput;
        this.titleInput = titleInput;
        // Fields are named by their role in the form, not after the parameter they take.
        // startLayout comes from lineBottom, hostLayout from rlStart, attachLabel from
        // tvEndDateTime and attachmentLabel from tvStartDateTime.
        this.startLayout = lineBottom;
        this.recyclerView = recyclerView;
        this.endLayout = rlEnd;
        this.attachLayout = rlFile;
        this.participantsLayout = rlParticipants;
        this.hostLayout = rlStart;
        this.hostSpinner = spHostedBy;
        this.participantsSpinner = spParticipants;
        this.toolbar = toolbar;
        this.attachLabel = tvEndDateTime;
        this.attachmentLabel = tvStartDateTime;
    }

    public abstract void setViewModel( MeetingTaskCreator viewModel );
}
