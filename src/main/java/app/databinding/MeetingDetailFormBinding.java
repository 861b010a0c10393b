/*
 * Binds the meeting detail layout to MeetingDetailBinding without attaching any data. The static
 * table keys thirty-three view ids to slots 1 through 33. The constructor maps thirty-four slots,
 * passes them to the base in its parameter order, clears the root layout's tag, tags the root with
 * this binding and requests a pass. executeBindings only clears the dirty flags and setViewModel
 * ignores its argument, so after the first pass hasPendingBindings stays false until
 * markDirtyAndRebind runs again.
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

import app.meeting.PasswordResetPresenter;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class MeetingDetailFormBinding extends MeetingDetailBinding {

    /**
     * Slot 0 has no entry here, and the constructor reads it as the root LinearLayout. The slot
     * numbers must match the casts there; for example, rv_participants is slot 29 and is cast to
     * RecyclerView.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    /**
     * Starting at -1 reports pending work until the first pass clears it.
     */
    public long dirtyFlags = -1;

    static {
        viewIdIndexes.put(R.id.toolbar_header, 1);
        viewIdIndexes.put(R.id.toolbar_title, 2);
        viewIdIndexes.put(R.id.tv_start_meeting, 3);
        viewIdIndexes.put(R.id.ll_data, 4);
        viewIdIndexes.put(R.id.tv_created_by, 5);
        viewIdIndexes.put(R.id.tv_name, 6);
        viewIdIndexes.put(R.id.ll_approve_meeting, 7);
        viewIdIndexes.put(R.id.ll_start_meeting, 8);
        viewIdIndexes.put(R.id.ll_start_date, 9);
        viewIdIndexes.put(R.id.iv_start_time, 10);
        viewIdIndexes.put(R.id.tv_start_time, 11);
        viewIdIndexes.put(R.id.tv_start_date, 12);
        viewIdIndexes.put(R.id.ll_end_date, 13);
        viewIdIndexes.put(R.id.iv_end_time, 14);
        viewIdIndexes.put(R.id.tv_end_time, 15);
        viewIdIndexes.put(R.id.tv_end_date, 16);
        viewIdIndexes.put(R.id.tv_detail, 17);
        viewIdIndexes.put(R.id.tv_files, 18);
        viewIdIndexes.put(R.id.ll_detail, 19);
        viewIdIndexes.put(R.id.tv_meeting_type, 20);
        viewIdIndexes.put(R.id.ll_meeting_details, 21);
        viewIdIndexes.put(R.id.tv_meeting_id, 22);
        viewIdIndexes.put(R.id.tv_meeting_password, 23);
        viewIdIndexes.put(R.id.iv_agenda, 24);
        viewIdIndexes.put(R.id.iv_arrow, 25);
        viewIdIndexes.put(R.id.tv_description, 26);
        viewIdIndexes.put(R.id.rl_participants, 27);
        viewIdIndexes.put(R.id.tv_no_result, 28);
        viewIdIndexes.put(R.id.rv_participants, 29);
        viewIdIndexes.put(R.id.rl_files, 30);
        viewIdIndexes.put(R.id.ll_attachment, 31);
        viewIdIndexes.put(R.id.tv_no_result_attachment, 32);
        viewIdIndexes.put(R.id.rv_attachment, 33);
    }


    public MeetingDetailFormBinding(DataBindingComponent bindingComponent, View root) {
        // 34 is one more than the highest slot, 33 (rv_attachment).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, viewIdIndexes));
    }

    // The layout's views are mapped once and handed to the base binding.
    private MeetingDetailFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the base constructor. For example, slot 24 (iv_agenda) comes first
        // and slot 25 (iv_arrow) second, and only slot 25 is kept, as agendaArrowIcon.
        super(bindingComponent, root, 0,
                (ImageView) bindings[24],
                (ImageView) bindings[25],
                (ImageView) bindings[14],
                (ImageView) bindings[10],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[31],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[19],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[21],
                (LinearLayout) bindings[9],
                (LinearLayout) bindings[8],
                (RelativeLayout) bindings[30],
                (RelativeLayout) bindings[27],
                (LinearLayout) bindings[0],
                (RecyclerView) bindings[33],
                (RecyclerView) bindings[29],
                (Toolbar) bindings[1],
                (CustomTextView) bindings[2],
                (CustomTextView) bindings[5],
                (CustomTextView) bindings[26],
                (CustomTextView) bindings[17],
                (CustomTextView) bindings[16],
                (CustomTextView) bindings[15],
                (CustomTextView) bindings[18],
                (CustomTextView) bindings[22],
                (CustomTextView) bindings[23],
                (CustomTextView) bindings[20],
                (CustomTextView) bindings[6],
                (CustomTextView) bindings[28],
                (CustomTextView) bindings[32],
                (CustomTextView) bindings[12],
                (CustomTextView) bindings[3],
                (CustomTextView) bindings[11]);
        // Of the thirty-four views, only rootLayout has its tag cleared.
        super.rootLayout.setTag(null);
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        markDirtyAndRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Stores nothing, raises no flag and requests no rebind.
     */
    @Override
    public void setViewModel(PasswordResetPresenter viewModel) {
    }

    /**
     * Sets bit 0x2 and requests a pass. That pass only clears the flags again.
     */
    public void markDirtyAndRebind() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Clears the flags under the same lock that hasPendingBindings reads them with.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    
}
