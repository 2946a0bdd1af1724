/*
 * Binds the dialog_progress layout, a LinearLayout with a progress bar, status text and title, to
 * typed fields. There is no bind method: inflate creates the tree with no parent and performs the
 * id lookups itself, naming the first missing id in a NullPointerException.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selraria.sudachiemulator.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  public DialogProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_progress, null, false);
    // The root is cast before any lookup. A root that is not a LinearLayout fails with
    // ClassCastException even when every child exists.
    LinearLayout layout = (LinearLayout) rootView;
    int id;
    // A break jumps past the return to the throw, with id still holding the value of the failed
    // lookup. For example, a missing status view leaves id at R.id.status, so the message names
    // status.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogProgressBinding(layout, progressBar, status, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
