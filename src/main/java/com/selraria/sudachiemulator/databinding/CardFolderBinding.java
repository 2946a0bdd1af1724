/*
 * Binds the card_folder layout to typed final fields: a MaterialCardView root holding two buttons
 * and two text views. inflate creates the view tree and hands its root to bind. bind looks up each
 * child by id in a fixed order and either builds the binding or throws with the name of the first
 * id it cannot find. getRoot returns the card, which is the view a caller places in its container.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.selraria.sudachiemulator.R;

public final class CardFolderBinding implements ViewBinding {
  /**
   * classId is set only from the constructor argument, and bind always passes 0.
   */
  public final int classId;

  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonEdit;

  @NonNull
  public final MaterialTextView path;

  @NonNull
  public final MaterialTextView typeIndicator;

  public CardFolderBinding(@NonNull MaterialCardView rootView, @NonNull Button buttonDelete,
      @NonNull Button buttonEdit, @NonNull MaterialTextView path,
      @NonNull MaterialTextView typeIndicator, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonEdit = buttonEdit;
    this.path = path;
    this.typeIndicator = typeIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only so the inflater can build layout params for the root, and
    // attaching happens in the next step. parent must therefore be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFolderBinding bind(@NonNull View rootView) {
    int id;
    // As in DialogProgressBinding, id names the first missing view after a break.
    missingId: {
      id = R.id.button_delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_edit;
      Button buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.path;
      MaterialTextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.type_indicator;
      MaterialTextView typeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typeIndicator == null) {
        break missingId;
      }

      // The root is cast, not looked up. A card_folder root that is not a MaterialCardView throws
      // ClassCastException here, and only after all four children were found.
      return new CardFolderBinding((MaterialCardView) rootView, buttonDelete, buttonEdit, path,
          typeIndicator, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
