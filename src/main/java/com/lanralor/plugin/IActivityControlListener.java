/*
 * One method for each dispatch path, generic motion and keys; returning false lets the activity
 * handle the event as usual.
 */
package com.lanralor.plugin;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Sees GDActivity's input first; returning true keeps the event from Unity.
 */
public interface IActivityControlListener {
    boolean dispatchGenericMotionEvent(MotionEvent event);

    boolean dispatchKeyEvent(KeyEvent event);
}
