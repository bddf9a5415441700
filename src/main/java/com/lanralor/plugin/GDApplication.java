/*
 * Sets up the plug-ins once per process, when the application starts.
 */
package com.lanralor.plugin;

import android.app.Application;

import com.lanralor.base.lib.GDGameService;
import com.lanralor.base.utils.GDPluginService;

/**
 * The app's start: enables the plug-ins named in GDBaseFunc.json, then lets them read their
 * configuration.
 */
public class GDApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GDPluginService.init(this);
        // Runs after init, so the plug-ins init enabled are the ones that receive this call.
        GDGameService.application_onCreate(this);
    }
}
