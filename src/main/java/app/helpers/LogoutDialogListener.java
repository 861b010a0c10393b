package app.helpers;

import android.content.Context;

import c.a.a.c_2;

public final class LogoutDialogListener extends c_2.d_2
{
	public final Context context;

	public LogoutDialogListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void a(c_2 dialog)
	{
	}

	/**
	 * Logs out with the redirect flag set; a does nothing.
	 */
	@Override
	public void b(c_2 dialog)
	{
		AppUtils.logout(context, true);
	}
}
