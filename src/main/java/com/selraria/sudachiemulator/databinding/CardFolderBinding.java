package com.selraria.sudachiemulator.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of one folder card. The root is the MaterialCardView itself, and getRoot returns
 * that card.
 */
public final class CardFolderBinding implements ViewBinding {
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

  /**
   * Stores each argument exactly as passed. There is no lookup and no null check here, and classId
   * is kept without any range check.
   */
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

}
