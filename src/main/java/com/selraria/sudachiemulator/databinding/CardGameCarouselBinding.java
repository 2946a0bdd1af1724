/*
 * Binds the card_game_carousel layout, whose root is a GradientBorderCardView holding a game image
 * and a title, to typed fields. inflate builds the tree, and bind finds the two children by id,
 * throwing with the resource name of the first one missing. The root card fills both rootView and
 * cardGameCarousel, so those two fields always hold the same object.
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

public final class CardGameCarouselBinding implements ViewBinding {
  @NonNull
  public final GradientBorderCardView rootView;

  @NonNull
  public final GradientBorderCardView cardGameCarousel;

  @NonNull
  public final ShapeableImageView imageGameScreen;

  @NonNull
  public final MaterialTextView textGameTitle;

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

  @NonNull
  public static CardGameCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflated root. If attachToParent is true, parent
    // must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.card_game_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGameCarouselBinding bind(@NonNull View rootView) {
    int id;
    // As in DialogProgressBinding, id names the first missing view after a break.
    missingId: {
      // Only the two children are searched, because the border card is the root itself. If both
      // are absent, the image is checked first, so the message names image_game_screen.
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

      // A root of any other class fails this cast with ClassCastException instead of the
      // missing-view exception.
      return new CardGameCarouselBinding((GradientBorderCardView) rootView,
          (GradientBorderCardView) rootView, imageGameScreen, textGameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
