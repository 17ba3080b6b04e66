/*
 * Declares the chainable setters for a ContentRecItem row model: ids, bind and visibility
 * listeners, span size, a cover string, a title and a click listener. Each setter returns the
 * builder, so calls can be strung together before the model is added to a list.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface ContentRecItemModelBuilder {
  ContentRecItemModelBuilder id(long id);

  ContentRecItemModelBuilder id(long id1, long id2);

  ContentRecItemModelBuilder id(CharSequence key);

  ContentRecItemModelBuilder id(CharSequence key1, CharSequence... keys);

  ContentRecItemModelBuilder id(CharSequence key, long id);

  ContentRecItemModelBuilder id(Number... ids);

  ContentRecItemModelBuilder onBind(
      OnModelBoundListener<ContentRecItemModel_, ContentRecItem> listener);

  ContentRecItemModelBuilder onUnbind(
      OnModelUnboundListener<ContentRecItemModel_, ContentRecItem> listener);

  ContentRecItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ContentRecItemModel_, ContentRecItem> listener);

  ContentRecItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ContentRecItemModel_, ContentRecItem> listener);

  ContentRecItemModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  ContentRecItemModelBuilder cover(String cover);

  /**
   * The title overloads take a string resource, a formatted resource, plain text, or a plural
   * resource whose form is chosen by quantity.
   */
  ContentRecItemModelBuilder title(int titleRes);

  ContentRecItemModelBuilder title(int titleRes, Object... formatArgs);

  ContentRecItemModelBuilder title(CharSequence title);

  ContentRecItemModelBuilder titleQuantityRes(int titleRes, int quantity,
      Object... formatArgs);

  /**
   * The model-aware form hands the listener the model and its bound view; the other form takes a
   * plain View.OnClickListener.
   */
  ContentRecItemModelBuilder clickListener(OnModelClickListener<ContentRecItemModel_, ContentRecItem> clickListener);

  ContentRecItemModelBuilder clickListener(View.OnClickListener clickListener);
}
