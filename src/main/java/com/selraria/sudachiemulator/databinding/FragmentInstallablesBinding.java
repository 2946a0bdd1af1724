package com.selraria.sudachiemulator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * classId comes straight from the constructor and is stored without any check.
 */
public final class FragmentInstallablesBinding implements ViewBinding {
  public final int classId;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView listInstallables;

  @NonNull
  public final MaterialToolbar toolbarInstallables;

  /**
   * Argument order is root, list, toolbar, then classId. Nothing here validates the int value.
   */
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

}
