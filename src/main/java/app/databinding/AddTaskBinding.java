/*
 * Wires the add-task form so its save button, two attachment layouts and two date layouts call
 * into a MeetingCreatePresenter. The constructor maps twenty view slots once, hands them to the
 * base binding, tags the root with this binding and starts a first full pass. setViewModel stores
 * the presenter, sets dirty bit 0x1 and requests a rebind. executeBindings then takes and clears
 * the flags and, when bit 0x1 or 0x2 is set, wraps the presenter in four new click listeners and
 * sets them on those views. The dirty flags are the state shared between the setters and the
 * binding pass, and every read or write after construction holds the lock on this.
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

import app.meeting.AttachmentClickListener;
import app.meeting.EndDateClickListener;
import app.meeting.MeetingCreatePresenter;
import app.meeting.MeetingSaveClickListener;
import app.meeting.StartDateClickListener;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.widget.CustomButton;
import pk.valletia.gov.econnect.widget.CustomEditText;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class AddTaskBinding extends MeetingFormCompactBindingBase {

    /**
     * Maps layout view ids to slot numbers 6 through 19 in the array that mapBindings fills, and
     * the constructor reads views back by those numbers. Slots 0 to 5 have no entry here, yet the
     * constructor still reads them.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full rebind. Starting at -1 sets every bit, so
     * the binding reports pending work until its first executeBindings pass.
     */
    public long dirtyFlags = -1;

    static {
        // Each slot number must match the cast on that slot in the constructor. For example,
        // sp_participants goes to slot 15, which is cast to MultiSpinnerSearch.
        viewIdIndexes.put(R.id.toolbar_header, 6);
        viewIdIndexes.put(R.id.toolbar_title, 7);
        viewIdIndexes.put(R.id.ll_container, 8);
        viewIdIndexes.put(R.id.et_title, 9);
        viewIdIndexes.put(R.id.iv_start_calendar, 10);
        viewIdIndexes.put(R.id.tv_start_date_time, 11);
        viewIdIndexes.put(R.id.iv_end_calendar, 12);
        viewIdIndexes.put(R.id.tv_end_date_time, 13);
        viewIdIndexes.put(R.id.et_task_description, 14);
        viewIdIndexes.put(R.id.sp_participants, 15);
        viewIdIndexes.put(R.id.tv_attachment, 16);
        viewIdIndexes.put(R.id.tv_attach, 17);
        viewIdIndexes.put(R.id.iv_attachment, 18);
        viewIdIndexes.put(R.id.recyclerView, 19);
    }


    public AddTaskBinding(DataBindingComponent bindingComponent, View root) {
        // 20 is the slot count, one more than the highest index in viewIdIndexes (19).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, viewIdIndexes));
    }

    // The layout's views are mapped once and handed to the base binding.
    private AddTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. A swapped
        // argument would bind the wrong view or throw ClassCastException.
        super(bindingComponent, root, 0,
                (CustomButton) bindings[5],
                (CustomEditText) bindings[14],
                (CustomEditText) bindings[9],
                (ImageView) bindings[18],
                (ImageView) bindings[12],
                (ImageView) bindings[10],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[8],
                (RecyclerView) bindings[19],
                (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[2],
                (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[0],
                (MultiSpinnerSearch) bindings[15],
                (Toolbar) bindings[6],
                (CustomTextView) bindings[7],
                (CustomTextView) bindings[17],
                (CustomTextView) bindings[16],
                (CustomTextView) bindings[13],
                (CustomTextView) bindings[11]);
        // Clears the tag on each of these six views. Five of them receive click listeners in
        // executeBindings.
        super.saveButton.setTag(null);
        super.attachmentsLayout.setTag(null);
        super.attachFileLayout.setTag(null);
        super.endDateLayout.setTag(null);
        super.startDateLayout.setTag(null);
        super.rootLayout.setTag(null);
        // Storing this binding on the root under the library's dataBinding id lets the library
        // find the existing binding from the view.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        // The first pass runs with bit 0x2, so listeners are set even if setViewModel is never
        // called. With no view model, all four are set to null.
        markDirtyAndRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use, so a bit set on another thread is
        // seen here.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void setViewModel(MeetingCreatePresenter viewModel) {
        // The presenter is stored before the flag is raised, so the pass started by requestRebind
        // reads the new value. A null presenter is accepted and clears all four listeners on that
        // pass.
        super.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Forces a full rebind. The constructor calls it as its last step.
     */
    public void markDirtyAndRebind() {
        synchronized (this) {
            // Bit 0x2 asks for a full rebind. Assigning drops a pending 0x1, which does no harm
            // because executeBindings() tests both bits together.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setViewModel call during the pass raises
        // a fresh bit and gets its own rebind, instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so all four listeners wrap the same presenter even if it changes during the
        // pass.
        MeetingCreatePresenter mViewModel = super.viewModel;
        MeetingSaveClickListener androidDatabindingScreensMeetingMeetingCreationViewModelOnSaveTaskAndroidViewViewOnClickListener = null;
        AttachmentClickListener androidDatabindingScreensMeetingMeetingCreationViewModelOnAttachFileAndroidViewViewOnClickListener = null;
        StartDateClickListener androidDatabindingScreensMeetingMeetingCreationViewModelOnStartDatePickerAndroidViewViewOnClickListener = null;
        EndDateClickListener androidDatabindingScreensMeetingMeetingCreationViewModelOnDatePickerAndroidViewViewOnClickListener = null;

        // Flags of 0x1, 0x2 or 0x3 all mask to non-zero, and with flags of 0 nothing is touched.
        // Each qualifying pass builds new listener objects.
        if ((dirtyFlags & 0x3L) != 0) {
            if (mViewModel != null) {
                androidDatabindingScreensMeetingMeetingCreationViewModelOnStartDatePickerAndroidViewViewOnClickListener = new StartDateClickListener(mViewModel);
                androidDatabindingScreensMeetingMeetingCreationViewModelOnDatePickerAndroidViewViewOnClickListener = new EndDateClickListener(mViewModel);
                androidDatabindingScreensMeetingMeetingCreationViewModelOnAttachFileAndroidViewViewOnClickListener = new AttachmentClickListener(mViewModel);
                androidDatabindingScreensMeetingMeetingCreationViewModelOnSaveTaskAndroidViewViewOnClickListener = new MeetingSaveClickListener(mViewModel);
            }
        }
        // This sits outside the null check, so a null presenter removes the existing listeners.
        // Both attachment layouts share one listener instance.
        if ((dirtyFlags & 0x3L) != 0) {
            saveButton.setOnClickListener(androidDatabindingScreensMeetingMeetingCreationViewModelOnSaveTaskAndroidViewViewOnClickListener);
            this.attachmentsLayout.setOnClickListener(androidDatabindingScreensMeetingMeetingCreationViewModelOnAttachFileAndroidViewViewOnClickListener);
            this.attachFileLayout.setOnClickListener(androidDatabindingScreensMeetingMeetingCreationViewModelOnAttachFileAndroidViewViewOnClickListener);
            this.endDateLayout.setOnClickListener(androidDatabindingScreensMeetingMeetingCreationViewModelOnDatePickerAndroidViewViewOnClickListener);
            this.startDateLayout.setOnClickListener(androidDatabindingScreensMeetingMeetingCreationViewModelOnStartDatePickerAndroidViewViewOnClickListener);
        }
    }
    
}
