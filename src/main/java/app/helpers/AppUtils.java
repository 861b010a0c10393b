/*
 * Static helpers used across the app. getSignatureHash digests the app's first signing
 * certificate, encrypts it with the shared AesCrypto instance and caches the hex result.
 * getRequestParams and logout read and clear the session values kept in AppPreference. logout also
 * deletes the Sugar tables holding user and department data. The rest covers dialogs, snackbars,
 * toasts, date formatting, hiding the keyboard and opening a file picker.
 */
package app.helpers;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.iid.FirebaseInstanceId;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orm.SugarRecord;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.activity.LoginActivity;
import pk.valletia.gov.econnect.api.response.login.AllDepartments;
import pk.valletia.gov.econnect.api.response.login.Departments;
import pk.valletia.gov.econnect.api.response.login.UserInfo;
import pk.valletia.gov.econnect.base.EMeetingActivity;
import pk.valletia.gov.econnect.base.EMeetingApplication;
import pk.valletia.gov.econnect.model.DBModel;

public class AppUtils
{
	/**
	 * Holds the last successful result of getSignatureHash; it is not reset when a call fails.
	 */
	public static String hashedSignature;

	// Encrypted hex form of the SHA hash of the package's first signature
	public static String getSignatureHash(Context context, String packageName)
	{
		try
		{
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

			Signature[] signatures = packageInfo.signatures;

			if (signatures.length > 0)
			{
				Signature sign = signatures[0];
				// "SHA" is SHA-1, giving 20 bytes. Base64 DEFAULT turns these into 28 characters
				// plus a trailing newline, which is 29 characters. Encryption pads that to 32, so
				// the result is 64 hex characters.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(sign.toByteArray());
				String hash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				// Needs AesCrypto.init() to have run earlier; otherwise the NullPointerException
				// goes to the generic catch and the method returns null.
				byte[] uName = AesCrypto.instance.encrypt(hash);
				hashedSignature = AesCrypto.toHex(uName);

				return hashedSignature;
			}
		}
		catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	public static void showConfirmDialog(final Context context, String message)
	{
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		builder.content(message);
		builder.positiveText(android.R.string.ok);
		builder.negativeText(android.R.string.cancel);
		builder.negativeColor(EMeetingApplication.getAppResources().getColor(R.color.app_header_bg));
		builder.positiveColor(EMeetingApplication.getAppResources().getColor(R.color.app_header_bg));
		builder.callback(new MaterialDialog.ButtonCallback()
		{
			@Override
			public void onPositive(MaterialDialog dialog)
			{
				// The OK button releases the shared media player and clears it, and sets
				// sessionFlag only when a player existed; no handler is set for cancel.
				if (EMeetingApplication.mediaPlayer != null)
				{
					EMeetingApplication.mediaPlayer.stop();
					EMeetingApplication.mediaPlayer.release();
					EMeetingApplication.mediaPlayer = null;
					EMeetingApplication.sessionFlag = true;
				}
				if (context instanceof Activity)
				{
					((Activity) context).finish();
				}

			}
		});
		builder.build().show();
	}

	public static void showSnackbar(View view, String message)
	{
		Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
		View snackbarView = snackbar.getView();
		TextView textView = snackbarView.findViewById(R.id.snackbar_text);
		// Lets a long message wrap to two lines in the snackbar.
		textView.setMaxLines(2);
		snackbar.show();
	}

	// Get Access token
	public static String getAccessToken(final Context context)
	{
		return AppPreference.getString(context, "user_access_token");
	}

	// Format date
	public static String formatDate(String strDate)
	{
		// Turns yyyy-MM-dd into dd MMM yyyy, using the default locale's month abbreviation. Null,
		// empty or unparseable input is returned unchanged.
		if (strDate != null && !strDate.equalsIgnoreCase(""))
		{
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try
			{
				Date date = dateFormat.parse(strDate);
				dateFormat.applyPattern("dd MMM yyyy");
				strDate = dateFormat.format(date);
			}
			catch (final ParseException e)
			{
				e.printStackTrace();
			}

			return strDate;

		}
		else
		{
			return strDate;
		}

	}


	// Get App Key Params
	public static Map getAppKeyParams()
	{
		Map params = new HashMap();
		params.put("app_key", AppConstants.APP_KEY);
		return params;
	}

	// Get Request Params
	public static Map<String, String> getRequestParams(final Context context, final boolean isUserLogin)
	{
		final Map<String, String> params = new HashMap<>();
		params.put("app_key", AppConstants.APP_KEY);
		params.put("version_name", "1.0.0");
		params.put("version_code", "1");
		params.put("device_type", "android");
		// The token is fetched twice; a null token is sent as an empty string, so the key is
		// always present.
		if (FirebaseInstanceId.getInstance().getToken() != null)
		{
			params.put("device_token", FirebaseInstanceId.getInstance().getToken());
		}
		else
		{
			params.put("device_token", "");
		}

		// Coordinates are added only when the caller is an EMeetingActivity that currently has a
		// location.
		if (context instanceof EMeetingActivity)
		{
			EMeetingActivity activity = (EMeetingActivity) context;
			if (activity != null)
			{
				LatLng latLng = activity.currentLatLng();
				if (latLng != null)
				{
					params.put("latitude", latLng.latitude + "");
					params.put("longitude", latLng.longitude + "");
				}
			}
		}
		if (isUserLogin)
		{
			// These values can be null when never stored, and HashMap keeps null entries; only
			// access_token is replaced by an empty string.
			params.put("u_id", AppPreference.getString(context, "user_id"));
			params.put("u_department_id", AppPreference.getString(context, "u_department_id"));
			params.put("sub_department_id", AppPreference.getString(context, "sub_department_id"));
			params.put("role_id", AppPreference.getString(context, "role_id"));
			if (getAccessToken(context) != null)
			{
				params.put("access_token", getAccessToken(context));
			}
			else
			{
				params.put("access_token", "");
			}
		}
		return params;
	}

	// Hide Keyboard
	public static void hideKeyboard(final Activity activity)
	{
		// Does nothing when no view has focus, because the window token comes from the focused
		// view.
		if (activity.getCurrentFocus() != null)
		{
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	// open file picker
	public static void openFilePicker(final Context context, final int resultCode)
	{
		String[] mimeTypes = {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" // .doc & .docx
				, "text/plain", "image/*", "application/pdf", "application/zip"};

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
			if (mimeTypes.length > 0)
			{
				intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
			}
		}
		else
		{
			String mimeTypesStr = "";

			for (String mimeType : mimeTypes)
			{
				mimeTypesStr += mimeType + "|";
			}

			intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
		}
		(((Activity) context)).startActivityForResult(Intent.createChooser(intent, "ChooseFile"), resultCode);
	}

	// Logout from application
	public static void logout(Context context, boolean redirectToLogin)
	{
		// Session keys are overwritten with false or empty strings rather than removed, so
		// getString later returns "" instead of null.
		AppPreference.putBoolean(context, false, "user_login");
		AppPreference.putString(context, "", "name");
		AppPreference.putString(context, "", "user_access_token");
		AppPreference.putString(context, "", "user_id");
		AppPreference.putString(context, "", "u_department_id");
		AppPreference.putString(context, "", "sub_department_id");
		AppPreference.putString(context, "", "role_id");
		AppPreference.putString(context, "", "user_password");

		SugarRecord.deleteAll(UserInfo.class);
		SugarRecord.deleteAll(Departments.class);
		SugarRecord.deleteAll(AllDepartments.class);

		SugarRecord.deleteAll(DBModel.class);

		if (redirectToLogin)
		{
			AppHelper.openScreen(context, LoginActivity.class, true);
		}
	}

	public static void showToast(Context context, String msg)
	{
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	// Remember whether the signed-in user works in moderator mode
	public static void setModeratorMode(Context context, boolean moderator)
	{
		// Stored under "moderator_mode" through AppPreference.
		AppPreference.putBoolean(context, moderator, "moderator_mode");
	}
}
