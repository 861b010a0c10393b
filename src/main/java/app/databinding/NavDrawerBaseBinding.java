/*
 * Abstract base for the home navigation drawer binding. Six views are kept as public final fields:
 * the DrawerLayout, the menu and calendar icons, the content CoordinatorLayout, the NavigationView
 * and the title text. Subclasses find the views and pass them in positional order, and they
 * implement setViewModel for a PlaceholderPresenter.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import app.meeting.PlaceholderPresenter;

public abstract class NavDrawerBaseBinding extends ViewDataBinding {

    public final android.support.v4.widget.DrawerLayout drawerLayout;
    public final android.widget.ImageView menuIcon;
    public final android.widget.ImageView calendarIcon;
    public final android.support.design.widget.CoordinatorLayout contentLayout;
    public final android.support.design.widget.NavigationView navView;
    public final pk.valletia.gov.econnect.widget.CustomTextView titleText;


    /**
     * Arguments are positional. NavDrawerHomeBinding casts its slots into these parameters in this
     * exact order, so any reordering here must be mirrored in its super call.
     */
    public NavDrawerBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout drawerContent, android.support.v4.widget.DrawerLayout drawerLayout, android.widget.ImageView calendarIcon, android.widget.ImageView menuIcon, android.support.design.widget.CoordinatorLayout contentLayout, android.support.design.widget.NavigationView navView, pk.valletia.gov.econnect.widget.CustomTextView titleText, pk.valletia.gov.econnect.widget.CustomTextView versionText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.menuIcon = menuIcon;
        this.calendarIcon = calendarIcon;
        this.contentLayout = contentLayout;
        this.navView = navView;
        this.titleText = titleText;
    }

    public abstract void setViewModel(PlaceholderPresenter viewModel);
}
