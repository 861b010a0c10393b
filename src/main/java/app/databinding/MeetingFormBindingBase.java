/*
 * Holds typed references to the meeting form's views as public fields, plus a settable
 * MeetingTaskCreator view model, for the binding subclass to fill and use. The constructor hands
 * the root and field count to ViewDataBinding and stores fourteen of the twenty-one views it
 * receives. The subclass implements setViewModel.
 */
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

public abstract class MeetingFormBindingBase extends ViewDataBinding
{
    public final CustomButton saveButton;
    public final CustomEditText descriptionInput;
    public final CustomEditText titleInput;
    public final LinearLayout attachmentsLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout attachFileLayout;
    public final RelativeLayout endDateLayout;
    public final RelativeLayout startDateLayout;
    public final RelativeLayout rootLayout;
    public final SingleSpinnerSearch hostSpinner;
    public final MultiSpinnerSearch participantsSpinner;
    public final Toolbar toolbar;
    public final CustomTextView endDateText;
    public final CustomTextView startDateText;
    /**
     * Not final: MeetingFormBinding's setViewModel replaces it, and its executeBindings reads it
     * to build the click listeners.
     */
    public MeetingTaskCreator viewModel;

    /**
     * Arguments are matched by position, so this parameter order must stay in step with the casts
     * in MeetingFormBinding's private constructor.
     */
    public MeetingFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , CustomButton saveButton, CustomEditText descriptionInput, CustomEditText titleInput, ImageView ivAttachment, ImageView ivEndCalendar, ImageView ivStartCalendar, LinearLayout attachmentsLayout, LinearLayout llContainer, RecyclerView recyclerView, RelativeLayout attachFileLayout, RelativeLayout endDateLayout, RelativeLayout startDateLayout, RelativeLayout rootLayout, SingleSpinnerSearch spHostedBy, MultiSpinnerSearch spParticipants, Toolbar toolbar
            , CustomTextView toolbarTitle, CustomTextView tvAttach, CustomTextView tvAttachment, CustomTextView endDateText, CustomTextView startDateText
    )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.descriptionInput = descriptionInput;
        this.titleInput = titleInput;
        this.attachmentsLayout = attachmentsLayout;
        this.recyclerView = recyclerView;
        this.attachFileLayout = attachFileLayout;
        this.endDateLayout = endDateLayout;
        this.startDateLayout = startDateLayout;
        this.rootLayout = rootLayout;
        // The spHostedBy parameter is stored under the name hostSpinner, and spParticipants below
        // is stored as participantsSpinner.
        this.hostSpinner = spHostedBy;
        this.participantsSpinner = spParticipants;
        this.toolbar = toolbar;
        this.endDateText = endDateText;
        this.startDateText = startDateText;
    }

    /**
     * Implemented by MeetingFormBinding, which stores the model and flags a rebind.
     */
    public abstract void setViewModel( MeetingTaskCreator viewModel );
}
