/*
 * Binds one setup page: its icon, title, description and confirmation text, a container for the
 * page's buttons, and an ad_onboarding_native frame. inflate builds page_setup, attaches it only
 * through its own addView call when asked, and hands the view to bind. bind finds the six views in
 * a fixed order, so a binding exists only when every one of them is present; otherwise it throws a
 * NullPointerException naming the first absent view.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selraria.sudachiemulator.R;

public final class PageSetupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adOnboardingNative;

  @NonNull
  public final ImageView icon;

  /**
   * The binding only finds this LinearLayout; whatever buttons it holds come from the layout or
   * the caller.
   */
  @NonNull
  public final LinearLayout pageButtonContainer;

  @NonNull
  public final TextView textConfirmation;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  public PageSetupBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adOnboardingNative,
      @NonNull ImageView icon, @NonNull LinearLayout pageButtonContainer,
      @NonNull TextView textConfirmation, @NonNull TextView textDescription,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.adOnboardingNative = adOnboardingNative;
    this.icon = icon;
    this.pageButtonContainer = pageButtonContainer;
    this.textConfirmation = textConfirmation;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the page the parent's layout params; a true
    // attachToParent requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.page_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSetupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so at a break it holds the missing ID: if text_confirmation
    // is absent, the first three lookups pass and the message names text_confirmation.
    missingId: {
      id = R.id.ad_onboarding_native;
      FrameLayout adOnboardingNative = ViewBindings.findChildViewById(rootView, id);
      if (adOnboardingNative == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.page_button_container;
      LinearLayout pageButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageButtonContainer == null) {
        break missingId;
      }

      id = R.id.text_confirmation;
      TextView textConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmation == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six views have been found.
      return new PageSetupBinding((LinearLayout) rootView, adOnboardingNative, icon,
          pageButtonContainer, textConfirmation, textDescription, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
