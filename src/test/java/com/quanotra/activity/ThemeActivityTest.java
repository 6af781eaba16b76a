/*
 * Checks the theme picker. Each colour swatch asks for confirmation in a dialog: cancelling keeps
 * the current theme, and confirming finishes the screen and starts it again with the new theme
 * applied. Swatches are found by their hex colour tag, and only the marker beside the chosen theme
 * is visible. The second test checks that the toolbar arrow returns to the menu.
 */
package com.quanotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.sollario.dphotocubelivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /**
     * One marker image for each of the six themes; assertMarked expects the given one VISIBLE and
     * every other one INVISIBLE, not GONE.
     */
    private static int[] markers = {R.id.ivblack, R.id.ivgreen, R.id.ivred, R.id.ivorange, R.id.ivblue, R.id.ivpurple};

    private static void assertMarked(ThemeActivity screen, int marker) {
        for (int id : markers)
            assertEquals(id == marker ? View.VISIBLE : View.INVISIBLE, screen.findViewById(id).getVisibility());
    }

    /**
     * Finds the swatch through the decor view by its tag string, then returns the confirmation
     * dialog after checking its message. The dialog is the support-library AlertDialog, so it is
     * taken from ShadowDialog and cast.
     */
    private static AlertDialog tapSwatch(ThemeActivity screen, String tag) {
        screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.theme_message), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void swatchConfirmRestartsInThatThemeAndCancelKeepsIt() {
        ThemeActivity screen = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // A freshly built screen starts in the blue theme.
        assertMarked(screen, R.id.ivblue);

        tapSwatch(screen, "#4CAF50").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // After cancel, configurationManager still reports blue_500.
        assertEquals(screen.getResources().getColor(R.color.blue_500), screen.configurationManager.getStyleColor());

        // The #607D8B swatch selects the theme whose marker is ivblack, as the restarted screen
        // shows.
        tapSwatch(screen, "#607D8B").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), again.getComponent().getClassName());

        // Building from the very intent that was started lets the new screen pick up whatever the
        // old one stored before finishing.
        ThemeActivity restarted = Robolectric.buildActivity(ThemeActivity.class, again).setup().get();
        assertMarked(restarted, R.id.ivblack);
        // Reading colorPrimary from the restarted screen's theme shows the theme itself changed,
        // not just the marker.
        TypedArray theme = restarted.obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        assertEquals(restarted.getResources().getColor(R.color.black_500), theme.getColor(0, 0));
        theme.recycle();
    }

    @Test
    public void arrowLeadsToTheMenu() {
        ThemeActivity screen = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar_themes_change);
        assertEquals(screen.getString(R.string.themes), toolbar.getTitle());
        // The toolbar's navigation arrow is found by type among its children and clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(screen.isFinishing());
        Intent menu = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainManuActivity.class.getName(), menu.getComponent().getClassName());
        // The flags are compared exactly, so CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags());
    }
}
