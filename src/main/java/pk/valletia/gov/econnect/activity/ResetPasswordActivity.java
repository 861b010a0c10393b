/*
 * Runs the reset-password screen: a LoginPresenter is bound to the data-bound layout and reports
 * its result back to this activity through the LoginPresenter.Callback methods. A success response
 * with data starts a background task. That task clears the prior session, writes the user fields
 * to AppPreference and saves the user, department and all-department records with SugarRecord.
 * When the task completes, the stored role_id picks the next screen. Any other response, or a
 * failure, shows the server message in a snackbar.
 */
package pk.valletia.gov.econnect.activity;

import android.databinding.DataBindingUtil;
import app.helpers.AppHelper;

import android.content.Context;
import android.os.Bundle;

import app.databinding.PasswordBaseBinding;
import app.helpers.AppPreference;
import app.helpers.AppUtils;
import app.meeting.LoginPresenter;
import app.task.CallbackTask;
import app.task.callback.TaskCallback;

import com.orm.SugarRecord;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.login.LoginResponse;
import pk.valletia.gov.econnect.base.EMeetingActivity;

public class ResetPasswordActivity extends EMeetingActivity implements LoginPresenter.Callback {

  public String userId;
  public PasswordBaseBinding binding;
  public LoginPresenter presenter;
  public Context context;

  /**
   * Must run after bindLayout, because it writes into presenter, which stays null until bindLayout
   * creates it.
   */
  public void readUserIdFromIntent() {
    if (getIntent() != null) {
      userId = getIntent().getStringExtra("uId");
      presenter.userId = userId;
    }
  }

  public void bindLayout() {
    binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password);
    presenter = new LoginPresenter(this);
    presenter.listener = this;
    presenter.binding = binding;
    binding.setViewModel(presenter);
  }

  public final void showMessage(String message) {
    AppUtils.showSnackbar(binding.rootLayout, message);
  }

  /**
   * Only status 200 with non-null data counts as success. A 200 with null data, or any other
   * status, takes the else branch and shows the response's own message.
   */
  @Override public void onLoginSuccess(final LoginResponse loginResponse) {
    if (loginResponse.getStatusCode() == 200 && loginResponse.getData() != null) {
      new CallbackTask(new TaskCallback() {
        @Override public void onStart() {

        }

        // Runs after runInBackground, so the role_id read here is the one just stored. A value of
        // "2", compared case-insensitively, opens ModeratorActivity; any other value opens
        // SlidingHomeActivity.
        @Override public void onComplete() {
          presenter.dismissProgress();
          if (AppPreference.getString(ResetPasswordActivity.this, "role_id")
              .equalsIgnoreCase("2")) {
            AppHelper.openScreen(ResetPasswordActivity.this, ModeratorActivity.class,
                true);
          } else {
            AppHelper.openScreen(ResetPasswordActivity.this, SlidingHomeActivity.class,
                true);
          }
        }

        @Override public void runInBackground() {
          // Runs before any value below is written, so nothing this call clears can remove the new
          // login values.
          AppUtils.logout(ResetPasswordActivity.this, false);
          AppPreference.putBoolean(context, true, "user_login");
          AppPreference.putString(context, loginResponse.getData().getUserInfo().getName(), "name");
          AppPreference.putString(context, loginResponse.getData().getUserInfo().getAccessToken(),
              "user_access_token");
          // Numeric ids are stored as strings by appending "", so a uId of 42 becomes "42".
          // Readers such as the role check in onComplete compare against these strings.
          AppPreference.putString(context, loginResponse.getData().getUserInfo().getUId() + "",
              "user_id");
          AppPreference.putString(context,
              loginResponse.getData().getUserInfo().getDepartmentId() + "", "u_department_id");
          AppPreference.putString(context,
              loginResponse.getData().getUserInfo().getSubDepartmentId() + "",
              "sub_department_id");
          AppPreference.putString(context, loginResponse.getData().getUserInfo().getRoleId() + "",
              "role_id");
          loginResponse.getData().getUserInfo().save();
          SugarRecord.saveInTx(loginResponse.getData().getDepartments());
          SugarRecord.saveInTx(loginResponse.getData().getAllDepartments());
        }
      }).execute();
    } else {
      presenter.dismissProgress();
      showMessage(loginResponse.getMessage());
    }
  }

  @Override public void onLoginFailure(ServerResponse response) {
    showMessage(response.getMessage());
  }

  /**
   * context is set before bindLayout so that the background task can use it, and bindLayout must
   * come before readUserIdFromIntent.
   */
  @Override public void onCreate(Bundle savedState) {
    initActivity(savedState, this);
    context = this;
    bindLayout();
    readUserIdFromIntent();
  }
}
