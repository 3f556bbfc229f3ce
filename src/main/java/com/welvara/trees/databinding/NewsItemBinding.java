/*
 * Binds a news card layout, exposing its goDetails button, image, news text and inner linear
 * layout as typed fields. The inflate overloads load the layout and delegate to bind. bind checks
 * goDetails, imageNews, news and newsCard in that order and throws with the first missing view's
 * resource name. Otherwise it wraps the root as a CardView.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton goDetails;

  @NonNull
  public final ImageView imageNews;

  @NonNull
  public final TextView news;

  /**
   * The LinearLayout found by ID among the card's descendants; it is not the root that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout newsCard;

  private NewsItemBinding(@NonNull CardView rootView, @NonNull MaterialButton goDetails,
      @NonNull ImageView imageNews, @NonNull TextView news, @NonNull LinearLayout newsCard) {
    this.rootView = rootView;
    this.goDetails = goDetails;
    this.imageNews = imageNews;
    this.news = news;
    this.newsCard = newsCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller receives a detached root with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.goDetails;
      MaterialButton goDetails = ViewBindings.findChildViewById(rootView, id);
      if (goDetails == null) {
        break missingId;
      }

      id = R.id.imageNews;
      ImageView imageNews = ViewBindings.findChildViewById(rootView, id);
      if (imageNews == null) {
        break missingId;
      }

      id = R.id.news;
      TextView news = ViewBindings.findChildViewById(rootView, id);
      if (news == null) {
        break missingId;
      }

      id = R.id.newsCard;
      LinearLayout newsCard = ViewBindings.findChildViewById(rootView, id);
      if (newsCard == null) {
        break missingId;
      }

      // Reached only with all four views found; the cast throws ClassCastException if the bound
      // root is not a CardView.
      return new NewsItemBinding((CardView) rootView, goDetails, imageNews, news, newsCard);
    }
    // getResourceName gives a readable entry such as "com.welvara.trees:id/news" instead of the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
