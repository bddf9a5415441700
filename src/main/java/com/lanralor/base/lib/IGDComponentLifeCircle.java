/*
 * Lifecycle hooks a component plug-in implements, one for each Application or Activity callback it
 * follows. No-argument callbacks take nothing, while onNewIntent and onTrimMemory keep their
 * single typed argument.
 */
package com.lanralor.base.lib;

import android.content.Intent;

/**
 * Hooks of a component plug-in. As with IGDPluginLifeCircle, GDMsgService finds them by name and
 * argument type: grouped arguments come as one Object[].
 */
public interface IGDComponentLifeCircle {
    void application_onCreate(Object[] parame);

    void activity_onCreate(Object[] parame);

    void activity_onStart();

    void activity_onRestart();

    void activity_onResume();

    void activity_onPause();

    void activity_onStop();

    void activity_onDestroy();

    void activity_onBackPressed();

    void activity_onNewIntent(Intent intent);

    void activity_onLowMemory();

    void activity_onTrimMemory(int level);

    void activity_onActivityResult(Object[] parame);

    void activity_onRequestPermissionsResult(Object[] parame);
}
