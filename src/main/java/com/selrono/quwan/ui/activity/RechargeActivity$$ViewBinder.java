/*
 * Binds RechargeActivity's views through ButterKnife's Finder. bind looks up four required views
 * by id, casts each one and stores it in the target's field. It then gives the back, recharge and
 * pay-way views debounced click listeners that all call the target's single OnClick dispatcher.
 * unbind nulls the four view fields and leaves the click listeners on their views. The text passed
 * with each lookup names the field or method it serves, so a failed lookup can report which member
 * it was for.
 */
package com.selrono.quwan.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.quwan.R;
import com.selrono.quwan.view.SimpleImageBanner;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, so the activity layout must contain
    // every id looked up here.
    view = finder.findRequiredView(source, R.id.banner_advers, "field 'banner_advers'");
    target.banner_advers = (SimpleImageBanner) finder.castView(view, R.id.banner_advers, "field 'banner_advers'");
    view = finder.findRequiredView(source, R.id.list_recharge, "field 'list_recharge'");
    target.list_recharge = (ListView) finder.castView(view, R.id.list_recharge, "field 'list_recharge'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.text_payway, "field 'text_payway'");
    target.text_payway = finder.castView(view, R.id.text_payway, "field 'text_payway'");
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_payway, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.banner_advers = null;
    target.list_recharge = null;
    target.title_name = null;
    target.text_payway = null;
  }
}
