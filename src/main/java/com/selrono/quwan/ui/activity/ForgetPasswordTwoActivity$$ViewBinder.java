/*
 * Connects ForgetPasswordTwoActivity to its layout. bind fills the title and the two password
 * fields from their view ids, and sends clicks on the back and confirm views to the activity's
 * OnClick through debouncing listeners. unbind sets the three fields back to null.
 */
package com.selrono.quwan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.quwan.R;

public class ForgetPasswordTwoActivity$$ViewBinder<T extends ForgetPasswordTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.ed_new_password, "field 'new_password'");
    target.new_password = finder.castView(view, R.id.ed_new_password, "field 'new_password'");
    view = finder.findRequiredView(source, R.id.ed_new_password_again, "field 'new_password_again'");
    target.new_password_again = finder.castView(view, R.id.ed_new_password_again, "field 'new_password_again'");
    // The back and confirm views get listeners only; the activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_config, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay on their views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.new_password = null;
    target.new_password_again = null;
  }
}
