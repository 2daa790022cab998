/*
 * Abstract splash screen that, after the onSplashBefore hook, shows a full-screen image whose
 * layout and drawable are looked up by name in the host package. It sets the orientation from the
 * master config and, two seconds later, shows the privacy dialog, whose finish triggers
 * onSplashFinish. When either resource is missing, onSplashFinish runs at once and no splash is
 * shown.
 */
package com.yd.lib.csmaster.sdk;

import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.yd.master.api.CSMasterActivity;
import com.yd.master.callback.CSMasterPrivateCallBack;
import com.yd.master.utils.PrivacyUtils;

public abstract class YdMasterSplashActivity extends CSMasterActivity {
   private ImageView imageView;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // No title and fullscreen must be set before setContentView, or Android rejects the window
      // feature request.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.onSplashBefore(this, savedInstanceState);
      int contentViewId = this.getResources().getIdentifier("csmaster_splash_9377", "layout", this.getPackageName());
      int bgId = this.getResources().getIdentifier("bg_master_splash_land", "drawable", this.getPackageName());
      // getIdentifier returns 0 for a missing resource, so both the layout and the background must
      // exist in the host package for the splash to show.
      if (contentViewId != 0 && bgId != 0) {
         this.setContentView(contentViewId);
         this.imageView = this.findViewById(this.getResources().getIdentifier("iv_splash", "id", this.getPackageName()));
         int orientation;
         if (YdMasterSDK.getInstance().masterConfig.isLandscape()) {
            // This follows the master config.
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
         } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
         }

         // The orientation is read from the shared SDK instance's master config, which must
         // already be set when this activity starts.
         this.setRequestedOrientation(orientation);
         this.imageView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), this.getResources().getIdentifier("bg_master_splash_land", "drawable", this.getPackageName())));
         // Show the privacy dialog after the splash has been visible for two seconds
         (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
               PrivacyUtils.showPrivacyDailog(YdMasterSplashActivity.this, new CSMasterPrivateCallBack() {
                  @Override
                  public void onFinish() {
                     YdMasterSplashActivity.this.onSplashFinish();
                  }
               });
            }
         }, 2000L);
      } else {
         this.onSplashFinish();
      }

   }
}
