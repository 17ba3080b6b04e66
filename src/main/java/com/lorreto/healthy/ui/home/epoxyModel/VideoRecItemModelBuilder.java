/*
 * Declares the chained setters through which callers configure a VideoRecItemModel_: its ids,
 * bind, unbind and visibility callbacks, cover, title, an isMore flag, a click listener and a span
 * size override. Every method returns the builder, so calls can be chained before the model is
 * added to a controller. The title can be given as text, a string resource, a formatted resource
 * or a plural resource. Listeners are typed to VideoRecItemModel_ and VideoRecItem, so callbacks
 * receive that model and view without casting.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface VideoRecItemModelBuilder {
  VideoRecItemModelBuilder id(long id);

  VideoRecItemModelBuilder id(long id1, long id2);

  VideoRecItemModelBuilder id(CharSequence key);

  VideoRecItemModelBuilder id(CharSequence key,
      long id);

  VideoRecItemModelBuilder id(CharSequence key1,
      CharSequence... keys);

  VideoRecItemModelBuilder id(Number... ids);

  VideoRecItemModelBuilder onBind(
      OnModelBoundListener<VideoRecItemModel_, VideoRecItem> onModelBoundListener);

  VideoRecItemModelBuilder onUnbind(
      OnModelUnboundListener<VideoRecItemModel_, VideoRecItem> onModelUnboundListener);

  VideoRecItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<VideoRecItemModel_, VideoRecItem> onModelVisibilityStateChangedListener);

  VideoRecItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<VideoRecItemModel_, VideoRecItem> onModelVisibilityChangedListener);

  VideoRecItemModelBuilder cover(String cover);

  VideoRecItemModelBuilder title(CharSequence title);

  VideoRecItemModelBuilder title(int stringRes);

  VideoRecItemModelBuilder title(int stringRes, Object... formatArgs);

  VideoRecItemModelBuilder titleQuantityRes(int pluralRes, int quantity,
      Object... formatArgs);

  VideoRecItemModelBuilder isMore(boolean isMore);

  /**
   * The model-aware form hands the callback the clicked model and view, while the plain
   * View.OnClickListener form gets only the view.
   */
  VideoRecItemModelBuilder clickListener(
      OnModelClickListener<VideoRecItemModel_, VideoRecItem> clickListener);

  VideoRecItemModelBuilder clickListener(View.OnClickListener onClickListener);

  VideoRecItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
