/*
 * Shows the given drawable resource ids as pages, with one ImageView per id; the page count is the
 * array length.
 */
package com.selrono.quwan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One full-page image a page.
 */
public class ViewpagerAdapter extends PagerAdapter {
    private Context context;
    private int[] drawables;

    public ViewpagerAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page and does not keep its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(drawables[position]);
        container.addView(imageView);
        // The ImageView itself is the page key, which is why isViewFromObject compares by identity
        // and destroyItem casts the key back to a View to remove it.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
