/*
 * Reads and writes booleans and strings in one private shared-preferences file. The file is opened
 * lazily by init on first use and then kept in the static prefs field for all later calls. Every
 * method catches its own exceptions and logs them through AppLogger.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference
{
	public static SharedPreferences prefs;

	public static boolean getBoolean(Context context, String key)
	{
		// Returns false both for a missing key and for any failure.
		boolean flag = false;
		try
		{
			if(prefs==null) init(context);
			if(prefs!=null) flag = prefs.getBoolean(key, false);
		}
		catch (Exception e)
		{
			AppLogger.logError("AppPreference", e);
		}
		return flag;
	}

	public static String getString(Context context, String key)
	{
		String str = null;
		try
		{
			if(prefs==null) init(context);

			// There is no null check here: if init failed, the NullPointerException is caught
			// below and null is returned.
			str = prefs.getString(key, null);
		}
		catch (Exception e)
		{
			AppLogger.logError("AppPreference", e);
		}
		return str;
	}

	public static void init(Context context)
	{
		try
		{
			prefs = context.getSharedPreferences("Sample", Context.MODE_PRIVATE);
		}
		catch (Exception e)
		{
			AppLogger.logError("AppPreference", e);
		}
	}

	public static void putBoolean(Context context, boolean value, String key)
	{
		try
		{
			if(prefs==null) init(context);

			if(prefs!=null)
			{
				SharedPreferences.Editor editor = prefs.edit();
				// The remove and the put go into the same editor, and commit writes them together
				// synchronously.
				try{editor.remove(key);}catch (Exception e){AppLogger.logError("AppPreference", e);}
				editor.putBoolean(key, value);
				editor.commit();
			}
		}
		catch(Exception e)
		{
			AppLogger.logError("AppPreference", e);
		}
	}

	public static void putString(Context context, String value, String key)
	{
		try
		{
			if(prefs==null) init(context);

			if(prefs!=null)
			{
				SharedPreferences.Editor editor = prefs.edit();
				try{editor.remove(key);}catch (Exception e){AppLogger.logError("AppPreference", e);}
				editor.putString(key, value);
				editor.commit();
			}
		}
		catch(Exception e)
		{
			AppLogger.logError("AppPreference", e);
		}
	}
}
