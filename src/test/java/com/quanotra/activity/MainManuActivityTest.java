/*
 * Drives the main menu screen under Robolectric and checks what it does on start and on each tap.
 * The first test follows startup: the screen size goes into default preferences, the app folder is
 * created on external storage, and read-storage then write-storage permission requests are made,
 * after which each button is tapped in turn. The second test covers the exit dialog shown on back,
 * and the third calls the public helpers directly. Each test builds its own activity with setup(),
 * so every one starts from a freshly created and resumed menu.
 */
package com.quanotra.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;

import com.quanotra.service.PhotoCubeWallpaperService;
import com.quanotra.utility.Utils;
import com.sollario.dphotocubelivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainManuActivityTest {

    @Test
    public void menuSavesScreenMakesFolderAsksPermissionAndOpensEachScreen() {
        // setup() takes the activity through create, start, resume and visible, so everything
        // those callbacks do has already run before the first assertion.
        MainManuActivity menu = Robolectric.buildActivity(MainManuActivity.class).setup().get();
        assertEquals("Photo Cube Live Wallpaper", ((Toolbar) menu.findViewById(R.id.toolbar_main_manu)).getTitle());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(menu);
        // The expected sizes come from the same display the activity reads, and the -1 default
        // makes a missing key fail instead of matching by chance.
        assertEquals(menu.getWindowManager().getDefaultDisplay().getHeight(), pref.getInt("screen_height", -1));
        assertEquals(menu.getWindowManager().getDefaultDisplay().getWidth(), pref.getInt("screen_width", -1));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PhotoCubeLiveWallpaper").isDirectory());

        // getLastRequestedPermission returns only the most recent request, so the read request has
        // to be checked before its denial triggers the next one.
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // An interrupted request has no results and counts as denied; the write request follows.
        shadowOf(menu).internalCallDispatchActivityResult("@android:requestPermissions:", 2, Activity.RESULT_CANCELED, null);
        assertEquals(menu.getString(R.string.permission_denied_you_cannot_access_read_external_storage_), ShadowToast.getTextOfLatestToast());
        // After the read denial, the activity itself issues a second request, this time with code
        // 1 and the write permission.
        request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The grant is delivered by calling the callback directly, with one result for each
        // requested permission.
        menu.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(menu.getString(R.string.permission_granted_now_you_can_access_write_external_storage_), ShadowToast.getTextOfLatestToast());

        // buttons and screens are parallel arrays: a click on buttons[i] must start screens[i].
        int[] buttons = {R.id.btnCubeImage, R.id.btnbackgroundimage, R.id.btnCubeControl, R.id.btnThemes, R.id.btnPreview};
        Class<?>[] screens = {CubeImageActivity.class, BGselectionActivity.class, CubeControlActivity.class,
                ThemeActivity.class, SetWallpaperActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertFalse(menu.isFinishing());
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen started by its own click.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // Only the last tap, on the preview button, finishes the menu; the loop has checked that
        // the four earlier taps left it running.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backAsksToExitAndCancelKeepsTheMenu() {
        MainManuActivity menu = Robolectric.buildActivity(MainManuActivity.class).setup().get();
        // Empties the started-activity queue of anything launched during setup, so the later poll
        // sees only the intent sent by the dialog.
        shadowOf(menu).getNextStartedActivity();
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(menu.getString(R.string.are_sure_you_want_to_quit_app_), shadowOf(dialog).getMessage());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the dismissal posted by the click before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());
        // Cancel does more than close the dialog: it starts the menu again with
        // FLAG_ACTIVITY_CLEAR_TOP as its only flag, because getFlags is compared exactly.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainManuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }

    @Test
    public void publicCalls() {
        MainManuActivity menu = Robolectric.buildActivity(MainManuActivity.class).setup().get();
        shadowOf(menu).getNextStartedActivity();
        // With the flag false, the first call starts the splash screen; the second call starts
        // nothing, so the first call leaves state that stops a repeat.
        Utils.SplashScreen = false;
        menu.checkSplashScreen();
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.checkSplashScreen();
        assertNull(shadowOf(menu).getNextStartedActivity());

        assertFalse(TopParentActivity.isMyServiceRunning(menu, PhotoCubeWallpaperService.class));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(menu, PhotoCubeWallpaperService.class);
        // The shadow ActivityManager now reports exactly one running service, whose component
        // names the wallpaper service, and that alone turns the result from false to true.
        shadowOf((ActivityManager) menu.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        assertTrue(TopParentActivity.isMyServiceRunning(menu, PhotoCubeWallpaperService.class));

        // "#FF0000" is expected to give 0xFF0000 = 16711680: the full red channel with no alpha
        // byte set in the returned int.
        assertEquals(16711680, new ThemeActivity().getcolorInt("#FF0000"));
    }
}
