/*
 * Binds one profile row: delete and edit buttons, an avatar image, and text views for the user
 * name, the UUID and check_container. inflate builds list_item_profile, attaches it by hand when
 * asked and passes it to bind. bind looks up the six views in a fixed order over any row that is
 * already inflated, and either returns one binding holding them or throws a NullPointerException
 * naming the first absent view.
 */
package com.selraria.sudachiemulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selraria.sudachiemulator.R;

public final class ListItemProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonEdit;

  /**
   * check_container is bound as a TextView, so the layout must put a TextView or a subclass under
   * that ID.
   */
  @NonNull
  public final TextView checkContainer;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final TextView textUsername;

  @NonNull
  public final TextView textUuid;

  public ListItemProfileBinding(@NonNull LinearLayout rootView, @NonNull Button buttonDelete,
      @NonNull Button buttonEdit, @NonNull TextView checkContainer, @NonNull ImageView imageAvatar,
      @NonNull TextView textUsername, @NonNull TextView textUuid) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonEdit = buttonEdit;
    this.checkContainer = checkContainer;
    this.imageAvatar = imageAvatar;
    this.textUsername = textUsername;
    this.textUuid = textUuid;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent for its layout params but attached only by the addView
    // below; a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.list_item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the last ID searched: if button_edit is absent, button_delete
    // was found and the message names button_edit.
    missingId: {
      id = R.id.button_delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_edit;
      Button buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.check_container;
      TextView checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.text_username;
      TextView textUsername = ViewBindings.findChildViewById(rootView, id);
      if (textUsername == null) {
        break missingId;
      }

      id = R.id.text_uuid;
      TextView textUuid = ViewBindings.findChildViewById(rootView, id);
      if (textUuid == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups have passed.
      return new ListItemProfileBinding((LinearLayout) rootView, buttonDelete, buttonEdit,
          checkContainer, imageAvatar, textUsername, textUuid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
