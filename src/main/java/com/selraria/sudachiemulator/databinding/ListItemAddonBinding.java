/*
 * Binds one add-on row, its title and its enable switch, either by inflating list_item_addon or
 * over a view that is already inflated. inflate does any attaching in its own addView step and
 * then defers to bind, which does the lookups and throws a NullPointerException naming the first
 * absent view.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.selraria.sudachiemulator.R;

public final class ListItemAddonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The add-on's title. */
  @NonNull
  public final TextView addonTitle;

  /** The switch that enables the add-on. */
  @NonNull
  public final MaterialSwitch addonSwitch;

  public ListItemAddonBinding(@NonNull LinearLayout rootView, @NonNull TextView addonTitle,
      @NonNull MaterialSwitch addonSwitch) {
    this.rootView = rootView;
    this.addonTitle = addonTitle;
    this.addonSwitch = addonSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false gives the row the parent's layout params without attaching it;
    // when attachToParent is true, parent must be non-null despite @Nullable, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.list_item_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the absent view; when addon_title
    // is absent, addon_switch is never searched.
    missingId: {
      id = R.id.addon_title;
      TextView addonTitle = ViewBindings.findChildViewById(rootView, id);
      if (addonTitle == null) {
        break missingId;
      }

      id = R.id.addon_switch;
      MaterialSwitch addonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (addonSwitch == null) {
        break missingId;
      }

      return new ListItemAddonBinding((LinearLayout) rootView, addonTitle, addonSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
