/*
 * Butter Knife binder for LoginActivity. It assigns the phone and password fields and attaches a
 * debounced click listener to five views (find password, login, WeChat, QQ, register). Every
 * listener forwards to the single target.OnClick, which tells the views apart by id.
 */
package com.selrono.quwan.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.quwan.R;

public class LoginActivity$$ViewBinder<T extends com.selrono.quwan.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails during bind if the layout lacks the id, so a renamed view surfaces at
    // screen creation rather than on first use.
    view = finder.findRequiredView(source, R.id.login_et_phone, "field 'login_et_phone'");
    target.login_et_phone = finder.castView(view, R.id.login_et_phone, "field 'login_et_phone'");
    view = finder.findRequiredView(source, R.id.login_et_password, "field 'login_et_password'");
    target.login_et_password = finder.castView(view, R.id.login_et_password, "field 'login_et_password'");
    view = finder.findRequiredView(source, R.id.login_find_password, "method 'OnClick'");
    // DebouncingOnClickListener drops a repeat click that arrives before the first one has been
    // handled, so a double tap starts only one login or authorization.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.thrid_login_wechat, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.thrid_login_qq, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_goto_register, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.login_et_phone = null;
    target.login_et_password = null;
  }
}
