/*
 * Moderator home screen: a navigation drawer, a dashboard fragment in the content area, a calendar
 * icon, and sign-out. onCreate runs initViews (binding, presenter, drawer header views), then
 * initContext (context and resources), then setupHeaderBackground and setupNavigation;
 * setupNavigation shows the dashboard. When launched from a push, it also forwards the meeting
 * extras to MeetingDetailActivity. Signing out goes through showConfirmDialog, then signOut, then
 * a logout request with code 10003, which onSuccess and onFailure handle. checkedMenuItem
 * remembers the drawer selection so it can be re-checked on resume and whenever the drawer is
 * opened.
 */
package pk.valletia.gov.econnect.activity;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import app.helpers.AppHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.databinding.DrawerBaseBinding;
import app.drawable.HeaderBackgroundDrawable;
import app.ui.listener.ModeratorNavigationListener;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.meeting.NoOpPresenter;
import app.helpers.AppPreference;
import app.helpers.AppUtils;
import app.helpers.IntentKey;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Map;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.base.EMeetingActivity;
import pk.valletia.gov.econnect.base.EMeetingApplication;
import pk.valletia.gov.econnect.fragment.ModeratorDashboardFragment;
import pk.valletia.gov.econnect.widget.ImageViewRoundedStroke;

/**
 * Moderator screen contains Calendar Icon and navigation menu.
 */
public class ModeratorActivity extends EMeetingActivity implements NoOpPresenter.NoOpListener, ApiResponseListener, View.OnClickListener {

    // Activity context
    public Context context;
    /**
     * Application resources, set in initContext; setupHeaderBackground needs this field.
     */
    public Resources resources;
    // For showing progress dialog
    public ProgressDialog progressDialog;
    /* ********************** MVVM ********************** */
    public DrawerBaseBinding binding;
    /**
     * View model bound to the layout, with this activity as its listener.
     */
    public NoOpPresenter presenter;
    public TextView userNameView;
    public TextView versionView;
    public View headerView;
    // Fragments
    public ModeratorDashboardFragment dashboardFragment = null;
    /**
     * Fragment last placed in drawer_content by showDashboard.
     */
    public Fragment currentFragment = null;
    // Background drawable
    public HeaderBackgroundDrawable headerBackground;
    // For resetting the selection of menu item
    public MenuItem checkedMenuItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Must run before setupHeaderBackground, which calls resources.getColor; a null resources
        // field would throw a NullPointerException there.
        initContext();

        setupHeaderBackground();
        setupNavigation();

