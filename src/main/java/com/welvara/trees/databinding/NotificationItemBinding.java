/*
 * Binds a notification card's message, time and title texts. inflate creates the card root and
 * bind fetches the three children in the order message, time, title. It builds the instance only
 * after all three are found; the first missing one stops the block and is reported by resource
 * name in a NullPointerException.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

/**
 * Holds the views of R.layout.notification_item, whose root must be a CardView. All fields are
 * non-null once bind returns.
 */
public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after confirming all three text views exist.
   */
  private NotificationItemBinding(@NonNull CardView rootView, @NonNull TextView message,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's XML layout_ attributes are not used.
   */
  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params. A true attachToParent adds
    // the view afterwards, and needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; after a break it is the id that was not found.
    int id;
    missingId: {
      // Each view found is cast to TextView; a different view class under one of these ids throws
      // ClassCastException. With message present but time and title absent, the break happens at
      // time.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout root is not a CardView.
      return new NotificationItemBinding((CardView) rootView, message, time, title);
    }
    // getResourceName renders the failing id in package:type/entry form, e.g. ending in id/time,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
