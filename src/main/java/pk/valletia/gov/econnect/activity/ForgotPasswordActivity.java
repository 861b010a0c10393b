package pk.valletia.gov.econnect.activity;

import a.b.e_2;

import android.os.Bundle;

import app.emeeting.mobile.core.databinding.ActivityForgotPasswordBinding;
import app.emeeting.mobile.core.presenter.ForgotPasswordPresenter;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.base.EMeetingActivity;

public class ForgotPasswordActivity extends EMeetingActivity implements ForgotPasswordPresenter.Listener
{
	public ActivityForgotPasswordBinding binding;
	public ForgotPasswordPresenter      presenter;
	
	public void initViews()
	{
		binding = (ActivityForgotPasswordBinding) e_2.a(this, R.layout.activity_forgot_password);
		presenter = new ForgotPasswordPresenter(this);
		presenter.setListener(this);
		presenter.meetingPresenter = binding;
		binding.setPresenter(presenter);
	}
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.initActivity(savedInstanceState, this);
		initViews();
	}
	
}
