/*
 * Shows the sign-in screen, where RegisterPresenter makes the request and calls back here. A
 * successful response with data starts a CallbackTask that stores the session values in
 * preferences and saves the user and both department lists in the database in the background. When
 * that finishes, it closes the progress and opens the home or moderator screen based on the stored
 * role. Any other response only closes the progress and shows the response's message in a
 * snackbar.
 */
package pk.valletia.gov.econnect.activity;

import android.databinding.DataBindingUtil;
import app.helpers.AppHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;

import com.orm.SugarRecord;

import app.task.callback.TaskCallback;
import app.databinding.SignInBinding;
import app.meeting.RegisterPresenter;
import app.task.CallbackTask;
import app.helpers.AppUtils;
import app.helpers.AppPreference;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.login.LoginResponse;
import pk.valletia.gov.econnect.base.EMeetingActivity;

public class LoginActivity extends EMeetingActivity implements RegisterPresenter.Callback
{
	
	public SignInBinding binding;
	public RegisterPresenter presenter;
	public Context activityContext;
	
	public void initViews()
	{
		binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
		presenter = new RegisterPresenter(this);
		presenter.listener = this;
		presenter.binding = binding;
		binding.setModel(presenter);
		binding.phoneText.setText(Html.fromHtml("04212345678<br><small>ext: 1111, 2222</small>"));
	}
	
	@Override
	public void onMessage(String message)
	{
		AppUtils.showSnackbar(binding.rootLayout, message);
	}
	
	@Override
	public void onLoginSuccess(final LoginResponse response)
	{
		
		// Success needs both status 200 and a data body; a 200 response without data goes to the
		// message branch.
		if (response.getStatusCode() == 200 && response.getData() != null)
		{
			CallbackTask saveInBackground = new CallbackTask(new TaskCallback()
			{
				@Override
				public void runInBackground()
				{
					// Moderator mode is cleared on every login before the new session values are
					// stored, each under its own preference key, with ids stored as strings.
					AppUtils.setModeratorMode(LoginActivity.this, false);
					AppPreference.putBoolean(activityContext, true, "user_login");
					
					AppPreference.putString(activityContext, response.getData().getUserInfo().getName(), "name");
					AppPreference.putString(activityContext, response.getData().getUserInfo().getAccessToken(), "user_access_token");
					AppPreference.putString(activityContext, "" + response.getData().getUserInfo().getUId(), "user_id");
					AppPreference.putString(activityContext, "" + response.getData().getUserInfo().getDepartmentId(), "u_department_id");
					AppPreference.putString(activityContext, "" + response.getData().getUserInfo().getSubDepartmentId(), "sub_department_id");
					AppPreference.putString(activityContext, "" + response.getData().getUserInfo().getRoleId(), "role_id");
					
					response.getData().getUserInfo().save();
					
					// saveInTx writes each department list in one transaction.
					SugarRecord.saveInTx(response.getData().getDepartments());
					SugarRecord.saveInTx(response.getData().getAllDepartments());
				}
				
				@Override
				public void onComplete()
				{
					presenter.dismissProgress();
					Class destination = null;
					destination = SlidingHomeActivity.class;
					// The role is read back from the preference written in runInBackground: "2"
					// opens ModeratorActivity, and any other value opens SlidingHomeActivity.
					if (AppPreference.getString(LoginActivity.this, "role_id").equalsIgnoreCase("2"))
					{
						destination = ModeratorActivity.class;
					}
					AppHelper.openScreen(LoginActivity.this, destination, true);
				}
				
				@Override
				public void onStart()
				{
					//Do nothing here
				}
			});
			saveInBackground.execute();
		}
		else
		{
			{
				presenter.dismissProgress();
				onMessage(response.getMessage());
			}
		}
	}
	
	@Override public void onLoginFailure(ServerResponse response)
	{
		onMessage(response.getMessage());
	}
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.initActivity(savedInstanceState, this);
		// Set before initViews, so the preference writes in the background task have a context.
		activityContext = this;
		initViews();
	}
	
}
