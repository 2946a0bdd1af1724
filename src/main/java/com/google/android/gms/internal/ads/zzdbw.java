package com.google.android.gms.internal.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.selraria.sudachiemulator.R;

// In this app, the view binding of the netplay lobby browser (dialog_lobby_browser).
public final class zzdbw implements ViewBinding {
  @NonNull
  public final LinearLayout zza;

  @NonNull
  public final AppBarLayout zzb;

  @NonNull
  public final MaterialButton zzc;

  @NonNull
  public final MaterialSwitch zzd;

  @NonNull
  public final MaterialSwitch zze;

  @NonNull
  public final MaterialButton zzf;

  @NonNull
  public final LinearLayout zzg;

  @NonNull
  public final MaterialButton zzh;

  @NonNull
  public final ProgressBar zzi;

  @NonNull
  public final MaterialButton zzj;

  @NonNull
  public final RecyclerView zzk;

  @NonNull
  public final TextInputEditText zzl;

  public zzdbw(@NonNull LinearLayout zza, @NonNull AppBarLayout zzb, @NonNull MaterialButton zzc,
      @NonNull MaterialSwitch zzd, @NonNull MaterialSwitch zze, @NonNull MaterialButton zzf,
      @NonNull LinearLayout zzg, @NonNull MaterialButton zzh, @NonNull ProgressBar zzi,
      @NonNull MaterialButton zzj, @NonNull RecyclerView zzk, @NonNull TextInputEditText zzl) {
    this.zza = zza;
    this.zzb = zzb;
    this.zzc = zzc;
    this.zzd = zzd;
    this.zze = zze;
    this.zzf = zzf;
    this.zzg = zzg;
    this.zzh = zzh;
    this.zzi = zzi;
    this.zzj = zzj;
    this.zzk = zzk;
    this.zzl = zzl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return zza;
  }

  @NonNull
  public static zzdbw inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_lobby_browser, null, false);
    int id;
    // After a break, id names the first missing view.
    missingId: {
      id = R.id.lobby_app_bar;
      AppBarLayout zzb = ViewBindings.findChildViewById(rootView, id);
      if (zzb == null) {
        break missingId;
      }

      id = R.id.lobby_clear;
      MaterialButton zzc = ViewBindings.findChildViewById(rootView, id);
      if (zzc == null) {
        break missingId;
      }

      id = R.id.lobby_hide_full;
      MaterialSwitch zzd = ViewBindings.findChildViewById(rootView, id);
      if (zzd == null) {
        break missingId;
      }

      id = R.id.lobby_hide_locked;
      MaterialSwitch zze = ViewBindings.findChildViewById(rootView, id);
      if (zze == null) {
        break missingId;
      }

      id = R.id.lobby_empty_refresh;
      MaterialButton zzf = ViewBindings.findChildViewById(rootView, id);
      if (zzf == null) {
        break missingId;
      }

      id = R.id.lobby_empty;
      LinearLayout zzg = ViewBindings.findChildViewById(rootView, id);
      if (zzg == null) {
        break missingId;
      }

      id = R.id.lobby_search_button;
      MaterialButton zzh = ViewBindings.findChildViewById(rootView, id);
      if (zzh == null) {
        break missingId;
      }

      id = R.id.lobby_progress;
      ProgressBar zzi = ViewBindings.findChildViewById(rootView, id);
      if (zzi == null) {
        break missingId;
      }

      id = R.id.lobby_refresh;
      MaterialButton zzj = ViewBindings.findChildViewById(rootView, id);
      if (zzj == null) {
        break missingId;
      }

      id = R.id.lobby_rooms;
      RecyclerView zzk = ViewBindings.findChildViewById(rootView, id);
      if (zzk == null) {
        break missingId;
      }

      id = R.id.lobby_search;
      TextInputEditText zzl = ViewBindings.findChildViewById(rootView, id);
      if (zzl == null) {
        break missingId;
      }

      return new zzdbw((LinearLayout) rootView, zzb, zzc, zzd, zze, zzf, zzg, zzh, zzi, zzj, zzk,
          zzl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
