package com.selraria.sudachiemulator.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.selraria.sudachiemulator.views.GradientBorderCardView;

/**
 * The root is a FrameLayout, not the card. getRoot hands back the wrapper, so card styling has to
 * go through cardGameGrid.
 */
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

}
