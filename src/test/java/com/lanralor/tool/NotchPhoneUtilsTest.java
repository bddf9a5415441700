/*
 * Drives GDToolUtils' screen-shape queries under Robolectric and checks each answer. An answer
 * comes either as a message to Unity, read back through UnityHost.unityMessages, or as a JSON
 * string handed to the given callback and collected in answers. The first test uses the runner's
 * own SDK for the API 28 path and calls UnityHost.settle before its checks. The others call belowP
 * first and check straight after their calls. Each test launches a fresh activity in launch, and
 * restoreSdk puts the static SDK_INT back afterwards.
 */
package com.lanralor.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.lanralor.UnityHost;
import com.lanralor.plugin.GDActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Screen shape for Unity: the platform's cutout from API 28, brands and the model list below it. */
@RunWith(RobolectricTestRunner.class)
public class NotchPhoneUtilsTest {
    /**
     * Read when the test instance is made, before any test body runs; restoreSdk writes it back
     * because belowP overwrites the static field.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    /**
     * Callback answers in call order; each test compares the whole list, so an extra, missing or
     * reordered answer fails too.
     */
    private final List<String> answers = new ArrayList<>();
    private GDActivity activity;

    @Before
    public void launch() {
        activity = UnityHost.launch();
        // Drops log entries written during launch, before the test body makes its calls.
        ShadowLog.clear();
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * Sets SDK 27, one below API 28, so the answers come from the brand and model rules rather
     * than the platform cutout.
     */
    private static void belowP(String brand, String model) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        ShadowBuild.setBrand(brand);
        ShadowBuild.setModel(model);
    }

    @Test
    public void fromApi28TheDecorViewsCutoutAnswersAfterItsPost() {
        GDToolUtils.hasNotch();
        GDToolUtils.GetSetIsHideDisplayArea(answers::add);
        GDToolUtils.getNotchScale(answers::add);
        // Runs the pending posted work, so that the answers below are checked only after it has
        // run.
        UnityHost.settle();
        assertEquals(List.of("Main.UnityTooltoGameMessage: {\"function\":\"hasNotch\",\"status\":\"0\"}"),
                UnityHost.unityMessages());
        // On the same device hasNotch gives 0 while IsHideDisplayArea gives 1, and getScale gives
        // 0.
        assertEquals(List.of("{\"function\":\"IsHideDisplayArea\",\"status\":\"1\"}",
                "{\"function\":\"getScale\",\"status\":\"0\"}"), answers);

        // Checked after the queries: the window must now let content lay out into the cutout along
        // the short edges.
        GDToolUtils.setFullScreen();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void belowApi28OppoIsNotchedByFeatureWithAFixedHeight() {
        belowP("OPPO", "PACM00");
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        GDToolUtils.hasNotch(answers::add);
        GDToolUtils.hasRoundScreen();
        GDToolUtils.getScale();
        // Read as a float so that 80 / width is a floating-point division like the expected
        // string's; with an int, 80 / 1080 would give 0, while a float width of 320 gives 0.25.
        float width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(List.of("{\"function\":\"hasNotch\",\"status\":\"1\"}"), answers);
        assertEquals(List.of("Main.UnityTooltoGameMessage: {\"function\":\"hasRoundScreen\",\"status\":\"1\"}",
                "Main.UnityTooltoGameMessage: {\"function\":\"getScale\",\"status\":\"" + (80 / width) + "\"}"),
                UnityHost.unityMessages());
    }

    @Test
    public void belowApi28OtherBrandsGoByTheModelListAnExternalCopyFirst() throws Exception {
        // Pixel 3 XL is in the model list used when no external file exists, so it gives 1; Pixel
        // 3 is not, so it gives 0.
        belowP("google", "Pixel 3 XL");
        GDToolUtils.hasNotch(answers::add);
        ShadowBuild.setModel("Pixel 3");
        GDToolUtils.hasNotch(answers::add);
        File external = new File(activity.getExternalFilesDir("http_res/data/SDKConfig/"), "NotchScreenPhoneList.txt");
        // Once this comma-separated file exists, the same Pixel 3 gives 1: the file wins over the
        // list and is read again on each call, not cached from the earlier call.
        Files.write(external.toPath(), "Pixel 3,Pixel 4".getBytes());
        GDToolUtils.hasNotch(answers::add);
        assertEquals(List.of("{\"function\":\"hasNotch\",\"status\":\"1\"}", "{\"function\":\"hasNotch\",\"status\":\"0\"}",
                "{\"function\":\"hasNotch\",\"status\":\"1\"}"), answers);
    }

    @Test
    public void belowApi28HiddenAreaIsReadFromXiaomiAndHuaweiSettingsOnly() {
        ContentResolver resolver = activity.getContentResolver();
        // Both settings are switched on once, before the loop; Xiaomi and HUAWEI then answer 1
        // while samsung answers 0 with the same settings on.
        Settings.Global.putInt(resolver, "force_black", 1);
        Settings.Secure.putInt(resolver, "display_notch_status", 1);
        for (String brand : new String[]{"Xiaomi", "HUAWEI", "samsung"}) {
            belowP(brand, "any");
            GDToolUtils.GetSetIsHideDisplayArea(answers::add);
        }
        assertEquals(List.of("{\"function\":\"IsHideDisplayArea\",\"status\":\"1\"}",
                "{\"function\":\"IsHideDisplayArea\",\"status\":\"1\"}",
                "{\"function\":\"IsHideDisplayArea\",\"status\":\"0\"}"), answers);
    }
}
