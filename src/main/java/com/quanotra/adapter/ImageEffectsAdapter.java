/*
 * Feeds the effect gallery from the static EffectActivity.bitmapPreview list and labels each item
 * with the TITLES entry at the same position. setSelectedItem stores a position and asks the
 * gallery to rebuild its views, which moves the highlight.
 */
package com.quanotra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotra.activity.EffectActivity;
import com.sollario.dphotocubelivewallpaper.R;

/**
 * The effect gallery: one thumbnail of EffectActivity.bitmapPreview each, with its title. The
 * selected one is marked with the accent color.
 */
public class ImageEffectsAdapter extends BaseAdapter {

    /** The effect names; the first is the unfiltered picture. */
    public static final String[] TITLES = {"Normal", "Mono", "Sepia", "Invert", "Warm", "Cool"};
    private final Context context;
    private int selectedItem;

    public ImageEffectsAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows the preview list, not TITLES, so the list must hold no more items than
        // TITLES has names, or getView would index past the end of TITLES.
        return EffectActivity.bitmapPreview.size();
    }

    @Override
    public Object getItem(int position) {
        return EffectActivity.bitmapPreview.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call and convertView is never reused. setBounds is
        // required because setCompoundDrawables draws the drawable only at the bounds it already
        // has.
        int size = context.getResources().getDimensionPixelSize(R.dimen.thumbnail);
        BitmapDrawable thumbnail = new BitmapDrawable(context.getResources(), EffectActivity.bitmapPreview.get(position));
        thumbnail.setBounds(0, 0, size, size);
        TextView view = new TextView(context);
        view.setCompoundDrawables(null, thumbnail, null, null);
        view.setText(TITLES[position]);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 8, 8, 8);
        // selectedItem starts at 0, so the first, unfiltered item is highlighted until another
        // item is chosen.
        view.setBackgroundColor(position == selectedItem
                ? context.getResources().getColor(R.color.orange_500) : Color.TRANSPARENT);
        return view;
    }
}
