/*
 * Declares the chainable setters that configure one video list item, namely its cover, title and
 * description, plus the listeners and layout hooks Epoxy offers for each model. Every method
 * returns the same builder, so calls can be strung together in any order before the model is added
 * to a controller.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface VideoItemModelBuilder {
  /**
   * Each id overload sets the model's identity, which Epoxy uses to match items across list
   * updates; keys given in several parts are combined into one id.
   */
  VideoItemModelBuilder id(long id);

  VideoItemModelBuilder id(long id1, long id2);

  VideoItemModelBuilder id(CharSequence key);

  VideoItemModelBuilder id(CharSequence key1, CharSequence... keys);

  VideoItemModelBuilder id(CharSequence key, long id);

  VideoItemModelBuilder id(Number... ids);

  VideoItemModelBuilder cover(String cover);

  VideoItemModelBuilder title(CharSequence title);

  /**
   * The resource overloads resolve text when bound; the quantity variants pick the plural form
   * from the count.
   */
  VideoItemModelBuilder title(int stringRes);

  VideoItemModelBuilder title(int stringRes, Object... formatArgs);

  VideoItemModelBuilder titleQuantityRes(int pluralRes, int quantity, Object... formatArgs);

  VideoItemModelBuilder des(CharSequence des);

  VideoItemModelBuilder des(int stringRes);

  VideoItemModelBuilder des(int stringRes, Object... formatArgs);

  VideoItemModelBuilder desQuantityRes(int pluralRes, int quantity, Object... formatArgs);

  VideoItemModelBuilder clickListener(OnModelClickListener<VideoItemModel_, VideoItem> clickListener);

  /**
   * Unlike the overload above, this listener receives no model or view arguments.
   */
  VideoItemModelBuilder clickListener(View.OnClickListener clickListener);

  VideoItemModelBuilder onBind(OnModelBoundListener<VideoItemModel_, VideoItem> listener);

  VideoItemModelBuilder onUnbind(OnModelUnboundListener<VideoItemModel_, VideoItem> listener);

  VideoItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<VideoItemModel_, VideoItem> listener);

  VideoItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<VideoItemModel_, VideoItem> listener);

  /**
   * Lets a grid layout choose how many columns this item spans.
   */
  VideoItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
