/*
 * Binds the fragment_games layout, a ConstraintLayout screen, to sixteen typed fields counting the
 * root. The children include a header, a search field with a clear image, several MaterialCardView
 * buttons, two ExtendedFloatingActionButtons, count and notice texts, and FrameLayout containers.
 * inflate builds the tree, and bind finds the fifteen children by id in alphabetical order of the
 * ids, stopping at the first missing one and throwing with its resource name. gridGames and
 * swipeRefresh are typed only as View, so callers must cast them to use more than the base View
 * API.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.selraria.sudachiemulator.R;

public final class FragmentGamesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adNativeContainer;

  @NonNull
  public final ExtendedFloatingActionButton addDirectory;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final MaterialCardView filterButton;

  @NonNull
  public final FrameLayout frameSearch;

  /**
   * Held as a plain View, so any view class under grid_games passes bind. Code that needs more
   * than View methods must cast it.
   */
  @NonNull
  public final View gridGames;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ExtendedFloatingActionButton launchQlaunch;

  @NonNull
  public final MaterialTextView libraryCount;

  @NonNull
  public final MaterialTextView noticeText;

  @NonNull
  public final MaterialCardView searchBackground;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final MaterialCardView settingsButton;

  /**
   * Also a plain View, so bind accepts any view class under swipe_refresh.
   */
  @NonNull
  public final View swipeRefresh;

  @NonNull
  public final MaterialCardView viewButton;

  public FragmentGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adNativeContainer, @NonNull ExtendedFloatingActionButton addDirectory,
      @NonNull ImageView clearButton, @NonNull MaterialCardView filterButton,
      @NonNull FrameLayout frameSearch, @NonNull View gridGames, @NonNull LinearLayout header,
      @NonNull ExtendedFloatingActionButton launchQlaunch,
      @NonNull MaterialTextView libraryCount, @NonNull MaterialTextView noticeText,
      @NonNull MaterialCardView searchBackground, @NonNull EditText searchText,
      @NonNull MaterialCardView settingsButton, @NonNull View swipeRefresh,
      @NonNull MaterialCardView viewButton) {
    this.rootView = rootView;
    this.adNativeContainer = adNativeContainer;
    this.addDirectory = addDirectory;
    this.clearButton = clearButton;
    this.filterButton = filterButton;
    this.frameSearch = frameSearch;
    this.gridGames = gridGames;
    this.header = header;
    this.launchQlaunch = launchQlaunch;
    this.libraryCount = libraryCount;
    this.noticeText = noticeText;
    this.searchBackground = searchBackground;
    this.searchText = searchText;
    this.settingsButton = settingsButton;
    this.swipeRefresh = swipeRefresh;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the root, and it must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamesBinding bind(@NonNull View rootView) {
    int id;
    // As in DialogProgressBinding, id names the first missing view after a break.
    missingId: {
      // Because lookups run in id-name order, the exception names the earliest absent id. For
      // example, a layout missing both header and view_button reports header.
      id = R.id.ad_native_container;
      FrameLayout adNativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (adNativeContainer == null) {
        break missingId;
      }

      id = R.id.add_directory;
      // findChildViewById returns its result as the declared type. A view with this id but another
      // class fails with ClassCastException here, not through missingId.
      ExtendedFloatingActionButton addDirectory = ViewBindings.findChildViewById(rootView, id);
      if (addDirectory == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.filter_button;
      MaterialCardView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.frame_search;
      FrameLayout frameSearch = ViewBindings.findChildViewById(rootView, id);
      if (frameSearch == null) {
        break missingId;
      }

      // Because the variable is typed as View, no view class under grid_games can make this
      // assignment fail.
      id = R.id.grid_games;
      View gridGames = ViewBindings.findChildViewById(rootView, id);
      if (gridGames == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.launch_qlaunch;
      ExtendedFloatingActionButton launchQlaunch = ViewBindings.findChildViewById(rootView, id);
      if (launchQlaunch == null) {
        break missingId;
      }

      id = R.id.library_count;
      MaterialTextView libraryCount = ViewBindings.findChildViewById(rootView, id);
      if (libraryCount == null) {
        break missingId;
      }

      id = R.id.notice_text;
      MaterialTextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.search_background;
      MaterialCardView searchBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchBackground == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.settings_button;
      MaterialCardView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      View swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.view_button;
      MaterialCardView viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and this cast runs only after all fifteen children
      // were found.
      return new FragmentGamesBinding((ConstraintLayout) rootView, adNativeContainer, addDirectory,
          clearButton, filterButton, frameSearch, gridGames, header, launchQlaunch, libraryCount,
          noticeText, searchBackground, searchText, settingsButton, swipeRefresh, viewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
