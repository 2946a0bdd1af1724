/*
 * Binds the lobby browser dialog's views: an app bar, a search field and button, clear and refresh
 * buttons, two filter switches, the room list, a progress bar, and an empty-state panel with its
 * own refresh button. inflate builds the layout with no parent and checks the eleven views in a
 * fixed order. It hands back one binding holding them all, or throws a NullPointerException naming
 * the first view it could not find. Since every lookup happens once here, callers reach each
 * control through a field instead of searching the tree.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.selraria.sudachiemulator.R;

public final class DialogLobbyBrowserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout lobbyAppBar;

  @NonNull
  public final MaterialButton lobbyClear;

  @NonNull
  public final MaterialSwitch lobbyHideFull;

  @NonNull
  public final MaterialSwitch lobbyHideLocked;

  @NonNull
  public final MaterialButton lobbyEmptyRefresh;

  @NonNull
  public final LinearLayout lobbyEmpty;

  @NonNull
  public final MaterialButton lobbySearchButton;

  @NonNull
  public final ProgressBar lobbyProgress;

  @NonNull
  public final MaterialButton lobbyRefresh;

  @NonNull
  public final RecyclerView lobbyRooms;

  @NonNull
  public final TextInputEditText lobbySearch;

  public DialogLobbyBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout lobbyAppBar, @NonNull MaterialButton lobbyClear,
      @NonNull MaterialSwitch lobbyHideFull, @NonNull MaterialSwitch lobbyHideLocked,
      @NonNull MaterialButton lobbyEmptyRefresh, @NonNull LinearLayout lobbyEmpty,
      @NonNull MaterialButton lobbySearchButton, @NonNull ProgressBar lobbyProgress,
      @NonNull MaterialButton lobbyRefresh, @NonNull RecyclerView lobbyRooms,
      @NonNull TextInputEditText lobbySearch) {
    this.rootView = rootView;
    this.lobbyAppBar = lobbyAppBar;
    this.lobbyClear = lobbyClear;
    this.lobbyHideFull = lobbyHideFull;
    this.lobbyHideLocked = lobbyHideLocked;
    this.lobbyEmptyRefresh = lobbyEmptyRefresh;
    this.lobbyEmpty = lobbyEmpty;
    this.lobbySearchButton = lobbySearchButton;
    this.lobbyProgress = lobbyProgress;
    this.lobbyRefresh = lobbyRefresh;
    this.lobbyRooms = lobbyRooms;
    this.lobbySearch = lobbySearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLobbyBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are dropped and whatever later holds the view sets its size.
    View rootView = inflater.inflate(R.layout.dialog_lobby_browser, null, false);
    int id;
    // After a break, id names the first missing view.
    missingId: {
      id = R.id.lobby_app_bar;
      AppBarLayout lobbyAppBar = ViewBindings.findChildViewById(rootView, id);
      if (lobbyAppBar == null) {
        break missingId;
      }

      id = R.id.lobby_clear;
      MaterialButton lobbyClear = ViewBindings.findChildViewById(rootView, id);
      if (lobbyClear == null) {
        break missingId;
      }

      id = R.id.lobby_hide_full;
      MaterialSwitch lobbyHideFull = ViewBindings.findChildViewById(rootView, id);
      if (lobbyHideFull == null) {
        break missingId;
      }

      id = R.id.lobby_hide_locked;
      MaterialSwitch lobbyHideLocked = ViewBindings.findChildViewById(rootView, id);
      if (lobbyHideLocked == null) {
        break missingId;
      }

      // lobby_empty_refresh is checked before lobby_empty, so if both are absent the message names
      // lobby_empty_refresh.
      id = R.id.lobby_empty_refresh;
      MaterialButton lobbyEmptyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lobbyEmptyRefresh == null) {
        break missingId;
      }

      id = R.id.lobby_empty;
      LinearLayout lobbyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lobbyEmpty == null) {
        break missingId;
      }

      id = R.id.lobby_search_button;
      MaterialButton lobbySearchButton = ViewBindings.findChildViewById(rootView, id);
      if (lobbySearchButton == null) {
        break missingId;
      }

      id = R.id.lobby_progress;
      ProgressBar lobbyProgress = ViewBindings.findChildViewById(rootView, id);
      if (lobbyProgress == null) {
        break missingId;
      }

      id = R.id.lobby_refresh;
      MaterialButton lobbyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lobbyRefresh == null) {
        break missingId;
      }

      // The binding only finds the RecyclerView; its adapter and layout manager are left for the
      // caller to set.
      id = R.id.lobby_rooms;
      RecyclerView lobbyRooms = ViewBindings.findChildViewById(rootView, id);
      if (lobbyRooms == null) {
        break missingId;
      }

      id = R.id.lobby_search;
      TextInputEditText lobbySearch = ViewBindings.findChildViewById(rootView, id);
      if (lobbySearch == null) {
        break missingId;
      }

      // The root becomes rootView by a cast, so the layout must have a LinearLayout at its top, or
      // this throws ClassCastException after every lookup has passed.
      return new DialogLobbyBrowserBinding((LinearLayout) rootView, lobbyAppBar, lobbyClear,
          lobbyHideFull, lobbyHideLocked, lobbyEmptyRefresh, lobbyEmpty, lobbySearchButton,
          lobbyProgress, lobbyRefresh, lobbyRooms, lobbySearch);
    }
    // The name comes from the inflated view's resources and has the package:id/name form of the
    // first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
