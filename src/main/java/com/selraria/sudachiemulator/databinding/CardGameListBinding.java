package com.selraria.sudachiemulator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.selraria.sudachiemulator.views.GradientBorderCardView;

/**
 * The list card adds a developer text line. As with the carousel card, the root and the card field
 * share one type but are stored separately.
 */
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

  /**
   * The two MaterialTextView arguments come developer first, then title. Swapping them still
   * compiles, but shows each text in the other's view.
   */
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

}
