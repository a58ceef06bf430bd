/*
 * Connects SettingActivity's fields and handlers to its layout. bind finds each view by id in
 * source, casts it to the field type and stores it on target. Clicks on the back button, the
 * logout text and the about-us layout go through a debouncing listener to target.OnClick. The
 * voice, shake and message switches pass every checked change, with its new state, to
 * target.onCheckedChanged. Both handlers switch on the view id, and unbind nulls the six view
 * fields while leaving the listeners in place.
 */
package com.selrono.quwan.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.quwan.R;
import com.selrono.quwan.view.UISwitchButton;

public class SettingActivity$$ViewBinder<T extends com.selrono.quwan.ui.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.own_layout_logout, "field 'own_layout_logout' and method 'OnClick'");
    target.own_layout_logout = finder.castView(view, R.id.own_layout_logout, "field 'own_layout_logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // The found view is cast to CompoundButton to attach the checked-change listener, so the
    // switch_voice view must be a CompoundButton or the cast throws.
    view = finder.findRequiredView(source, R.id.switch_voice, "field 'switch_voice' and method 'onCheckedChanged'");
    target.switch_voice = finder.castView(view, R.id.switch_voice, "field 'switch_voice'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        // p1 is the new checked state, passed straight through so the activity can store it.
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_shake, "field 'switch_shake' and method 'onCheckedChanged'");
    target.switch_shake = finder.castView(view, R.id.switch_shake, "field 'switch_shake'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_message, "field 'switch_message' and method 'onCheckedChanged'");
    target.switch_message = finder.castView(view, R.id.switch_message, "field 'switch_message'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The about-us layout needs only a click handler, so no field is assigned and unbind skips it.
    view = finder.findRequiredView(source, R.id.layout_about_us, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title_name = null;
    target.own_layout_logout = null;
    target.switch_voice = null;
    target.switch_shake = null;
    target.switch_message = null;
  }
}
