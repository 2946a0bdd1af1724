/*
 * Binds the dialog_add_folder layout, a LinearLayout with a deep-scan checkbox, to typed fields.
 * inflate always builds it with no parent, and bind looks up only the checkbox, so a caller has
 * just the root and that one control to work with.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.selraria.sudachiemulator.R;

public final class DialogAddFolderBinding implements ViewBinding {
  /**
   * classId records which constructor ran: 1 for the two-argument form, which bind uses, and 0 for
   * the three-argument form.
   */
  public final int classId;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox deepScanSwitch;

  public DialogAddFolderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox deepScanSwitch) {
    this.classId = 1;
    this.rootView = rootView;
    this.deepScanSwitch = deepScanSwitch;
  }

  // The text view is accepted but not kept.
  public DialogAddFolderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox deepScanSwitch, @NonNull MaterialTextView noticeText) {
    this.classId = 0;
    this.rootView = rootView;
    this.deepScanSwitch = deepScanSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from any container, and the caller must
    // attach getRoot() itself.
    return bind(inflater.inflate(R.layout.dialog_add_folder, null, false));
  }

  @NonNull
  public static DialogAddFolderBinding bind(@NonNull View rootView) {
    int id;
    // As in DialogProgressBinding, id names the first missing view after a break.
    missingId: {
      // The checkbox is the only lookup. A missing deep_scan_switch is therefore the only
      // missing-view failure bind can report.
      id = R.id.deep_scan_switch;
      MaterialCheckBox deepScanSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deepScanSwitch == null) {
        break missingId;
      }

      return new DialogAddFolderBinding((LinearLayout) rootView, deepScanSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
