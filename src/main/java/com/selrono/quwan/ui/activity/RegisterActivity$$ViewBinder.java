/*
 * Binds RegisterActivity's views through ButterKnife's Finder. It stores seven view fields and
 * gives five views debounced click listeners that all call the target's OnClick dispatcher.
 * register_agree and register_get_phoneCode are both stored and clickable, so a single lookup
 * serves each as a field and as a listener host. register_btn, register_agree_layout and back are
 * looked up only to attach listeners and are never stored. unbind nulls the seven fields and
 * leaves the listeners in place.
 */
package com.selrono.quwan.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.quwan.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_et_phone, "field 'register_et_phone'");
    target.register_et_phone = finder.castView(view, R.id.register_et_phone, "field 'register_et_phone'");
    view = finder.findRequiredView(source, R.id.register_et_code, "field 'register_et_code'");
    target.register_et_code = finder.castView(view, R.id.register_et_code, "field 'register_et_code'");
    view = finder.findRequiredView(source, R.id.register_et_password, "field 'register_et_password'");
    target.register_et_password = finder.castView(view, R.id.register_et_password, "field 'register_et_password'");
    view = finder.findRequiredView(source, R.id.register_et_password2, "field 'register_et_password2'");
    target.register_et_password2 = finder.castView(view, R.id.register_et_password2, "field 'register_et_password2'");
    // The lookup text names both the field and the method, because this one view serves both.
    view = finder.findRequiredView(source, R.id.register_agree, "field 'register_agree' and method 'OnClick'");
    target.register_agree = finder.castView(view, R.id.register_agree, "field 'register_agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This is the get-code view, bound as a field so the activity can change its text and enabled
    // state during the countdown.
    view = finder.findRequiredView(source, R.id.register_get_phoneCode, "field 'register_get_phoneCode' and method 'OnClick'");
    target.register_get_phoneCode = finder.castView(view, R.id.register_get_phoneCode, "field 'register_get_phoneCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // Looked up only to attach the listener; there is no field for it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.register_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_agree_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * The view fields are nulled, while listeners already set on the views are kept.
   */
  @Override public void unbind(T target) {
    target.register_et_phone = null;
    target.register_et_code = null;
    target.register_et_password = null;
    target.register_et_password2 = null;
    target.register_agree = null;
    target.register_get_phoneCode = null;
    target.title_name = null;
  }
}
