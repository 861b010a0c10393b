/*
 * Holds typed references to a meeting form's views as public fields, with a settable
 * MeetingCreatePresenter view model. It matches MeetingFormBindingBase except that it has no host
 * spinner: its constructor takes twenty views instead of twenty-one and stores thirteen of them.
 * Subclasses supply setViewModel.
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

import app.meeting.MeetingCreatePresenter;

import pk.valletia.gov.econnect.widget.CustomButton;
import pk.valletia.gov.econnect.widget.CustomEditText;
import pk.valletia.gov.econnect.widget.CustomTextView;

public abstract class MeetingFormCompactBindingBase extends ViewDataBinding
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
    public final MultiSpinnerSearch participantsSpinner;
    public final Toolbar toolbar;
    public final CustomTextView endDateText;
    public final CustomTextView startDateText;
    /**
     * Not final, so an implementation of setViewModel can replace it after construction.
     */
    public MeetingCreatePresenter viewModel;

    /**
     * A subclass must pass the views in exactly this positional order. The participants spinner
     * follows rootLayout directly, because there is no SingleSpinnerSearch parameter here.
     */
    public MeetingFormCompactBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , CustomButton saveButton, CustomEditText descriptionInput, CustomEditText titleInput, ImageView ivAttachment, ImageView ivEndCalendar, ImageView ivStartCalendar, LinearLayout attachmentsLayout, LinearLayout llContainer, RecyclerView recyclerView, RelativeLayout attachFileLayout, RelativeLayout endDateLayout, RelativeLayout startDateLayout, RelativeLayout rootLayout, MultiSpinnerSearch spParticipants, Toolbar toolbar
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
        // spParticipants is stored under the name participantsSpinner.
        this.participantsSpinner = spParticipants;
        this.toolbar = toolbar;
        this.endDateText = endDateText;
        this.startDateText = startDateText;
    }

    /**
     * Declared for subclasses; this class does not store the presenter itself.
     */
    public abstract void setViewModel(MeetingCreatePresenter viewModel);
}
