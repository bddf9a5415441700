/*
 * Starts Tencent Bugly crash reporting when the activity is created, using the Context passed as
 * the first array element. Every other lifecycle hook is empty.
 */
package com.lanralor.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanralor.base.lib.IGDComponentLifeCircle;
import com.tencent.bugly.crashreport.CrashReport;

public class GDPluginPush implements IGDComponentLifeCircle {

    @Override
    public void activity_onCreate(Object[] parame) {
        // parame[0] must be a Context; anything else throws ClassCastException, and an empty array
        // throws an index exception.
        Context context = (Context)parame[0];
        CrashReport.initCrashReport(context);
        Log.d("good321","Tencent XinGe On Create !");
    }

    @Override
    public void activity_onActivityResult(Object[] parame) {

    }

    @Override
    public void activity_onRequestPermissionsResult(Object[] parame) {

    }

    @Override
    public void activity_onNewIntent(Intent intent) {

    }
    
    @Override
    public void activity_onStart() {

    }

    @Override
    public void activity_onRestart() {

    }

    @Override
    public void activity_onResume()
    {

    }

	@Override
	public void activity_onPause() {
		
	}

    @Override
    public void activity_onStop() {

    }
    
    @Override
    public void activity_onDestroy() {

    }
    
    @Override
    public void activity_onBackPressed() {

    }

    @Override
    public void activity_onLowMemory() {

    }

    @Override
    public void activity_onTrimMemory(int level) {

    }

	/**
	 * Empty, so crash reporting starts only from the activity hook, not at application creation.
	 */
	@Override
	public void application_onCreate(Object[] parame) {
		
	}

}
