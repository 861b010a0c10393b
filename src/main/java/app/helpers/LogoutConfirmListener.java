package app.helpers;

import android.content.Context;

import c.a.a.c_2;

public final class LogoutConfirmListener extends c_2.d_2
{
	public final Context context;

	public LogoutConfirmListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void a(c_2 dialog)
	{
	}

	/**
	 * Logs out and redirects. The other callback is empty.
	 */
	@Override
	public void b(c_2 dialog)
	{
		AppUtils.logout(context, true);
	}
}
