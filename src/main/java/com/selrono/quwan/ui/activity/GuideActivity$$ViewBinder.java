/*
 * Butter Knife binder for GuideActivity. bind looks up the start text and the guide pager in the
 * source view, fails if either is missing, and assigns both fields; unbind clears them.
 */
package com.selrono.quwan.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selrono.quwan.R;

public class GuideActivity$$ViewBinder<T extends com.selrono.quwan.ui.activity.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_open_app, "field 'text_start'");
    target.text_start = finder.castView(view, R.id.text_open_app, "field 'text_start'");
    view = finder.findRequiredView(source, R.id.viewpager_guide, "field 'viewpager'");
    // castView returns the type the target field expects, so the cast to ViewPager only states the
    // same type explicitly.
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager_guide, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.text_start = null;
    target.viewpager = null;
  }
}
