/*
 * Holds fixed numbers, plus keys and URLs that start null and are assigned once at start-up.
 */
package app.helpers;

/**
 * App-wide values. The keys and URLs are filled in by EMeetingApplication from native-lib.
 */
public class AppConstants
{
	public static final int ZERO = 0;
	public static final int EMPTY_COUNT = 0;
	public static final int maxDepartments = 0;
	// Length of an empty JSON list ("[]"): cached meeting lists no longer than this are not parsed.
	public static final int MIN_MEETINGS_LENGTH = 2;
	public static final String LOG_TAG = "EMeeting";

	/**
	 * Null until start-up assigns them, so reading them earlier gets null.
	 */
	public static String AES_KEY;
	public static String AES_IV;
	public static String APP_KEY;
	public static String baseUrl;
	/**
	 * ApiClient reads this when constructed, so it must be set before the first ApiClient.
	 */
	public static String apiUrl;
	public static String signatureHash;
	public static String activeSignatureHash;
}
