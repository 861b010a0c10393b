/*
 * Drives one attachment pick through two host callbacks. The host calls methodRequiresPermission;
 * without the permissions it only asks for them, and the host must call it again after they are
 * granted. With them it opens the camera or gallery under requestCode. The host then forwards the
 * activity result to onActivityResult, which calls the callback with a path and URI. For a photo,
 * outputFile and outputUri are kept between these two steps.
 */
package app.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import java.io.File;


/**
 * Takes an attachment from the camera (request code 1) or the gallery (request code 2), once the
 * camera and storage permissions are granted, and hands the file to the callback.
 */
public class FilePickerHelper {

    public interface FilePickerCallback {
        void onFileSelected(String filePath, int requestCode, Uri uri);
    }

    /**
     * Both are demanded for either source, so the gallery also needs the camera permission.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public AppCompatActivity activity;
    public Fragment fragment;
    public FilePickerCallback callback;
    /**
     * 1 takes a photo with the camera, 2 picks an image from the gallery.
     */
    public int requestCode;
    /**
     * Set when a camera capture starts and read back on the result. The camera writes the photo
     * here, so its result intent brings no data.
     */
    public File outputFile;
    public Uri outputUri;

    public FilePickerHelper(AppCompatActivity activity, Fragment fragment, FilePickerCallback callback, int requestCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    public void methodRequiresPermission() {
        if (!AppHelper.hasPermissions(activity, PERMISSIONS)) {
            // The permission request reuses the picker's request code, and nothing is opened on
            // this call.
            AppHelper.directRequestPermissions(fragment != null ? fragment : activity, PERMISSIONS, requestCode);
            return;
        }
        Intent intent;
        if (requestCode == 1) {
            // The timestamp keeps photos apart, as IMG_<millis>.jpg in the app's external files
            // folder.
            outputFile = new File(activity.getExternalFilesDir(null), "IMG_" + System.currentTimeMillis() + ".jpg");
            // The authority, the package name plus ".provider", must match a FileProvider that
            // exposes this folder.
            outputUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", outputFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // The result reaches whichever one started it, so the host must forward onActivityResult
        // from that object.
        if (fragment != null)
            fragment.startActivityForResult(intent, requestCode);
        else
            activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled capture or pick does nothing, and the callback is not called.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Request codes other than 1 and 2 are ignored. A gallery pick whose copy fails hands the
        // callback a null path.
        if (requestCode == 1 && outputFile != null)
            callback.onFileSelected(outputFile.getAbsolutePath(), requestCode, outputUri);
        else if (requestCode == 2 && data != null && data.getData() != null)
            callback.onFileSelected(AppHelper.getFilePath(activity, data.getData()), requestCode, data.getData());
    }
}
