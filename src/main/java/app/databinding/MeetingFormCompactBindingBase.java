package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;

import app.meeting.MeetingCreatePresenter;

import pk.valletia.gov.econnect.widget.CustomButton;
import pk.valletia.gov.econnect.widget.CustomEditText;
import pk.valletia.gov.econnect.widget.CustomTextView;

/**
 * Holds the compact meeting form's views and the current MeetingCreatePresenter. This form has no
 * host spinner.
 */
public abstract class MeetingFormCompactBindingBase extends ViewDataBinding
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
    public final MultiSpinnerSearch participantsSpinner;
    public final Toolbar toolbar;
    public final CustomTextView attachLabel;
    public final CustomTextView attachmentLabel;
    /**
     * Set it through setViewModel so the subclass can mark the binding dirty.
     */
    public MeetingCreatePresenter viewModel;

    /**
     * Parameter order must match the order the subclass passes its bindings slots; a swap assigns
     * views to the wrong fields.
     */
    public MeetingFormCompactBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , CustomButton saveButton, CustomEditText descriptionInput, CustomEditText titleInput, ImageView ivAttachment, ImageView ivEndCalendar, ImageView ivStartCalendar, LinearLayout llContainer, LinearLayout llTopDateTime, RecyclerView recyclerView, RelativeLayout rlEnd, RelativeLayout rlFile, RelativeLayout rlParticipants, RelativeLayout rlStart, MultiSpinnerSearch spParticipants, Toolbar toolbar
            , CustomTextView toolbarTitle, CustomTextView tvAttach, CustomTextView tvAttachment, CustomTextView tvEndDateTime, CustomTextView tvStartDateTime
    )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.descriptionInput = descriptionInput;
        this.titleInput = titleInput;
        // Fields are named by their role, not after their parameter. startLayout comes from
        // llContainer, hostLayout from rlStart, and the two labels from the date-time text views.
        this.startLayout = llContainer;
        this.recyclerView = recyclerView;
        this.endLayout = rlEnd;
        this.attachLayout = rlFile;
        this.participantsLayout = rlParticipants;
        this.hostLayout = rlStart;
        this.participantsSpinner = spParticipants;
        this.toolbar = toolbar;
        this.attachLabel = tvEndDateTime;
        this.attachmentLabel = tvStartDateTime;
    }

    public abstract void setViewModel(MeetingCreatePresenter viewModel);
}
