/*
 * Holds a refreshable list screen's views as final fields, set once in the constructor: the list,
 * its container, the swipe-to-refresh layout, the toolbar and the empty-state text. setViewModel
 * is left for subclasses.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import app.meeting.DialogResponsePresenter;

import pk.valletia.gov.econnect.widget.CustomSwipeToRefresh;
import pk.valletia.gov.econnect.widget.CustomTextView;

public abstract class RefreshableListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final LinearLayout listContainer;

    public final CustomSwipeToRefresh swipeRefresh;

    public final Toolbar toolbar;

    /**
     * Set from the tvNoResult parameter.
     */
    public final CustomTextView emptyText;


    /**
     * toolbarTitle is accepted for position only and not stored.
     */
    public RefreshableListBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView rvMeetings
            , LinearLayout rlList
            , CustomSwipeToRefresh refreshLayout
            , Toolbar toolbarHeader
            , CustomTextView toolbarTitle
            , CustomTextView tvNoResult
    ) {
        super(bindingComponent, root, localFieldCount);
        // Parameter and field names differ; for example, rvMeetings becomes recyclerView and
        // rlList becomes listContainer.
        this.recyclerView = rvMeetings;
        this.listContainer = rlList;
        this.swipeRefresh = refreshLayout;
        this.toolbar = toolbarHeader;
        this.emptyText = tvNoResult;
    }

    /**
     * No field holds the presenter here, so a subclass decides whether to keep it.
     */
    public abstract void setViewModel(DialogResponsePresenter viewModel);

}
