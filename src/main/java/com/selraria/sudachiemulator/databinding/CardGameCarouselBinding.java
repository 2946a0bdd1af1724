package com.selraria.sudachiemulator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.selraria.sudachiemulator.views.GradientBorderCardView;

public final class CardGameCarouselBinding implements ViewBinding {
  @NonNull
  public final GradientBorderCardView rootView;

  @NonNull
  public final GradientBorderCardView cardGameCarousel;

  @NonNull
  public final ShapeableImageView imageGameScreen;

  @NonNull
  public final MaterialTextView textGameTitle;

  /**
   * rootView and cardGameCarousel have the same type but are kept as separate fields. getRoot
   * returns only rootView, so card-specific work should go through cardGameCarousel.
   */
  public CardGameCarouselBinding(@NonNull GradientBorderCardView rootView,
      @NonNull GradientBorderCardView cardGameCarousel,
      @NonNull ShapeableImageView imageGameScreen, @NonNull MaterialTextView textGameTitle) {
    this.rootView = rootView;
    this.cardGameCarousel = cardGameCarousel;
    this.imageGameScreen = imageGameScreen;
    this.textGameTitle = textGameTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
