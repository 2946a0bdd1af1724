/*
 * Holds the four text views of a lobby room card, looked up once after inflating card_lobby_room,
 * so callers can fill in a room's game, name, owner and members without searching again. inflate
 * is the only factory; it fails fast with a NullPointerException naming the first absent view.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.selraria.sudachiemulator.R;

public final class CardLobbyRoomBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView roomMembers;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView roomOwner;

  public CardLobbyRoomBinding(@NonNull MaterialCardView rootView, @NonNull TextView gameName,
      @NonNull TextView roomMembers, @NonNull TextView roomName, @NonNull TextView roomOwner) {
    this.rootView = rootView;
    this.gameName = gameName;
    this.roomMembers = roomMembers;
    this.roomName = roomName;
    this.roomOwner = roomOwner;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLobbyRoomBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Passing the parent with attachToParent false gives the card the parent's layout params but
    // leaves attaching to the caller; parent may be null.
    View rootView = inflater.inflate(R.layout.card_lobby_room, parent, false);
    int id;
    // After a break, id names the first missing view.
    missingId: {
      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.room_members;
      TextView roomMembers = ViewBindings.findChildViewById(rootView, id);
      if (roomMembers == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.room_owner;
      TextView roomOwner = ViewBindings.findChildViewById(rootView, id);
      if (roomOwner == null) {
        break missingId;
      }

      // The root is cast, not looked up: the layout's top element must be a MaterialCardView, or
      // this throws ClassCastException even when all four children exist.
      return new CardLobbyRoomBinding((MaterialCardView) rootView, gameName, roomMembers, roomName,
          roomOwner);
    }
    // getResourceName gives the full name in the package:id/room_name form, so the message points
    // at the exact view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
