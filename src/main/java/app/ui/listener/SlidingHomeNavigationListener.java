/*
 * Routes drawer menu selections in SlidingHomeActivity. Calendar shows the dashboard fragment, the
 * initiated and invited items open meeting lists, and sign-out asks for confirmation. It works
 * through the activity's selectedMenuItem and binding fields.
 */
package app.ui.listener;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.activity.SlidingHomeActivity;

public class SlidingHomeNavigationListener implements NavigationView.OnNavigationItemSelectedListener
{
    public final SlidingHomeActivity activity;

    public SlidingHomeNavigationListener(SlidingHomeActivity activity)
    {
        this.activity = activity;
    }

    //navigation menu handler
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        item.setChecked(true);

        if( item.getItemId() == R.id.nav_calendar )
        {
            // This is the only assignment of selectedMenuItem here, so the later branches
            // null-check it in case it is still unset.
            activity.selectedMenuItem = item;
            activity.showDashboardFragment();
            activity.binding.drawerLayout.closeDrawers();
        }
        if( item.getItemId() == R.id.nav_meeting_initiated )
        {
            if(activity.selectedMenuItem != null)
            {
                // Checks the stored item again after the tapped one was checked at the top.
                activity.selectedMenuItem.setChecked(true);
            }
            // The third argument, "initiated" here and "invites" below, is passed after the title
            // and an empty string.
            activity.openMeetingList("Total Initiated", "","initiated");
            activity.binding.drawerLayout.closeDrawers();
        }
        if( item.getItemId() == R.id.nav_meeting_invited )
        {
            if(activity.selectedMenuItem != null)
            {
                activity.selectedMenuItem.setChecked(true);
            }
            activity.openMeetingList("Total Invites", "","invites");
            activity.binding.drawerLayout.closeDrawers();
        }
        if( item.getItemId() == R.id.nav_sign_out )
        {
            if(activity.selectedMenuItem != null)
            {
                activity.selectedMenuItem.setChecked(true);
            }
            activity.showConfirmDialog("Are you sure you want to sign out?");
        }
        // Returns true on every path, including IDs that match no branch.
        return true;
    }
}
