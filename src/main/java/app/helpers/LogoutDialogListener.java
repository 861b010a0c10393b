package app.helpers;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public final class LogoutDialogListener extends MaterialDialog.ButtonCallback
{
	public final Context context;

	public LogoutDialogListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onNegative(MaterialDialog dialog)
	{
	}

	/**
	 * Logs out with the redirect flag set; onNegative does nothing.
	 */
	@Override
	public void onPositive(MaterialDialog dialog)
	{
		AppUtils.logout(context, true);
	}
}
