/*
 * Lets the user see and change the theme color. After the layout is set, bindView caches the
 * toolbar and six marker images, the toolbar arrow is wired to return to the main menu,
 * currentSelectedColor shows the marker for the stored color, and a native ad is loaded. Picking a
 * color goes through the inherited onColorClicked and setColor dialog, which stores the color and
 * restarts this screen so the new theme and marker apply. Leaving through Home, or a second pause,
 * closes the screen.
 */
package com.quanotra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.sollario.dphotocubelivewallpaper.R;

/**
 * Themes activity
 * Selecting the theme colors
 */
public class ThemeActivity extends TopParentActivity {
    Toolbar toolbar;
    ImageView ivblack,ivgreen,ivred,ivorange,ivblue,ivpurple;
    /**
     * False until the first onPause; any pause after that finishes the screen with result code
     * 1234.
     */
    boolean isHomePress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        // bindView must run first because addLitioner and currentSelectedColor use the views it
        // sets.
        bindView();
        addLitioner();
        currentSelectedColor();
        loadAd();
    }
    /**
     *  Loads the native ad
     */
    private void loadAd() {
        // Requires an adViewN view in the activity_theme layout.
        NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
        AdRequest adRequest = new AdRequest.Builder().build();

        nAd.loadAd(adRequest);
    }
    /**
     *  Marks the currently selected color
     */
    public void currentSelectedColor() {
       // Exactly one marker becomes visible, chosen by comparing the stored int against six fixed
       // constants. Any value matching none of them shows the blue marker, the same result as the
       // -14575885 branch.
       int currentColor = configurationManager.getStyleColor();
        if(currentColor==-10453621)
        {
            ivblack.setVisibility(View.VISIBLE);
            ivgreen.setVisibility(View.INVISIBLE);
            ivred.setVisibility(View.INVISIBLE);
            ivorange.setVisibility(View.INVISIBLE);
            ivblue.setVisibility(View.INVISIBLE);
            ivpurple.setVisibility(View.INVISIBLE);
        }
        else if (currentColor==-11751600)
        {
            ivblack.setVisibility(View.INVISIBLE);
            ivgreen.setVisibility(View.VISIBLE);
            ivred.setVisibility(View.INVISIBLE);
            ivorange.setVisibility(View.INVISIBLE);
            ivblue.setVisibility(View.INVISIBLE);
            ivpurple.setVisibility(View.INVISIBLE);
        }
        else if (currentColor==-1799638)
        {
            ivblack.setVisibility(View.INVISIBLE);
            ivgreen.setVisibility(View.INVISIBLE);
            ivred.setVisibility(View.VISIBLE);
            ivorange.setVisibility(View.INVISIBLE);
            ivblue.setVisibility(View.INVISIBLE);
            ivpurple.setVisibility(View.INVISIBLE);
        }
        else if(currentColor==-43230)
        {
            ivblack.setVisibility(View.INVISIBLE);
            ivgreen.setVisibility(View.INVISIBLE);
            ivred.setVisibility(View.INVISIBLE);
            ivorange.setVisibility(View.VISIBLE);
            ivblue.setVisibility(View.INVISIBLE);
            ivpurple.setVisibility(View.INVISIBLE);
        }
        else if(currentColor==-14575885)
        {
            ivblack.setVisibility(View.INVISIBLE);
            ivgreen.setVisibility(View.INVISIBLE);
            ivred.setVisibility(View.INVISIBLE);
            ivorange.setVisibility(View.INVISIBLE);
            ivblue.setVisibility(View.VISIBLE);
            ivpurple.setVisibility(View.INVISIBLE);
        }else if(currentColor==-6543440) {
            ivblack.setVisibility(View.INVISIBLE);
            ivgreen.setVisibility(View.INVISIBLE);
            ivred.setVisibility(View.INVISIBLE);
            ivorange.setVisibility(View.INVISIBLE);
            ivblue.setVisibility(View.INVISIBLE);
            ivpurple.setVisibility(View.VISIBLE);
        }
        else{
            ivblack.setVisibility(View.INVISIBLE);
            ivgreen.setVisibility(View.INVISIBLE);
            ivred.setVisibility(View.INVISIBLE);
            ivorange.setVisibility(View.INVISIBLE);
            ivblue.setVisibility(View.VISIBLE);
            ivpurple.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes only the first '#' and parses the rest as base 16, so '#FF0000' gives 16711680. An
     * eight-digit value with a high alpha such as '#FFFF0000' exceeds Integer.MAX_VALUE, so
     * parseInt throws NumberFormatException.
     */
    public int getcolorInt(String hexaCode){
        return Integer.parseInt(hexaCode.replaceFirst("#", ""), 16);
    }
/**
 *  Toolbar navigation returns to the main menu
 */
    private void addLitioner() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP closes the screens above an existing main menu instead of stacking a
                // new one on top. This screen is finished before the start call.
                Intent intent = new Intent(ThemeActivity.this, MainManuActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);
            }
        });
    }
    /**
     *  Binding the view
     */
    public void bindView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_themes_change);
        toolbar.setTitle(R.string.themes);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);

        ivblack = (ImageView) findViewById(R.id.ivblack);
        ivgreen = (ImageView) findViewById(R.id.ivgreen);
        ivred = (ImageView) findViewById(R.id.ivred);
        ivorange = (ImageView) findViewById(R.id.ivorange);
        ivblue = (ImageView) findViewById(R.id.ivblue);
        ivpurple = (ImageView) findViewById(R.id.ivpurple);
    }

        @Override
    public void onPause() {
        super.onPause();
        // The first pause only arms the flag. Any later pause, for example when another screen
        // opens, closes this one with the result set.
        if(isHomePress)
        {
            setResult(1234,new Intent());
            finish();
        }
        isHomePress=true;
    }
        @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        finish();
    }

}
