/*
 * Connects RegisterInfoActivity's fields and its click handler to the views of a layout. bind
 * finds each view by id in source, casts it to the field's type and stores it on target. Four
 * views also get a debouncing click listener that passes the view to target.OnClick: the age text,
 * the location text, the face image and the register button. OnClick tells them apart by id.
 * unbind sets the nine view fields back to null, so bind must run first and unbind only once the
 * views are no longer used.
 */
package com.selrono.quwan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.quwan.R;
import com.selrono.quwan.view.image.CircularImage;

public class RegisterInfoActivity$$ViewBinder<T extends com.selrono.quwan.ui.activity.RegisterInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method so the failure says which binding is missing.
    view = finder.findRequiredView(source, R.id.register_info_nick, "field 'register_info_nick'");
    // castView converts the found view to the declared field type, here the EditText holding the
    // nickname.
    target.register_info_nick = finder.castView(view, R.id.register_info_nick, "field 'register_info_nick'");
    view = finder.findRequiredView(source, R.id.register_info_age, "field 'register_info_age' and method 'OnClick'");
    target.register_info_age = finder.castView(view, R.id.register_info_age, "field 'register_info_age'");
    // The same view fills the field and receives the listener, and the debouncing base class drops
    // rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_info_location, "field 'register_info_location' and method 'OnClick'");
    target.register_info_location = finder.castView(view, R.id.register_info_location, "field 'register_info_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.radio_sex_group, "field 'radio_sex_group'");
    target.radio_sex_group = finder.castView(view, R.id.radio_sex_group, "field 'radio_sex_group'");
    view = finder.findRequiredView(source, R.id.radiobutton_boys, "field 'radiobutton_boys'");
    target.radiobutton_boys = finder.castView(view, R.id.radiobutton_boys, "field 'radiobutton_boys'");
    view = finder.findRequiredView(source, R.id.radiobutton_girls, "field 'radiobutton_girls'");
    target.radiobutton_girls = finder.castView(view, R.id.radiobutton_girls, "field 'radiobutton_girls'");
    view = finder.findRequiredView(source, R.id.register_face_icon, "field 'face' and method 'OnClick'");
    target.face = finder.castView(view, R.id.register_face_icon, "field 'face'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The register button has a handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.register_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.register_info_nick = null;
    target.register_info_age = null;
    target.register_info_location = null;
    target.title_name = null;
    target.radio_sex_group = null;
    target.radiobutton_boys = null;
    target.radiobutton_girls = null;
    target.face = null;
    target.back = null;
  }
}
