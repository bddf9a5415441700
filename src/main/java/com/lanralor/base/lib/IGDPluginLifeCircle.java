/*
 * Lists the lifecycle hooks a plugin can provide, named to match the strings that GDGameService
 * forwards.
 */
package com.lanralor.base.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

public interface IGDPluginLifeCircle {

    void application_onCreate(Application application);
	
    //Activity的生命周期
    void activity_onCreate(Activity activity, Bundle bundle);
    void activity_onStart();
    void activity_onStop();
    void activity_onDestroy();
    void activity_onPause();
    void activity_onResume();
    void activity_onRestart();
    void activity_onSaveInstanceState(Bundle outState);
    void activity_onRestoreInstanceState(Bundle savedInstanceState);
    void activity_onWindowFocusChanged(boolean hasFocus);
    void activity_onNewIntent(Intent data);
    void activity_onBackPressed();

    void activity_onLowMemory();
    void activity_onActivityResult(int requestCode, int resultCode, Intent data);

    void activity_onTrimMemory(int level);
    /**
     * The permission result arrives as one array holding requestCode, permissions and grantResults
     * in that order, matching how GDGameService packs it.
     */
    void activity_onRequestPermissionsResult(Object[] params);
}
