/*
 * Binds the card_game_list layout to typed fields: a GradientBorderCardView root containing a game
 * image, developer text and title text. As with the carousel card, the root is itself the border
 * card, so it fills both rootView and cardGameList, and bind searches only for the three children.
 * Lookups stop at the first missing id, whose resource name goes into the thrown
 * NullPointerException.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.selraria.sudachiemulator.R;
import com.selraria.sudachiemulator.views.GradientBorderCardView;

public final class CardGameListBinding implements ViewBinding {
  @NonNull
  public final GradientBorderCardView rootView;

  @NonNull
  public final GradientBorderCardView cardGameList;

  @NonNull
  public final ShapeableImageView imageGameScreen;

  @NonNull
  public final MaterialTextView textGameDeveloper;

  @NonNull
  public final MaterialTextView textGameTitle;

  public CardGameListBinding(@NonNull GradientBorderCardView rootView,
      @NonNull GradientBorderCardView cardGameList, @NonNull ShapeableImageView imageGameScreen,
      @NonNull MaterialTextView textGameDeveloper, @NonNull MaterialTextView textGameTitle) {
    this.rootView = rootView;
    this.cardGameList = cardGameList;
    this.imageGameScreen = imageGameScreen;
    this.textGameDeveloper = textGameDeveloper;
    this.textGameTitle = textGameTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the root, and it must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.card_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGameListBinding bind(@NonNull View rootView) {
    int id;
    // As in DialogProgressBinding, id names the first missing view after a break.
    missingId: {
      id = R.id.image_game_screen;
      ShapeableImageView imageGameScreen = ViewBindings.findChildViewById(rootView, id);
      if (imageGameScreen == null) {
        break missingId;
      }

      // Developer text is required here. A list layout without text_game_developer fails even when
      // the image and the title are present.
      id = R.id.text_game_developer;
      MaterialTextView textGameDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (textGameDeveloper == null) {
        break missingId;
      }

      id = R.id.text_game_title;
      MaterialTextView textGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (textGameTitle == null) {
        break missingId;
      }

      // The same cast root is passed twice. A root that is not a GradientBorderCardView throws
      // ClassCastException here.
      return new CardGameListBinding((GradientBorderCardView) rootView,
          (GradientBorderCardView) rootView, imageGameScreen, textGameDeveloper, textGameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
