/*
 * Binds the card_game_grid_compact layout to typed fields: a root FrameLayout, the
 * GradientBorderCardView inside it, a second FrameLayout named image_container, the game image and
 * the title. It follows the same pattern as the regular grid card, but uses compact ids and adds
 * the container. inflate builds the tree, and bind walks the four ids in order, stopping at the
 * first absent one and throwing with its resource name.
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

public final class CardGameGridCompactBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GradientBorderCardView cardGameGridCompact;

  /**
   * imageContainer and rootView are both FrameLayouts, so their field types do not tell them
   * apart; only the id used in bind does.
   */
  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ShapeableImageView imageGameScreenCompact;

  @NonNull
  public final MaterialTextView textGameTitleCompact;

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

  @NonNull
  public static CardGameGridCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives the root its layout params, and it must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.card_game_grid_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGameGridCompactBinding bind(@NonNull View rootView) {
    int id;
    // As in DialogProgressBinding, id names the first missing view after a break.
    missingId: {
      id = R.id.card_game_grid_compact;
      GradientBorderCardView cardGameGridCompact = ViewBindings.findChildViewById(rootView, id);
      if (cardGameGridCompact == null) {
        break missingId;
      }

      // Each id is searched across the whole tree under the root. bind therefore succeeds whether
      // or not the image actually sits inside image_container.
      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_game_screen_compact;
      ShapeableImageView imageGameScreenCompact = ViewBindings.findChildViewById(rootView, id);
      if (imageGameScreenCompact == null) {
        break missingId;
      }

      id = R.id.text_game_title_compact;
      MaterialTextView textGameTitleCompact = ViewBindings.findChildViewById(rootView, id);
      if (textGameTitleCompact == null) {
        break missingId;
      }

      // The root must be a FrameLayout, and this cast runs only after all four children were
      // found.
      return new CardGameGridCompactBinding((FrameLayout) rootView, cardGameGridCompact, imageContainer,
          imageGameScreenCompact, textGameTitleCompact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