        // For a push launch, the detail screen opens on top of this one, so going back from it
        // lands on the dashboard. Attachments are copied only when present.
        if (getIntent().getBooleanExtra(IntentKey.FROM_PUSH.value, false)) {
            Intent intent = new Intent(this, MeetingDetailActivity.class);
            if (getIntent().getSerializableExtra("attachments") != null) {
                intent.putExtra("attachments", getIntent().getSerializableExtra("attachments"));
            }
            intent.putExtra("assignee", getIntent().getSerializableExtra("assignee"));
            intent.putExtra("meeting", getIntent().getSerializableExtra("meeting"));
            intent.putExtra("task_id", getIntent().getStringExtra("task_id"));
            startActivity(intent);
        }
    }

    public void setupHeaderBackground() {
        headerBackground = new HeaderBackgroundDrawable(resources);
        int color = resources.getColor(R.color.white);
        headerBackground.paint.setColor(color);
        // Forces a redraw after the paint color changes.
        headerBackground.invalidateSelf();
        binding.calendarIcon.setBackground(headerBackground);
    }

    /**
     * Setting up the navigation drawer
     */
    public void setupNavigation() {
        // Without a nav view, the dashboard is not shown either.
        if (binding.navView != null) {
            binding.navView.setNavigationItemSelectedListener(new ModeratorNavigationListener(this));
            binding.navView.setCheckedItem(R.id.nav_calendar);
            binding.navView.getMenu().findItem(R.id.nav_meeting_invited).setVisible(false);
            binding.navView.getMenu().findItem(R.id.nav_meeting_initiated).setTitle("Meetings Requested");
            // Taken after setCheckedItem, so it holds the calendar item.
            checkedMenuItem = binding.navView.getCheckedItem();
            showDashboard();
        }
    }

    public void signOut() {
        AppUtils.hideKeyboard((Activity) context);
        // One dialog is created lazily and reused across sign-out attempts; isShowing stops a
        // second show.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("Signing out...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        Map<String, String> params = AppUtils.getRequestParams(this, true);
        // Request code 10003 is the value that onSuccess and onFailure match. This activity is the
        // response listener.
        new ApiClient().apiService.logout(params).enqueue(new ApiCallback<>(this, 10003, context));
    }

    public void showDashboard() {
        // Add Dashboard fragment by default
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Skips the replace when the dashboard is already in the container, so repeated calls do
        // not rebuild it; the same fragment instance is reused.
        if (!(getSupportFragmentManager().findFragmentById(R.id.drawer_content) instanceof ModeratorDashboardFragment)) {
            if (dashboardFragment == null) {
                dashboardFragment = new ModeratorDashboardFragment();
            }
            setToolbarTitle("Meeting Dashboard");
            currentFragment = dashboardFragment;
            // Clear the back stack and replace the content with the dashboard
            if (currentFragment != null) {
                // Clearing the back stack before adding one entry leaves the dashboard as the only
                // entry, which is the base case that onBackPressed relies on.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentManager.beginTransaction().replace(R.id.drawer_content, currentFragment).addToBackStack(null).commit();
            } else {
                Log.e("MainActivity", "Error in creating fragment");
            }
        }
    }

    /**
     * This Function Will Load Meeting List Screen.
     *
     * @param title      : title of action bar banner
     * @param taskStatus : Status of Meeting.
     */
    public void openMeetingList(String title, String taskStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("userId", AppPreference.getString(this, "user_id"));
        bundle.putString("roleId", AppPreference.getString(this, "role_id"));
        bundle.putString("departmentId", AppPreference.getString(this, "u_department_id"));
        bundle.putString("subDepartmentId", AppPreference.getString(this, "sub_department_id"));
        bundle.putString("task_status", taskStatus);
        // Sends no list_type key; only the title, the user fields from preferences and the status
        // are passed.
        AppHelper.openScreen(this, ModeratorMeetingListActivity.class, false, bundle);
    }

    @Override
    public void onSuccess(ServerResponse response) {
        // Dismisses the dialog for every response, whatever its request code.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (response.getRequestCode() == 10003) {
            // A successful call with a non-200 status only dismisses the dialog, and the user
            // stays signed in.
            if (response.getStatusCode() == 200) {
                AppUtils.logout(this, true);
            }
        }
    }

    @Override
    public void onFailure(ServerResponse response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (response.getRequestCode() == 10003) {
            // Only logout failures show a snackbar.
            Snackbar.make(binding.contentLayout, response.getMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_calendar:
                if (dashboardFragment != null) {
                    // Does nothing if the dashboard has not been created yet.
                    dashboardFragment.openCalendar();
                }
                break;
            case R.id.iv_menu:
                // Re-checks the remembered item before opening the drawer, so the highlight
                // matches the current screen.
                if (checkedMenuItem != null) {
                    checkedMenuItem.setChecked(true);
                }
                binding.drawerLayout.openDrawer(Gravity.START);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (checkedMenuItem != null) {
                    checkedMenuItem.setChecked(true);
                }
                binding.drawerLayout.openDrawer(Gravity.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the remembered menu item each time the screen returns to the foreground.
        setVisible(true);
        if (checkedMenuItem != null) {
            checkedMenuItem.setChecked(true);
        }
    }

    public void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_moderator);
        presenter = new NoOpPresenter(this);
        presenter.setListener(this);
        binding.setViewModel(presenter);

        versionView = binding.navView.findViewById(R.id.tv_version);
        // The first header view holds the user name and version fields.
        headerView = binding.navView.getHeaderView(0);
        userNameView = headerView.findViewById(R.id.tv_user_name);
        versionView = headerView.findViewById(R.id.tv_version);
        ImageViewRoundedStroke imageView = headerView.findViewById(R.id.ui_user_photo);
        // Must come after the header lookups above, because it writes to userNameView and
        // versionView.
        updateUserInfo();

        binding.calendarIcon.setOnClickListener(this);
        binding.menuIcon.setOnClickListener(this);
    }

    public void initContext() {
        context = this;
        resources = EMeetingApplication.getAppResources();
    }

    public void updateUserInfo() {
        // A null stored name hides the label instead of showing empty text.
        if (AppPreference.getString(this, "name") != null) {
            userNameView.setVisibility(View.VISIBLE);
            userNameView.setText(AppPreference.getString(this, "name"));
        } else {
            userNameView.setVisibility(View.GONE);
        }
        // The apk_type string is appended with no separator; for example "-beta" gives "Version:
        // 1.0.0-beta".
        versionView.setText(new StringBuilder("Version: 1.0.0").append(getString(R.string.apk_type)).toString());
    }

    public void showConfirmDialog(String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(message);
        builder.cancelable(false);
        builder.positiveText(R.string.btn_ok);
        builder.negativeText(R.string.btn_cancel);
        builder.negativeColor(getResources().getColor(R.color.app_header_bg));
        builder.positiveColor(getResources().getColor(R.color.app_header_bg));
        // The dialog is not cancelable, so one of the two buttons must be pressed. Cancel
        // re-checks the calendar item; OK starts the sign-out request.
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                binding.navView.setCheckedItem(R.id.nav_calendar);
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                signOut();
            }
        });
        builder.build().show();
    }

    @Override
    public void onBackPressed() {
        int backStackEntries = getSupportFragmentManager().getBackStackEntryCount();
        // True only with two or more entries. With just the dashboard's single entry left, back
        // asks to exit instead of popping to an empty container.
        if (backStackEntries - 1 > 0) {
            getSupportFragmentManager().popBackStack();
            // If the pop reveals the dashboard, the title and the drawer check are restored to
            // match it.
            if (getSupportFragmentManager().findFragmentById(R.id.drawer_content) instanceof ModeratorDashboardFragment) {
                setToolbarTitle("Meeting Dashboard");
                binding.navView.getMenu().findItem(R.id.nav_calendar).setChecked(true);
                checkedMenuItem = binding.navView.getCheckedItem();
            }

        } else {
            // Uses AppUtils' confirm dialog, not this class's showConfirmDialog.
            AppUtils.showConfirmDialog(this, "Are you sure you want to exit?");
        }
    }

    public void setToolbarTitle(String title) {
        // Sets the title on the layout's own text view, not on the action bar.
        binding.titleText.setText(title);
    }
}
