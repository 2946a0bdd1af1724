/*
 * Binds the controls of the GPU unswizzle settings dialog over a view that the caller has already
 * inflated: an enable switch, three size pickers that each pair a TextInputLayout with a dropdown,
 * and default, cancel and OK buttons. bind is the only factory. It looks the ten controls up in a
 * fixed order and either returns a binding holding all of them or throws a NullPointerException
 * naming the first one it could not find. Callers must therefore supply a layout that carries all
 * ten IDs and has a LinearLayout at its root.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.selraria.sudachiemulator.R;

public final class DialogGpuUnswizzleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialSwitch switchEnable;

  /**
   * Each size has a TextInputLayout field and a separate dropdown field, and bind requires both of
   * them.
   */
  @NonNull
  public final TextInputLayout layoutTextureSize;

  @NonNull
  public final MaterialAutoCompleteTextView dropdownTextureSize;

  @NonNull
  public final TextInputLayout layoutStreamSize;

  @NonNull
  public final MaterialAutoCompleteTextView dropdownStreamSize;

  @NonNull
  public final TextInputLayout layoutChunkSize;

  @NonNull
  public final MaterialAutoCompleteTextView dropdownChunkSize;

  @NonNull
  public final Button btnDefault;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  public DialogGpuUnswizzleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialSwitch switchEnable, @NonNull TextInputLayout layoutTextureSize,
      @NonNull MaterialAutoCompleteTextView dropdownTextureSize,
      @NonNull TextInputLayout layoutStreamSize,
      @NonNull MaterialAutoCompleteTextView dropdownStreamSize,
      @NonNull TextInputLayout layoutChunkSize,
      @NonNull MaterialAutoCompleteTextView dropdownChunkSize, @NonNull Button btnDefault,
      @NonNull Button btnCancel, @NonNull Button btnOk) {
    this.rootView = rootView;
    this.switchEnable = switchEnable;
    this.layoutTextureSize = layoutTextureSize;
    this.dropdownTextureSize = dropdownTextureSize;
    this.layoutStreamSize = layoutStreamSize;
    this.dropdownStreamSize = dropdownStreamSize;
    this.layoutChunkSize = layoutChunkSize;
    this.dropdownChunkSize = dropdownChunkSize;
    this.btnDefault = btnDefault;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGpuUnswizzleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break, id names the first missing view.
    missingId: {
      id = R.id.switch_enable;
      MaterialSwitch switchEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchEnable == null) {
        break missingId;
      }

      id = R.id.layout_texture_size;
      TextInputLayout layoutTextureSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextureSize == null) {
        break missingId;
      }

      id = R.id.dropdown_texture_size;
      MaterialAutoCompleteTextView dropdownTextureSize = ViewBindings.findChildViewById(rootView, id);
      if (dropdownTextureSize == null) {
        break missingId;
      }

      id = R.id.layout_stream_size;
      TextInputLayout layoutStreamSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutStreamSize == null) {
        break missingId;
      }

      // If only dropdown_stream_size is absent, the four earlier lookups succeed, id is still
      // R.id.dropdown_stream_size at the break, and the exception reads Missing required view with
      // ID: followed by package:id/dropdown_stream_size.
      id = R.id.dropdown_stream_size;
      MaterialAutoCompleteTextView dropdownStreamSize = ViewBindings.findChildViewById(rootView, id);
      if (dropdownStreamSize == null) {
        break missingId;
      }

      id = R.id.layout_chunk_size;
      TextInputLayout layoutChunkSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutChunkSize == null) {
        break missingId;
      }

      id = R.id.dropdown_chunk_size;
      MaterialAutoCompleteTextView dropdownChunkSize = ViewBindings.findChildViewById(rootView, id);
      if (dropdownChunkSize == null) {
        break missingId;
      }

      id = R.id.btn_default;
      Button btnDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnDefault == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups pass, so a root that isn't a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new DialogGpuUnswizzleBinding((LinearLayout) rootView, switchEnable,
          layoutTextureSize, dropdownTextureSize, layoutStreamSize, dropdownStreamSize,
          layoutChunkSize, dropdownChunkSize, btnDefault, btnCancel, btnOk);
    }
    // Only the first absent view is reported; any later ones that are also absent are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
