package com.lorreto.healthy.ui.home.epoxyModel;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for ArticleItemModel_; each call returns the builder.
 */
public interface ArticleItemModelBuilder {
  ArticleItemModelBuilder id(long id);

  ArticleItemModelBuilder id(Number... ids);

  ArticleItemModelBuilder id(long key1, long key2);

  ArticleItemModelBuilder id(CharSequence key);

  ArticleItemModelBuilder id(CharSequence key1, CharSequence... key2);

  ArticleItemModelBuilder id(CharSequence key1, long key2);

  ArticleItemModelBuilder onBind(OnModelBoundListener<ArticleItemModel_, ArticleItem> listener);

  ArticleItemModelBuilder onUnbind(OnModelUnboundListener<ArticleItemModel_, ArticleItem> listener);

  ArticleItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ArticleItemModel_, ArticleItem> listener);

  ArticleItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ArticleItemModel_, ArticleItem> listener);

  /**
   * A plain string, appended to the image base URL when bound.
   */
  ArticleItemModelBuilder cover(String cover);

  ArticleItemModelBuilder title(int titleRes);

  ArticleItemModelBuilder title(int titleRes, Object... formatArgs);

  ArticleItemModelBuilder title(CharSequence title);

  ArticleItemModelBuilder titleQuantityRes(int titleQuantityRes, int quantity, Object... formatArgs);

  ArticleItemModelBuilder des(int desRes);

  ArticleItemModelBuilder des(int desRes, Object... formatArgs);

  ArticleItemModelBuilder des(CharSequence des);

  ArticleItemModelBuilder desQuantityRes(int desQuantityRes, int quantity, Object... formatArgs);

  ArticleItemModelBuilder source(int sourceRes);

  ArticleItemModelBuilder source(int sourceRes, Object... formatArgs);

  ArticleItemModelBuilder source(CharSequence source);

  ArticleItemModelBuilder sourceQuantityRes(int sourceQuantityRes, int quantity,
      Object... formatArgs);

  ArticleItemModelBuilder comments(int commentsRes);

  ArticleItemModelBuilder comments(int commentsRes, Object... formatArgs);

  ArticleItemModelBuilder comments(CharSequence comments);

  ArticleItemModelBuilder commentsQuantityRes(int commentsQuantityRes, int quantity,
      Object... formatArgs);

  /**
   * The model-aware form gets the model and view on click. The View.OnClickListener form gets only
   * the view.
   */
  ArticleItemModelBuilder clickListener(
      OnModelClickListener<ArticleItemModel_, ArticleItem> clickListener);

  ArticleItemModelBuilder clickListener(View.OnClickListener clickListener);

  ArticleItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
