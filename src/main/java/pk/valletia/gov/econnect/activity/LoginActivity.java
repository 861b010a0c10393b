package pk.valletia.gov.econnect.activity;

import a.b.e_2;
import a.c.i.a.z;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;

import c.l.d_2;

import app.emeeting.mobile.core.callbacks.BackgroundTaskCallback;
import app.emeeting.mobile.core.databinding.ActivityLoginBinding;
import app.emeeting.mobile.core.presenter.LoginPresenter;
import app.emeeting.mobile.core.tasks.BackgroundTask;
import app.helpers.AppUtils;
import app.emeeting.mobile.core.utils.PreferenceUtils;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.login.LoginResponse;
import pk.valletia.gov.econnect.base.EMeetingActivity;

public class LoginActivity extends EMeetingActivity implements LoginPresenter.Listener
{
	
	public ActivityLoginBinding binding;
	public LoginPresenter presenter;
	public Context activityContext;
	
	public void initViews()
	{
		binding = (ActivityLoginBinding) e_2.a(this, R.layout.activity_login);
		presenter = new LoginPresenter(this);
		presenter.listener = this;
		presenter.binding = binding;
		binding.setPresenter(presenter);
		binding.phoneText.setText(Html.fromHtml("04212345678<br><small>ext: 1111, 2222</small>"));
	}
	
	@Override
	public void onMessage(String message)
	{
		AppUtils.showMessage(binding.forgotContainer, message);
	}
	
	@Override
	public void onLoginSuccess(final LoginResponse response)
	{
		
		if (response.getStatusCode() == 200 && response.getData() != null)
		{
			BackgroundTask saveInBackground = new BackgroundTask(new BackgroundTaskCallback()
			{
				@Override
				public void runInBackground()
				{
					AppUtils.setModeratorMode(LoginActivity.this, false);
					PreferenceUtils.putBoolean(activityContext, true, "user_login");
					
					PreferenceUtils.putString(activityContext, response.getData().getUserInfo().getName(), "name");
					PreferenceUtils.putString(activityContext, response.getData().getUserInfo().getAccessToken(), "user_access_token");
					PreferenceUtils.putString(activityContext, "" + response.getData().getUserInfo().getUId(), "user_id");
					PreferenceUtils.putString(activityContext, "" + response.getData().getUserInfo().getDepartmentId(), "u_department_id");
					PreferenceUtils.putString(activityContext, "" + response.getData().getUserInfo().getSubDepartmentId(), "sub_department_id");
					PreferenceUtils.putString(activityContext, "" + response.getData().getUserInfo().getRoleId(), "role_id");
					PreferenceUtils.putString(activityContext, binding.passwordField.getText().toString(), "user_password");
					
					response.getData().getUserInfo().save();
					
					d_2.saveInTx(response.getData().getDepartments());
					d_2.saveInTx(response.getData().getAllDepartments());
				}
				
				@Override
				public void onComplete()
				{
					presenter.dismissProgress();
					Class destination = null;
					destination = SlidingHomeActivity.class;
					if (PreferenceUtils.getString(LoginActivity.this, "role_id").equalsIgnoreCase("2"))
					{
						destination = ModeratorActivity.class;
					}
					z.a(LoginActivity.this, destination, true);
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
		activityContext = this;
		initViews();
	}
	
}
