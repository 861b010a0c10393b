/*
 * Routes drawer menu selections in ModeratorActivity. The calendar item shows the dashboard, the
 * two meeting items open meeting lists, and sign-out asks for confirmation. It reads and writes
 * the activity's checkedMenuItem and binding fields directly.
 */
package app.ui.listener;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.activity.ModeratorActivity;

public class ModeratorNavigationListener implements NavigationView.OnNavigationItemSelectedListener
{
    public final ModeratorActivity activity;

    public ModeratorNavigationListener(ModeratorActivity activity)
    {
        this.activity = activity;
    }

    //navigation menu handler
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // The tapped item is checked first, and the non-calendar branches then check the stored
        // item again.
        item.setChecked(true);

        if( item.getItemId() == R.id.nav_calendar )
        {
            // This is the only place here that stores the item; the null checks below cover the
            // case where nothing has been stored yet.
            activity.checkedMenuItem = item;
            activity.showDashboard();
            activity.binding.drawerLayout.closeDrawers();
        }
        if( item.getItemId() == R.id.nav_meeting_initiated )
        {
            if(activity.checkedMenuItem != null)
            {
                activity.checkedMenuItem.setChecked(true);
            }
            activity.openMeetingList("Total Requested", "");
            activity.binding.drawerLayout.closeDrawers();
        }
        if( item.getItemId() == R.id.nav_meeting_invited )
        {
            if(activity.checkedMenuItem != null)
            {
                activity.checkedMenuItem.setChecked(true);
            }
            activity.openMeetingList("Total Invites", "");
            activity.binding.drawerLayout.closeDrawers();
        }
        // Sign-out leaves the drawer open and only shows the confirmation dialog.
        if( item.getItemId() == R.id.nav_sign_out )
        {
            if(activity.checkedMenuItem != null)
            {
                activity.checkedMenuItem.setChecked(true);
            }
            activity.showConfirmDialog("Are you sure you want to sign out?");

        }
        // Returns true on every path, so the tapped item is shown as selected.
        return true;
    }
}
