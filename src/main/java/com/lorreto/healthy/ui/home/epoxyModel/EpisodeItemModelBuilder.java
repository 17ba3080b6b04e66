/*
 * Declares the chainable setters for an episode row model: ids in several key forms, the num text
 * given directly or through string and plural resources, a click listener, four lifecycle
 * listeners and a span size override. Each method returns the builder, so a row can be configured
 * in one chained expression.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface EpisodeItemModelBuilder {
  EpisodeItemModelBuilder id(Number... ids);

  EpisodeItemModelBuilder id(long id);

  EpisodeItemModelBuilder id(CharSequence key);

  EpisodeItemModelBuilder id(long id1, long id2);

  EpisodeItemModelBuilder id(CharSequence key1, long id2);

  EpisodeItemModelBuilder id(CharSequence key1, CharSequence... key2);

  EpisodeItemModelBuilder num(CharSequence num);

  EpisodeItemModelBuilder num(int numStringRes);

  /**
   * The resource id and format arguments are kept together and resolved into text later, unlike
   * the CharSequence overload.
   */
  EpisodeItemModelBuilder num(int numRes, Object... formatArgs);

  EpisodeItemModelBuilder numQuantityRes(int numPluralRes, int quantity,
      Object... formateArgs);

  /**
   * Takes a listener typed to EpisodeItemModel_ and EpisodeItem, or a plain View.OnClickListener
   * in the overload below.
   */
  EpisodeItemModelBuilder clickListener(
      OnModelClickListener<EpisodeItemModel_, EpisodeItem> clickListener);

  EpisodeItemModelBuilder clickListener(View.OnClickListener clickListener);

  EpisodeItemModelBuilder onBind(
      OnModelBoundListener<EpisodeItemModel_, EpisodeItem> onModelBoundListener);

  EpisodeItemModelBuilder onUnbind(
      OnModelUnboundListener<EpisodeItemModel_, EpisodeItem> onModelUnboundListener);

  EpisodeItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EpisodeItemModel_, EpisodeItem> onModelVisibilityStateChangedListener);

  EpisodeItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EpisodeItemModel_, EpisodeItem> onModelVisibilityChangedListener);

  EpisodeItemModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
