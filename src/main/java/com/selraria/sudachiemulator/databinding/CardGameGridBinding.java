/*
 * Binds the card_game_grid layout to typed fields: a FrameLayout wrapping a GradientBorderCardView
 * that holds a game image and a title. In the carousel and list cards the border card is the root,
 * but here it is a child, so bind looks it up by id along with the image and the title. A missing
 * id ends the lookups at once, and its resource name is reported in a NullPointerException.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.selraria.sudachiemulator.R;
import com.selraria.sudachiemulator.views.GradientBorderCardView;

public final class CardGameGridBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GradientBorderCardView cardGameGrid;

  @NonNull
  public final ShapeableImageView imageGameScreen;

  @NonNull
  public final MaterialTextView textGameTitle;

  public CardGameGridBinding(@NonNull FrameLayout rootView,
      @NonNull GradientBorderCardView cardGameGrid, @NonNull ShapeableImageView imageGameScreen,
      @NonNull MaterialTextView textGameTitle) {
    this.rootView = rootView;
    this.cardGameGrid = cardGameGrid;
    this.imageGameScreen = imageGameScreen;
    this.textGameTitle = textGameTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGameGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_game_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGameGridBinding bind(@NonNull View rootView) {
    int id;
    // As in DialogProgressBinding, id names the first missing view after a break.
    missingId: {
      // The card is checked first. A layout missing both the card and the title therefore reports
      // card_game_grid.
      id = R.id.card_game_grid;
      GradientBorderCardView cardGameGrid = ViewBindings.findChildViewById(rootView, id);
      if (cardGameGrid == null) {
        break missingId;
      }

      id = R.id.image_game_screen;
      ShapeableImageView imageGameScreen = ViewBindings.findChildViewById(rootView, id);
      if (imageGameScreen == null) {
        break missingId;
      }

      id = R.id.text_game_title;
      MaterialTextView textGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (textGameTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other class fails this cast only after all three
      // children were found.
      return new CardGameGridBinding((FrameLayout) rootView, cardGameGrid, imageGameScreen, textGameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
