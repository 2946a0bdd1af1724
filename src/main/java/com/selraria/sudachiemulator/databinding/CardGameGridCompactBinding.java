package com.selraria.sudachiemulator.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.selraria.sudachiemulator.views.GradientBorderCardView;

/**
 * Like the grid card, but with an extra FrameLayout for the image and Compact-suffixed field
 * names. Code written against CardGameGridBinding cannot reuse its field names here.
 */
public final class CardGameGridCompactBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GradientBorderCardView cardGameGridCompact;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ShapeableImageView imageGameScreenCompact;

  @NonNull
  public final MaterialTextView textGameTitleCompact;

  /**
   * Two arguments are FrameLayouts. Swapping rootView and imageContainer still compiles, but binds
   * the wrong views.
   */
  public CardGameGridCompactBinding(@NonNull FrameLayout rootView,
      @NonNull GradientBorderCardView cardGameGridCompact,
      @NonNull FrameLayout imageContainer,
      @NonNull ShapeableImageView imageGameScreenCompact,
      @NonNull MaterialTextView textGameTitleCompact) {
    this.rootView = rootView;
    this.cardGameGridCompact = cardGameGridCompact;
    this.imageContainer = imageContainer;
    this.imageGameScreenCompact = imageGameScreenCompact;
    this.textGameTitleCompact = textGameTitleCompact;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
