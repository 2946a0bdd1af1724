// In this app, zzbf is the view binding of an add-on row (list_item_addon): the app's own class
// under the name that the shrunk build gave it.
package com.google.android.gms.internal.consent_sdk;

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

public final class zzbf implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The add-on's title. */
  @NonNull
  public final TextView zza;

  /** The switch that enables the add-on. */
  @NonNull
  public final MaterialSwitch zzb;

  public zzbf(@NonNull LinearLayout rootView, @NonNull TextView zza, @NonNull MaterialSwitch zzb) {
    this.rootView = rootView;
    this.zza = zza;
    this.zzb = zzb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static zzbf inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static zzbf bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addon_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.addon_switch;
      MaterialSwitch addonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (addonSwitch == null) {
        break missingId;
      }

      return new zzbf((LinearLayout) rootView, title, addonSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
