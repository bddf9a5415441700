package com.lanralor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashStartsGameActivityWhichBecomesUnitysActivity() {
        GDSplash splash = Robolectric.buildActivity(GDSplash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GDActivity.class.getName(), next.getComponent().getClassName());

        GDActivity game = Robolectric.buildActivity(GDActivity.class, next).setup().get();
        assertSame(game, UnityPlayer.currentActivity);
    }
}
