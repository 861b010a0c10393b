/*
 * Writes an exception to the Android error log and prints its stack trace.
 */
package app.helpers;

import android.util.Log;

public class AppLogger
{
	public static void logError(String className, Exception e)
	{
		// write error log.
		final String error = "Exception = " + e.toString();
		Log.e(className + "", "MyAppointment = " + error);
		e.printStackTrace();
	}
}
