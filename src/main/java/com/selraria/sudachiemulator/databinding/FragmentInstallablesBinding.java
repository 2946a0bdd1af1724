/*
 * Binds the fragment_installables layout, a CoordinatorLayout root with a RecyclerView and a
 * MaterialToolbar, to typed fields. inflate builds the view tree and hands the root to bind. bind
 * looks up the list first, then the toolbar, and throws naming the first one missing.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.selraria.sudachiemulator.R;

public final class FragmentInstallablesBinding implements ViewBinding {
  /**
   * classId comes only from the constructor argument, and bind always passes 0.
   */
  public final int classId;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView listInstallables;

  @NonNull
  public final MaterialToolbar toolbarInstallables;

  public FragmentInstallablesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView listInstallables,
      @NonNull MaterialToolbar toolbarInstallables, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.listInstallables = listInstallables;
    this.toolbarInstallables = toolbarInstallables;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallablesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_installables, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallablesBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id names the first missing view, as in DialogProgressBinding.
    missingId: {
      id = R.id.list_installables;
      RecyclerView listInstallables = ViewBindings.findChildViewById(rootView, id);
      if (listInstallables == null) {
        break missingId;
      }

      id = R.id.toolbar_installables;
      MaterialToolbar toolbarInstallables = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInstallables == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast, and only after both children were
      // found.
      return new FragmentInstallablesBinding((CoordinatorLayout) rootView, listInstallables,
          toolbarInstallables, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
