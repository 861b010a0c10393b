/*
 * Abstract base for the bottom loader binding. The constructor takes five views but exposes only
 * the root RelativeLayout as a public field. Subclasses supply the views and implement
 * setViewModel.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import app.meeting.EmptyPresenter;

public abstract class LoaderBaseBinding extends ViewDataBinding {

    public final android.widget.RelativeLayout rootLayout;


    public LoaderBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout bottomLayout, android.widget.LinearLayout bottomLoadingLayout, com.github.ybq.android.spinkit.SpinKitView spinKit, pk.valletia.gov.econnect.widget.CustomTextView loaderText, android.widget.RelativeLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(EmptyPresenter viewModel);
}
