/*
 * Launches the app through its launcher intent and follows the splash to the main menu. The first
 * test checks that the splash shows a rotate animation and starts nothing until the window is
 * drawn and three seconds pass. It then builds the menu and prints its title and button labels.
 * The second test starts the splash with Utils.SplashScreen already true and checks that the menu
 * still opens exactly once. The @Before method resets that static flag because its value outlives
 * each test.
 */
package com.quanotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;


import com.quanotra.utility.Utils;
import com.sollario.dphotocubelivewallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The README's start command: launches the app as the launcher would, lets the splash end and
 * prints what the screen it lands on shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void freshStart() {
        Utils.SplashScreen = false;
    }

    @Test
    public void launcherShowsSplashThenMainMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity class is taken from the launch intent rather than named, so the check below
        // fails if the launcher activity is not SplashScreenActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).create().start().resume();
        Activity splash = controller.get();
        assertEquals(SplashScreenActivity.class, splash.getClass());
        assertTrue(splash.findViewById(R.id.ivcube).getAnimation() instanceof RotateAnimation);
        // While the splash is only resumed and not drawn, it must not have started anything.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Drawing the window runs the animation; its end opens the menu.
        controller.visible();
        // Three seconds of simulated time on the main looper is enough for the animation to reach
        // its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainManuActivity.class.getName(), next.getComponent().getClassName());

        MainManuActivity menu = Robolectric.buildActivity(MainManuActivity.class, next).setup().get();
        StringBuilder shown = new StringBuilder(((Toolbar) menu.findViewById(R.id.toolbar_main_manu)).getTitle());
        // Only buttons that share a parent with the cube image button are listed, in layout order.
        ViewGroup root = (ViewGroup) ((Button) menu.findViewById(R.id.btnCubeImage)).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button)
                shown.append("\n[").append(((Button) child).getText()).append("]");
        }
        System.out.println(shown);
        // The expected text fixes the title and the five button labels in order, so a changed
        // string or a reordered layout fails the test.
        assertEquals("Photo Cube Live Wallpaper\n[Cube Image]\n[Background Image]\n[Cube Control]\n[Themes]\n[Preview]",
                shown.toString());
    }

    @Test
    public void laterSplashOpensOneMenuOnly() {
        Utils.SplashScreen = true;
        ActivityController<SplashScreenActivity> controller =
                Robolectric.buildActivity(SplashScreenActivity.class).create().start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SplashScreenActivity splash = controller.get();
        assertEquals(MainManuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The second null shows the splash started one menu, not two, even with the flag already
        // set.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
