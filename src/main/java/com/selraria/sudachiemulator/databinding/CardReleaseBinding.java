/*
 * Binds the views of one release card from card_release: a title, a description, asset text, a
 * chevron image and a RadioGroup, found once so callers needn't search again. inflate builds the
 * card under parent without attaching it, checks the five children in a fixed order and throws a
 * NullPointerException naming the first one absent.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selraria.sudachiemulator.R;

/**
 * The root and the description keep the names zza and zzg under which the release notes toggle
 * reads them.
 */
public final class CardReleaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout zza;

  @NonNull
  public final RadioGroup relLangsList;

  @NonNull
  public final TextView releaseAssets;

  @NonNull
  public final ImageView releaseChevron;

  @NonNull
  public final TextView zzg;

  @NonNull
  public final TextView releaseTitle;

  public CardReleaseBinding(@NonNull ConstraintLayout zza, @NonNull RadioGroup relLangsList,
      @NonNull TextView releaseAssets, @NonNull ImageView releaseChevron, @NonNull TextView zzg,
      @NonNull TextView releaseTitle) {
    this.zza = zza;
    this.relLangsList = relLangsList;
    this.releaseAssets = releaseAssets;
    this.releaseChevron = releaseChevron;
    this.zzg = zzg;
    this.releaseTitle = releaseTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRoot hands out zza, the ConstraintLayout that the card was inflated as.
    return zza;
  }

  @NonNull
  public static CardReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required here; it supplies the card's layout params, while attaching stays with
    // the caller.
    View rootView = inflater.inflate(R.layout.card_release, parent, false);
    int id;
    // After a break, id names the first missing view, as in DialogProgressBinding.
    missingId: {
      id = R.id.rel_langs_list;
      RadioGroup relLangsList = ViewBindings.findChildViewById(rootView, id);
      if (relLangsList == null) {
        break missingId;
      }

      id = R.id.release_assets;
      TextView releaseAssets = ViewBindings.findChildViewById(rootView, id);
      if (releaseAssets == null) {
        break missingId;
      }

      id = R.id.release_chevron;
      ImageView releaseChevron = ViewBindings.findChildViewById(rootView, id);
      if (releaseChevron == null) {
        break missingId;
      }

      // The description is found under release_description but kept in zzg, so searching the code
      // for the layout ID won't lead to the field.
      id = R.id.release_description;
      TextView zzg = ViewBindings.findChildViewById(rootView, id);
      if (zzg == null) {
        break missingId;
      }

      id = R.id.release_title;
      TextView releaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (releaseTitle == null) {
        break missingId;
      }

      // zza is not looked up but is the inflated root itself, cast to ConstraintLayout; a root of
      // another type throws ClassCastException here.
      return new CardReleaseBinding((ConstraintLayout) rootView, relLangsList, releaseAssets,
          releaseChevron, zzg, releaseTitle);
    }
    // If only release_chevron is absent, the first two lookups pass, id is left at
    // R.id.release_chevron, and the message ends in id/release_chevron.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
