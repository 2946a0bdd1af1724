package com.selraria.sudachiemulator.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The root is a ConstraintLayout. gridGames and swipeRefresh are typed only as View, so list or
 * refresh methods need a cast by the caller.
 */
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

  @NonNull
  public final View swipeRefresh;

  @NonNull
  public final MaterialCardView viewButton;

  /**
   * Sixteen views are taken in a fixed order, with no lookup or null check. Four arguments are
   * MaterialCardView and two are ExtendedFloatingActionButton, and two more are MaterialTextView.
   * Swapping any of these still compiles, but binds each field to the wrong view.
   */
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

}
