/*
 * Shows the splash screen. It asks for the permissions in ConstUtils.permissions, writes the
 * installed version name into the version label, and fades the welcome image in over three
 * seconds. When the fade ends it runs the VersionHelper update check, and only that check's
 * autoLogin callback opens MainActivity and closes this screen. Permission results go through
 * PermissionGen, which calls the methods annotated with request code 100.
 */
package com.belvilix.wordictionary;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belvilix.wordictionary.network.VersionHelper;
import com.belvilix.wordictionary.utils.ConstUtils;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class WelcomeActivity extends AppCompatActivity {
    protected static final String TAG = "WelcomeActivity";
    ImageView WelcomeImage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // 权限申请
        needPermission();
        //设置欢迎页版本信息
        try {
            // Flag 0 asks for no extra package data, and only versionName is read. If this lookup
            // or the label update throws, onCreate returns here, so the image fade and the update
            // check that follows it are never started.
            PackageInfo pi = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            TextView textView = findViewById(R.id.app_version);
            textView.setText("版本:" +pi.versionName);
        }catch (Exception e){
            return;
        }

        WelcomeImage = findViewById(R.id.welcomeImage);

        // Fades from 10% to full opacity over 3000 ms. The end of this fade is the only trigger
        // for checkVersion.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(3000);

        WelcomeImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 欢迎页动画结束后 首先检测版本更新
                checkVersion();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void checkVersion() {
        VersionHelper versionHelper = new VersionHelper(this);
        // dontLogin does nothing, so in that case the app stays on this screen. autoLogin starts
        // MainActivity, applies the scale transition and finishes this activity so Back does not
        // return to the splash.
        versionHelper.updateApp(new VersionHelper.AutoLoginListener() {
            @Override
            public void autoLogin() {
                try {
                    Intent intent = new Intent();
                    intent.setClass(WelcomeActivity.this, MainActivity.class);
                    WelcomeActivity.this.startActivity(intent);
                    overridePendingTransition(R.anim.scale_in_disappear, R.anim.scale_out_disappear);
                    WelcomeActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dontLogin() {
            }
        });
    }

    /**
     * 申请所需权限
     */
    private void needPermission() {
        // Request code 100 must match the @PermissionFail and @PermissionSuccess annotations
        // below, which PermissionGen uses to pick the callback.
        PermissionGen.needPermission(this, 100, ConstUtils.permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to PermissionGen, which dispatches to the annotated methods;
        // without this call neither callback runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionFail(requestCode = 100)
    public void onPermissionFail() {
        Toast.makeText(this, "权限申请失败，请到权限设置中信任权限", Toast.LENGTH_SHORT).show();
    }

    @PermissionSuccess(requestCode = 100)
    public void onPermissionSuccess() {
    }
}
