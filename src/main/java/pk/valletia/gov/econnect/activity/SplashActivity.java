/*
 * Runs the launch screen: it binds an empty presenter to the layout, plays a 1.5-second fade-in
 * and calls getToken on FirebaseInstanceId. When the animation ends, it checks the camera and
 * external-storage write permissions under request code 10. With both granted, it routes by the
 * stored login flag and role; otherwise it asks for them. Permission results go to AppHelper, and
 * any activity result triggers the check again. The denial callback shows a settings dialog, and
 * cancelling it finishes the activity.
 */
package pk.valletia.gov.econnect.activity;

import android.databinding.DataBindingUtil;
import app.helpers.AppHelper;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.databinding.LoaderBaseBinding;
import app.helpers.AppPreference;
import app.helpers.IntentKey;
import app.meeting.EmptyPresenter;

import com.google.firebase.iid.FirebaseInstanceId;

import app.util.permission.AfterPermissionGranted;
import app.util.permission.AlertDialogHelper;
import app.util.permission.PermissionCallbacks;

import java.util.List;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.base.EMeetingActivity;

public class SplashActivity extends EMeetingActivity implements PermissionCallbacks {

  public LoaderBaseBinding binding;
  public EmptyPresenter presenter;
  /**
   * Both permissions are checked and requested together; missing either one counts as not granted.
   */
  public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  // Shows the settings dialog; cancelling it closes the app
  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    if (perms != null) {
      String permissionSet = "";
      String dialogContent = "";
      for (int i = 0; i < perms.size(); i++) {
        permissionSet += perms.get(i);
        dialogContent += perms.get(i) + "\n";
      }
    }
    String positiveBtnText = getString(R.string.setting);
    String rationale =
        getString(R.string.rationale_ask_again) + "\nLocation";
    String title = getString(R.string.title_settings_dialog);
    String negativeBtnText = getString(R.string.btn_cancel);

    // The helper is given request code 10, the same code as the permission request, and a listener
    // that finishes the activity.
    AlertDialogHelper settingsDialog =
        new AlertDialogHelper(this, this, rationale, title, positiveBtnText, negativeBtnText,
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                finish();
              }
            }, 10, null);
    settingsDialog.dialog.show();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // The no-title window feature has to be requested before bindViews sets the content view,
    // which is why it comes first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.initActivity(savedInstanceState, this);
    bindViews();
    startFadeAnimation();
    FirebaseInstanceId.getInstance().getToken();
  }

  /**
   * A true login flag means role_id is read and compared case-insensitively with "2", which opens
   * ModeratorActivity; any other role opens SlidingHomeActivity. Without the flag, LoginActivity
   * opens with IS_FROM_LOGIN set to true.
   */
  public void navigateNext() {
    boolean user_login = AppPreference.getBoolean(this, "user_login");
    if (user_login) {
      String roleId = AppPreference.getString(this, "role_id");
      if (roleId.equalsIgnoreCase("2")) {
        AppHelper.openScreen(this, ModeratorActivity.class, true);
      } else {
        AppHelper.openScreen(this, SlidingHomeActivity.class, true);
      }
    } else {
      Bundle args = new Bundle();
      args.putBoolean(IntentKey.IS_FROM_LOGIN.value, true);
      AppHelper.openScreen(this, LoginActivity.class, true, args);
    }
  }

  /**
   * Annotated with request code 10, the same code it passes to requestPermissions. It navigates
   * only when every entry in permissions is already granted.
   */
  @AfterPermissionGranted(10) private void methodRequiresPermission() {
    if (AppHelper.hasPermissions(SplashActivity.this, permissions)) {
      proceed();
    } else {
      AppHelper.requestPermissions(SplashActivity.this,
          "Application requires following permissions to work properly", 10, permissions);
    }
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
    if (perms != null) {
      String permissionSet = "";
      for (int i = 0; i < perms.size(); i++) {
        permissionSet += perms.get(i);
      }
    }
  }

  /**
   * Every returning activity result triggers the permission check again, for example after coming
   * back from the settings screen.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    methodRequiresPermission();
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Hands the raw result to AppHelper together with this activity, which implements
    // PermissionCallbacks.
    AppHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  public void bindViews() {
    binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
    presenter = new EmptyPresenter(this);
    binding.setViewModel(presenter);
  }

  public void startFadeAnimation() {
    Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.custom_fadein_translation);
    // The 1500 ms set here overrides the resource's own duration. Because the permission check
    // starts only in onAnimationEnd, navigation waits at least this long.
    animation1.setDuration(1500);
    binding.rootLayout.startAnimation(animation1);
    animation1.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation arg0) {
        methodRequiresPermission();
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  public void proceed() {
    navigateNext();
  }
}
