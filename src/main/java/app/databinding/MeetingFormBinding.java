/*
 * Binds the meeting form layout to a MeetingTaskCreator view model by attaching click listeners to
 * the save button, the two attachment areas and the start and end date rows. The public
 * constructor maps the view tree into a 21-slot array, passes the typed views to
 * MeetingFormBindingBase and calls initBinding to schedule the first pass. setViewModel sets bit
 * 0x1 of mDirtyFlags and initBinding sets 0x2. executeBindings takes and clears the flags under
 * the object's lock before it rebuilds the listeners, and hasPendingBindings reports any nonzero
 * flags.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.androidbuts.multispinnerfilter.SingleSpinnerSearch;

import app.meeting.LocalEndDateClickListener;
import app.meeting.LocalStartDateClickListener;
import app.meeting.LocalSubmitClickListener;
import app.meeting.AttachmentButtonListener;
import app.meeting.MeetingTaskCreator;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.widget.CustomButton;
import pk.valletia.gov.econnect.widget.CustomEditText;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class MeetingFormBinding extends MeetingFormBindingBase
{
    /**
     * Maps layout view IDs to slots in the array built by mapBindings. Slots 6 to 20 are listed
     * here, while slots 0 to 5 hold the six views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_header, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.ll_container, 8);
        sViewsWithIds.put(R.id.et_title, 9);
        sViewsWithIds.put(R.id.iv_start_calendar, 10);
        sViewsWithIds.put(R.id.tv_start_date_time, 11);
        sViewsWithIds.put(R.id.iv_end_calendar, 12);
        sViewsWithIds.put(R.id.tv_end_date_time, 13);
        sViewsWithIds.put(R.id.et_task_description, 14);
        sViewsWithIds.put(R.id.sp_hosted_by, 15);
        sViewsWithIds.put(R.id.sp_participants, 16);
        sViewsWithIds.put(R.id.tv_attachment, 17);
        sViewsWithIds.put(R.id.tv_attach, 18);
        sViewsWithIds.put(R.id.iv_attachment, 19);
        sViewsWithIds.put(R.id.recyclerView, 20);
    }

    /**
     * Starts at -1 with all bits set, so hasPendingBindings() reports pending work until initBinding sets the flags
     * to 0x2.
     */
    public long mDirtyFlags = -1L;

    /**
     * The slot count 21 is one more than the highest slot, 20, that the private constructor reads.
     */
    public MeetingFormBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sViewsWithIds));
    }

    /**
     * Casts each slot and passes it by position, so this order must match MeetingFormBindingBase's
     * parameter list; for example, slot 0 becomes rootLayout and slot 5 becomes saveButton.
     */
    private MeetingFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 0
                , (CustomButton) bindings[5]
                , (CustomEditText) bindings[14]
                , (CustomEditText) bindings[9]
                , (ImageView) bindings[19]
                , (ImageView) bindings[12]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[8]
                , (RecyclerView) bindings[20]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[0]
                , (SingleSpinnerSearch) bindings[15]
                , (MultiSpinnerSearch) bindings[16]
                , (Toolbar) bindings[6]
                , (CustomTextView) bindings[7]
                , (CustomTextView) bindings[18]
                , (CustomTextView) bindings[17]
                , (CustomTextView) bindings[13]
                , (CustomTextView) bindings[11]
        );

        this.saveButton.setTag(null);
        this.attachmentsLayout.setTag(null);
        this.attachFileLayout.setTag(null);
        this.endDateLayout.setTag(null);
        this.startDateLayout.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the library's dataBinding tag so it can be
        // looked up from the root.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        initBinding();
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags;
        // Copies and zeroes the flags in one locked step, so a bit that setViewModel sets after
        // the copy stays set for the next pass.
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        MeetingTaskCreator viewModel = this.viewModel;
        LocalSubmitClickListener localSubmitClickListenerProvider = null;
        LocalEndDateClickListener localEndDateClickListenerProvider = null;
        AttachmentButtonListener attachmentButtonListenerProvider = null;
        LocalStartDateClickListener localStartDateClickListenerProvider = null;

        // 0x3 covers both the view model bit 0x1 and the initial bit 0x2. After initBinding alone
        // the flags are 0x2, and 0x2 & 0x3 = 2, so the first pass sets the listeners too.
        if ((dirtyFlags & 0x3L) != 0)
        {
            // With no view model all four listeners stay null, and the setters below then leave
            // those views without a click listener.
            if (viewModel != null)
            {
                localStartDateClickListenerProvider = new LocalStartDateClickListener(viewModel);
                localEndDateClickListenerProvider = new LocalEndDateClickListener(viewModel);
                // This one instance is given to both attachmentsLayout and attachFileLayout below.
                attachmentButtonListenerProvider = new AttachmentButtonListener(viewModel);
                localSubmitClickListenerProvider = new LocalSubmitClickListener(viewModel);
            }
        }

        if ((dirtyFlags & 0x3L) != 0)
        {
            this.saveButton.setOnClickListener(localSubmitClickListenerProvider);
            this.attachmentsLayout.setOnClickListener(attachmentButtonListenerProvider);
            this.attachFileLayout.setOnClickListener(attachmentButtonListenerProvider);
            this.endDateLayout.setOnClickListener(localEndDateClickListenerProvider);
            this.startDateLayout.setOnClickListener(localStartDateClickListenerProvider);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    public void initBinding()
    {
        synchronized (this)
        {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(MeetingTaskCreator viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property ID 2, then schedules a rebind that runs executeBindings with bit 0x1
        // set.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
