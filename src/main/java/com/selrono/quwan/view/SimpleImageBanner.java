/*
 * Banner whose items are image URLs; for each page BaseBanner asks for a view, and this builds an
 * ImageView loaded through Glide.
 */
package com.selrono.quwan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.base.BaseBanner;

/**
 * 图片广告：每页一张网络图片
 */
public class SimpleImageBanner extends BaseBanner<String, SimpleImageBanner> {

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        // CENTER_CROP fills the page and crops the overflow, so images of any aspect ratio cover
        // it fully.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(mDatas.get(position)).into(imageView);
        return imageView;
    }
}
