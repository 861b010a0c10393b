/*
 * A dialog button callback whose positive button logs out and redirects to the login screen, while
 * the negative button does nothing.
 */
package app.helpers;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public final class LogoutConfirmListener extends MaterialDialog.ButtonCallback
{
	public final Context context;

	public LogoutConfirmListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onNegative(MaterialDialog dialog)
	{
	}

	@Override
	public void onPositive(MaterialDialog dialog)
	{
		AppUtils.logout(context, true);
	}
}
