/*
 * Shows the forgot-password screen and hands all its work to VerificationPresenter, which holds
 * the binding, acts as the layout's model and reports back to this activity as its listener.
 */
package pk.valletia.gov.econnect.activity;

import android.databinding.DataBindingUtil;

import android.os.Bundle;

import app.databinding.EmailBinding;
import app.meeting.VerificationPresenter;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.base.EMeetingActivity;

public class ForgotPasswordActivity extends EMeetingActivity implements VerificationPresenter.VerificationListener
{
	public EmailBinding binding;
	public VerificationPresenter      presenter;
	
	public void initViews()
	{
		binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
		presenter = new VerificationPresenter(this);
		presenter.setListener(this);
		// The presenter gets the binding before it becomes the layout's model.
		presenter.binding = binding;
		binding.setModel(presenter);
	}
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.initActivity(savedInstanceState, this);
		initViews();
	}
	
}
