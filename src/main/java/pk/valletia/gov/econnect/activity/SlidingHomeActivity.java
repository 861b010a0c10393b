/*
 * Runs the home screen of a navigation drawer that hosts NewDashboardFragment in drawer_content.
 * The drawer header shows the stored user name and a version line. onCreate builds the screen in a
 * fixed order: views and presenter first, then context and resources, then the header icon
 * background, then the drawer, whose setup shows the dashboard. When launched from a push message,
 * the activity forwards the meeting extras to MeetingDetailActivity on top of the home screen.
 * Signing out sends a logout request tagged 10003 through ApiCallback, and the outcome arrives in
 * onSuccess or onFailure, which pick out the logout by that code. selectedMenuItem remembers the
 * drawer selection so that it can be re-checked on resume and whenever the drawer is opened.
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

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.databinding.NavDrawerBaseBinding;
import app.drawable.HeaderBackgroundDrawable;
import app.helpers.AppPreference;
import app.helpers.AppUtils;
import app.helpers.IntentKey;
import app.meeting.PlaceholderPresenter;
import app.ui.listener.SlidingHomeNavigationListener;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Map;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.base.EMeetingActivity;
import pk.valletia.gov.econnect.base.EMeetingApplication;
import pk.valletia.gov.econnect.fragment.NewDashboardFragment;
import pk.valletia.gov.econnect.widget.ImageViewRoundedStroke;

public class SlidingHomeActivity extends EMeetingActivity
    implements PlaceholderPresenter.PlaceholderListener, ApiResponseListener, View.OnClickListener {

  public NewDashboardFragment dashboardFragment = null;
  public Fragment currentFragment = null;
  public MenuItem selectedMenuItem = null;
  public Context context;
  public ProgressDialog progressDialog;
  public PlaceholderPresenter presenter;
  public NavDrawerBaseBinding binding;
  public View navHeader;
  public HeaderBackgroundDrawable backgroundDrawable;
  public TextView userNameText;
  public TextView versionText;
  public Resources resources;

  /**
   * Builds a non-cancelable OK/Cancel dialog. OK signs out. Cancel re-checks the calendar entry so
   * the drawer highlights the dashboard again, then closes the dialog.
   */
  public void showConfirmDialog(String message) {
    // builder fields: content, cancelable, button colors and button callback
    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
    builder.content(message);
    builder.cancelable(false);
    builder.positiveText(R.string.btn_ok);
    builder.negativeText(R.string.btn_cancel);
    builder.negativeColor(getResources().getColor(R.color.app_header_bg));
    builder.positiveColor(getResources().getColor(R.color.app_header_bg));
    builder.callback(new MaterialDialog.ButtonCallback() {
      @Override public void onNegative(MaterialDialog dialog) {
        binding.navView.setCheckedItem(R.id.nav_calendar);
        dialog.dismiss();
      }

      @Override public void onPositive(MaterialDialog dialog) {
        signOut();
      }
    });
    builder.build().show();
  }

  @Override public void onBackPressed() {
    // entries of the fragment back stack
    int sizeOfBackStack = getSupportFragmentManager().getBackStackEntryCount();
    // Pops only while more than one entry is on the back stack. showDashboardFragment leaves
    // exactly one entry, so a count of 2 pops back, while a count of 1 or 0 asks whether to exit.
    if(sizeOfBackStack - 1 > 0 ) {
      getSupportFragmentManager().popBackStack();
      // When the fragment now in drawer_content is the dashboard, the title, checked item and
      // selectedMenuItem are reset to match it.
      if(getSupportFragmentManager().findFragmentById(R.id.drawer_content) instanceof NewDashboardFragment) {
        setToolbarTitle("Meeting Dashboard");
        binding.navView.getMenu().findItem(R.id.nav_calendar).setChecked(true);
        selectedMenuItem = binding.navView.getCheckedItem();
      }
    } else {
      AppUtils.showConfirmDialog(this, "Are you sure you want to exit?");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // The order matters: setupHeaderBackground needs the resources set by initResources, and
    // setupNavigation needs the binding created in bindViews.
    super.onCreate(savedInstanceState);
    bindViews();
    initResources();
    setupHeaderBackground();
    setupNavigation();
    if(getIntent().getBooleanExtra(IntentKey.FROM_PUSH.value, false)) {
      Intent intent = new Intent(this, MeetingDetailActivity.class);
      // attachments is copied only when present. The assignee, meeting and task_id extras are
      // copied even when they are null.
      if(getIntent().getSerializableExtra("attachments") != null) {
        intent.putExtra("attachments", getIntent().getSerializableExtra("attachments"));
      }
      intent.putExtra("assignee", getIntent().getSerializableExtra("assignee"));
      intent.putExtra("meeting", getIntent().getSerializableExtra("meeting"));
      intent.putExtra("task_id", getIntent().getStringExtra("task_id"));
      startActivity(intent);
    }
  }

  /**
   * Depends on initResources having set resources. invalidateSelf asks the drawable to redraw with
   * the new white paint colour.
   */
  public void setupHeaderBackground() {
    backgroundDrawable = new HeaderBackgroundDrawable(resources);
    backgroundDrawable.paint.setColor(resources.getColor(R.color.white));
    backgroundDrawable.invalidateSelf();
    binding.calendarIcon.setBackground(backgroundDrawable);
  }

  public void setupNavigation() {
    // When navView is null, no listener or default selection is set and the dashboard is not
    // shown.
    if (binding.navView != null) {
      binding.navView.setNavigationItemSelectedListener(new SlidingHomeNavigationListener(this));
      binding.navView.setCheckedItem(R.id.nav_calendar);
      selectedMenuItem = binding.navView.getCheckedItem();
      showDashboardFragment();
    }
  }

  /**
   * context must already be this activity (set in initResources), because it is cast to Activity
   * and used to build the dialog. A single ProgressDialog is reused across calls and shown only if
   * it is not already visible.
   */
  public void signOut() {
    AppUtils.hideKeyboard((Activity) context);
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(context);
    }
    progressDialog.setMessage("Signing out...");
    progressDialog.setIndeterminate(false);
    progressDialog.setMax(100);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(false);
    if(!progressDialog.isShowing()) {
      progressDialog.show();
    }
    final Map<String, String> params = AppUtils.getRequestParams(this, true);
    new ApiClient().apiService
        .logout(params)
        .enqueue(new ApiCallback<>(this, 10003, context));
  }

  /**
   * Does nothing when the dashboard is already in drawer_content. Otherwise it reuses the cached
   * instance, clears the whole back stack, then replaces the content and records that as the only
   * entry, leaving the count at 1, which onBackPressed treats as the root.
   */
  public void showDashboardFragment() {
    FragmentManager fm = getSupportFragmentManager();
    Fragment tempFragment = getSupportFragmentManager().findFragmentById(R.id.drawer_content);
    if (!(tempFragment instanceof NewDashboardFragment)) {
      if (dashboardFragment == null) {
        dashboardFragment = new NewDashboardFragment();
      }
      setToolbarTitle("Meeting Dashboard");
      currentFragment = dashboardFragment;
      if (currentFragment != null) {
        // clear the back stack, then replace the content and add it to the back stack
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().replace(R.id.drawer_content, currentFragment).addToBackStack(null).commit();
      } else {
        Log.e("MainActivity", "Error in creating fragment");
      }
    }
  }

  /**
   * Combines the caller's title, status and list type with the ids stored at login, all passed as
   * strings, and opens MeetingListActivity with false as the flag.
   */
  public void openMeetingList(String listTitle, String taskStatus, String listType) {
    Bundle arguments = new Bundle();
    arguments.putString("title", listTitle);
    arguments.putString("userId", AppPreference.getString(this, "user_id"));
    arguments.putString("roleId", AppPreference.getString(this, "role_id"));
    arguments.putString("departmentId",
        AppPreference.getString(this, "u_department_id"));
    arguments.putString("subDepartmentId",
        AppPreference.getString(this, "sub_department_id"));
    arguments.putString("task_status", taskStatus);
    arguments.putString("list_type", listType);
    AppHelper.openScreen(this, MeetingListActivity.class, false, arguments);
  }

  /**
   * The progress dialog is closed for every response. Only a 10003 response with status 200 goes
   * on to AppUtils.logout with true.
   */
  @Override public void onSuccess(ServerResponse response) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    if (response.getRequestCode() == 10003
        && response.getStatusCode() == 200) {
      AppUtils.logout(this, true);
    }
  }

  /**
   * Failures are shown in a snackbar only for the logout request. Other request codes just close
   * the progress dialog.
   */
  @Override public void onFailure(ServerResponse response) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    if (response.getRequestCode() == 10003) {
      Snackbar.make(binding.contentLayout, response.getMessage(), Snackbar.LENGTH_SHORT).show();
    }
  }

  public void setToolbarTitle(String title) {
    binding.titleText.setText(title);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      // Forwarded only once a dashboard instance exists; before that, a tap does nothing.
      case R.id.iv_calendar:
        if(dashboardFragment != null) {
          dashboardFragment.openCalendar();
        }
        break;
      case R.id.iv_menu:
        // Re-checks the remembered selection before opening the drawer from the start edge, so the
        // highlight matches the screen shown.
        if (selectedMenuItem != null) {
          selectedMenuItem.setChecked(true);
        }
        binding.drawerLayout.openDrawer(Gravity.START);
        break;
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar home button behaves exactly like the menu icon.
      case android.R.id.home:
        if (selectedMenuItem != null) {
          selectedMenuItem.setChecked(true);
        }
        binding.drawerLayout.openDrawer(Gravity.START);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onResume() {
    super.onResume();
    setVisible(true);
    // Restores the highlight to the remembered item each time the screen returns.
    if (selectedMenuItem != null) {
      selectedMenuItem.setChecked(true);
    }
  }

  public void bindViews() {
    binding = DataBindingUtil.setContentView(this, R.layout.activity_sliding_home);
    presenter = new PlaceholderPresenter(this);
    presenter.setListener(this);
    binding.setViewModel(presenter);
    TextView versionTextView = binding.navView.findViewById(R.id.tv_version);
    // The name and version views are found in header view 0, and they must be assigned before
    // updateUserInfo uses them.
    navHeader = binding.navView.getHeaderView(0);
    userNameText = navHeader.findViewById(R.id.tv_user_name);
    versionText = navHeader.findViewById(R.id.tv_version);
    ImageViewRoundedStroke userPhoto = navHeader.findViewById(R.id.ui_user_photo);
    updateUserInfo();
    binding.calendarIcon.setOnClickListener(this);
    binding.menuIcon.setOnClickListener(this);
  }

  public void initResources() {
    context = this;
    resources = EMeetingApplication.getAppResources();
  }

  /**
   * The name is shown only when the stored value is non-null; otherwise its view is hidden. The
   * version line is "Version: 1.0.0" followed by the apk_type string.
   */
  public void updateUserInfo() {
    if(AppPreference.getString(this, "name") != null) {
      userNameText.setVisibility(View.VISIBLE);
      userNameText.setText(AppPreference.getString(this, "name"));
    } else {
      userNameText.setVisibility(View.GONE);
    }
    versionText.setText("Version: 1.0.0" + getString(R.string.apk_type));
  }
}
