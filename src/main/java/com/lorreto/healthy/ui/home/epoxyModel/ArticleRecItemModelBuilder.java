/*
 * Chained setter contract for the Epoxy model of the ArticleRecItem view. Every method returns the
 * builder so calls can be strung together when items are added in a controller. Text such as title
 * and des can be given as a CharSequence, as a string resource id with or without format
 * arguments, or as a quantity resource. The click listener is either a plain View.OnClickListener
 * or an OnModelClickListener that is typed to ArticleRecItemModel_ and ArticleRecItem.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface ArticleRecItemModelBuilder {
  /**
   * Several id overloads take numbers, strings or key pairs, so callers can pass whatever key they
   * already have.
   */
  ArticleRecItemModelBuilder id(long id);

  ArticleRecItemModelBuilder id(Number... ids);

  ArticleRecItemModelBuilder id(long key1, long key2);

  ArticleRecItemModelBuilder id(CharSequence key);

  ArticleRecItemModelBuilder id(CharSequence key1, CharSequence... key2);

  ArticleRecItemModelBuilder id(CharSequence key1, long key2);

  ArticleRecItemModelBuilder onBind(
      OnModelBoundListener<ArticleRecItemModel_, ArticleRecItem> listener);

  ArticleRecItemModelBuilder onUnbind(
      OnModelUnboundListener<ArticleRecItemModel_, ArticleRecItem> listener);

  ArticleRecItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ArticleRecItemModel_, ArticleRecItem> listener);

  ArticleRecItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ArticleRecItemModel_, ArticleRecItem> listener);

  ArticleRecItemModelBuilder cover(String cover);

  ArticleRecItemModelBuilder title(int titleRes);

  ArticleRecItemModelBuilder title(int titleRes, Object... formatArgs);

  ArticleRecItemModelBuilder title(CharSequence title);

  ArticleRecItemModelBuilder titleQuantityRes(int titleQuantityRes, int quantity,
      Object... formatArgs);

  ArticleRecItemModelBuilder des(int desRes);

  ArticleRecItemModelBuilder des(int desRes, Object... formatArgs);

  ArticleRecItemModelBuilder des(CharSequence des);

  ArticleRecItemModelBuilder desQuantityRes(int desQuantityRes, int quantity,
      Object... formatArgs);

  /**
   * Two overloads: this one takes an OnModelClickListener that is typed to this model and view,
   * and the next one takes a plain View.OnClickListener.
   */
  ArticleRecItemModelBuilder clickListener(
      OnModelClickListener<ArticleRecItemModel_, ArticleRecItem> clickListener);

  ArticleRecItemModelBuilder clickListener(View.OnClickListener clickListener);

  ArticleRecItemModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
