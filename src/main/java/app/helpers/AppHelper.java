/*
 * Static helpers with no shared state. The permission methods work as a pair: requestPermissions
 * or directRequestPermissions start a request. The host then passes the platform's answer to
 * onRequestPermissionsResult, which calls the receiver's callbacks and reruns its annotated
 * methods. getFilePath turns a picked content URI into a path a multipart upload can read, and
 * textPart builds that upload's text fields.
 */
package app.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.util.permission.AfterPermissionGranted;
import app.util.permission.PermissionCallbacks;
import app.util.permission.PermissionRequestClickListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The app's shared helpers: screen navigation, runtime permissions, files, images, multipart text
 * parts and the connectivity check.
 */
public class AppHelper {

    /**
     * Opens the screen of the given class; finish leaves the current screen (and task) for good.
     */
    public static void openScreen(Context context, Class<?> screen, boolean finish) {
        // Opens the screen with no extras.
        openScreen(context, screen, finish, null);
    }

    public static void openScreen(Context context, Class<?> screen, boolean finish, Bundle extras) {
        Intent intent = new Intent(context, screen);
        if (extras != null)
            intent.putExtras(extras);
        // CLEAR_TASK only works together with NEW_TASK. Together they empty the back stack, so
        // Back on the new screen leaves the app. NEW_TASK also lets a non-Activity context start
        // the screen.
        if (finish)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Only an Activity context can be finished. Any other context starts the screen and
        // returns.
        if (finish && context instanceof Activity)
            ((Activity) context).finish();
    }

    /**
     * Whether every listed permission is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array returns true.
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /**
     * Asks for the permissions, first explaining why when the system says an explanation is due.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String[] permissions) {
        // A single permission that needs an explanation shows one non-cancelable dialog for the
        // whole array, and its OK button receives all the permissions with the request code. If
        // none needs one, everything is asked at once.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                new AlertDialog.Builder(activity).setMessage(rationale).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new PermissionRequestClickListener(activity, permissions, requestCode))
                        .show();
                return;
            }
        }
        directRequestPermissions(activity, permissions, requestCode);
    }

    /**
     * Asks for the permissions from an Activity or a Fragment host.
     */
    public static void directRequestPermissions(Object host, String[] permissions, int requestCode) {
        // A host of any other type, or a platform Fragment below API 23, gets no request and so no
        // result callback.
        if (host instanceof Activity)
            ActivityCompat.requestPermissions((Activity) host, permissions, requestCode);
        else if (host instanceof Fragment)
            ((Fragment) host).requestPermissions(permissions, requestCode);
        else if (host instanceof android.app.Fragment && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ((android.app.Fragment) host).requestPermissions(permissions, requestCode);
    }

    /**
     * Hands a permission result to the receiver: its granted and denied callbacks, and, when all
     * were granted, its methods annotated with this request code.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The two arrays are paired by index, so grantResults must be at least as long as
        // permissions. An interrupted request delivers empty arrays, and then nothing is called.
        for (int i = 0; i < permissions.length; i++)
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        if (receiver instanceof PermissionCallbacks) {
            if (!granted.isEmpty())
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            if (!denied.isEmpty())
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
        }
        // Annotated methods rerun only when nothing was denied and at least one was granted. With
        // CAMERA granted and storage denied, only the two callbacks run.
        if (denied.isEmpty() && !granted.isEmpty()) {
            // getDeclaredMethods lists the receiver's own class only, not its superclasses, and
            // includes private methods, hence setAccessible. invoke passes no arguments, so
            // annotated methods must take none.
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation != null && annotation.value() == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (Exception e) {
                        // A failure inside the annotated method, or a wrong signature, is rethrown
                        // unchecked, so it crashes instead of being skipped.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /**
     * A readable file path for a picked content: the file itself, or a copy in the cache folder.
     */
    public static String getFilePath(Context context, Uri uri) {
        // A file URI already names a readable path, so no copy is made.
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        // Fallback name when the provider returns no display name.
        String name = uri.getLastPathSegment();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null)
                name = cursor.getString(0);
            cursor.close();
        }
        // getName keeps only the last path component, so the copy always lands directly in the
        // cache folder. A later pick with the same name overwrites it.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } catch (Exception e) {
            // Any failure gives null, including a provider that returns no stream. A partly
            // written copy may remain in the cache.
            return null;
        }
        return file.getAbsolutePath();
    }

    public static void displayImage(ImageView imageView, String url) {
        // Universal Image Loader's singleton does the loading and caching.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * A text part of a multipart request.
     */
    public static RequestBody textPart(String value) {
        // A null value is sent as an empty text part, so the field is never left out.
        return RequestBody.create(MediaType.parse("text/plain"), value != null ? value : "");
    }

    /**
     * Whether the device is connected to a network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network when this is null.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
