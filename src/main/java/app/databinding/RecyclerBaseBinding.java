/*
 * Abstract base for list screens. It holds the RecyclerView, root LinearLayout, swipe-to-refresh
 * container, toolbar and empty-state text as public final fields, set once by the constructor.
 * Subclasses find the views and implement setViewModel.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import app.meeting.ProgressPresenter;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.LinearLayout rootLayout;
    public final pk.valletia.gov.econnect.widget.CustomSwipeToRefresh swipeRefresh;
    public final android.support.v7.widget.Toolbar toolbar;
    public final pk.valletia.gov.econnect.widget.CustomTextView emptyText;


    /**
     * Parameters are positional. RecyclerListBinding casts slots 4, 0, 3, 1, 2, 5 into them in
     * this order, so any reordering must be mirrored there.
     */
    public RecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.RecyclerView recyclerView, android.widget.LinearLayout rootLayout, pk.valletia.gov.econnect.widget.CustomSwipeToRefresh swipeRefresh, android.support.v7.widget.Toolbar toolbar, pk.valletia.gov.econnect.widget.CustomTextView toolbarTitle, pk.valletia.gov.econnect.widget.CustomTextView emptyText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(ProgressPresenter viewModel);
}
