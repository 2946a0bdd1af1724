/*
 * Binds the keyboard dialog's single text field. inflate builds keyboard_dialog with no parent,
 * casts the root to FrameLayout, and returns a binding holding the root and the input EditText, or
 * throws a NullPointerException naming input when that field is absent.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selraria.sudachiemulator.R;

public final class KeyboardDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText input;

  public KeyboardDialogBinding(@NonNull FrameLayout rootView, @NonNull EditText input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.keyboard_dialog, null, false);
    // The cast runs before the lookup, so a root of another type fails with ClassCastException
    // even when input exists.
    FrameLayout layout = (FrameLayout) rootView;
    int id = R.id.input;
    EditText input = ViewBindings.findChildViewById(rootView, id);
    if (input != null) {
      return new KeyboardDialogBinding(layout, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
