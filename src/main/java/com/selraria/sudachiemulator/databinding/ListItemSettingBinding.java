/*
 * Holds the title, summary, defaults button and clear button of a settings row, or of any view
 * tree that carries the same IDs. inflate defers to bind, which finds the four views in order and
 * throws a NullPointerException naming the first absent one. The public constructor lets a caller
 * build a binding from views it already has.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selraria.sudachiemulator.R;

// The settings rows' view binding (list_item_setting); the netplay chat builds one over its own
// views.
public final class ListItemSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView summary;

  // The input options button, shown on input rows only; the netplay chat's binding holds its
  // message input here.
  @NonNull
  public final TextView defaults;

  @NonNull
  public final Button buttonClear;

  public ListItemSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView summary, @NonNull TextView defaults, @NonNull Button buttonClear) {
    this.rootView = rootView;
    this.title = title;
    this.summary = summary;
    this.defaults = defaults;
    this.buttonClear = buttonClear;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSettingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Unlike the other row bindings, the flag goes straight to the inflater, which attaches the
    // row itself when the flag is true.
    return bind(inflater.inflate(R.layout.list_item_setting, parent, attachToParent));
  }

  @NonNull
  public static ListItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break, id names the first missing view.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.defaults;
      // bind requires a Button under defaults, while the field is typed TextView, so a caller of
      // the constructor may pass any TextView there.
      Button defaults = ViewBindings.findChildViewById(rootView, id);
      if (defaults == null) {
        break missingId;
      }

      id = R.id.button_clear;
      Button buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after the
      // four lookups have passed.
      return new ListItemSettingBinding((LinearLayout) rootView, title, summary, defaults, buttonClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
