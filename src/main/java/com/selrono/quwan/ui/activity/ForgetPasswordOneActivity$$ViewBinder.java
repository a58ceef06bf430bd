/*
 * Connects ForgetPasswordOneActivity to its layout. bind looks up each view by id and casts it
 * into the matching field of the activity. It sends clicks on the get-code, check-code and back
 * views to the activity's OnClick through debouncing listeners. unbind clears the fields again.
 */
package com.selrono.quwan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.quwan.R;

public class ForgetPasswordOneActivity$$ViewBinder<T extends ForgetPasswordOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field or method the view is for. It appears in the error
    // findRequiredView raises when the id is missing from the source.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'OnClick'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_user_phone, "field 'ed_user_phone'");
    target.ed_user_phone = finder.castView(view, R.id.ed_user_phone, "field 'ed_user_phone'");
    view = finder.findRequiredView(source, R.id.ed_user_code, "field 'ed_user_code'");
    target.ed_user_code = finder.castView(view, R.id.ed_user_code, "field 'ed_user_code'");
    view = finder.findRequiredView(source, R.id.btn_go_check_code, "field 'btn_go_check_code' and method 'OnClick'");
    target.btn_go_check_code = finder.castView(view, R.id.btn_go_check_code, "field 'btn_go_check_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // The back view only gets a click listener; it has no field on the activity, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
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
   * Only the fields are set to null; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.btn_get_code = null;
    target.ed_user_phone = null;
    target.ed_user_code = null;
    target.btn_go_check_code = null;
  }
}
