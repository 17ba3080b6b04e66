/*
 * Declares the chainable setters for a comment row model; every method returns the builder. The
 * comment, name and time text each accept a literal CharSequence, a string resource, a formatted
 * string resource or a quantity-chosen plural resource. cover takes a String. The id overloads set
 * the model's identity, and the listener methods attach bind, unbind and visibility callbacks
 * typed to CommentItemModel_ and CommentItem.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface CommentItemModelBuilder {
  CommentItemModelBuilder id(long id);

  CommentItemModelBuilder id(long id1, long id2);

  CommentItemModelBuilder id(CharSequence key);

  /**
   * One key is required, and any number of further keys can follow it.
   */
  CommentItemModelBuilder id(CharSequence key1, CharSequence... key2ArrayRest);

  CommentItemModelBuilder id(CharSequence key, long id);

  CommentItemModelBuilder id(Number... key);

  CommentItemModelBuilder comment(CharSequence comment);

  CommentItemModelBuilder comment(int stringRes);

  CommentItemModelBuilder comment(int stringRes, Object... formatArgs);

  /**
   * The plural form is chosen by quantity, then filled with formatArgs.
   */
  CommentItemModelBuilder commentQuantityRes(int pluralRes, int quantity, Object... formatArgs);

  CommentItemModelBuilder name(CharSequence name);

  CommentItemModelBuilder name(int stringRes);

  CommentItemModelBuilder name(int stringRes, Object... formatArgs);

  CommentItemModelBuilder nameQuantityRes(int pluralRes, int quantity, Object... formatArgs);

  CommentItemModelBuilder time(CharSequence time);

  CommentItemModelBuilder time(int stringRes);

  CommentItemModelBuilder time(int stringRes, Object... formatArgs);

  CommentItemModelBuilder timeQuantityRes(int pluralRes, int quantity, Object... formatArgs);

  CommentItemModelBuilder cover(String cover);

  CommentItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  CommentItemModelBuilder onBind(OnModelBoundListener<CommentItemModel_, CommentItem> listener);

  CommentItemModelBuilder onUnbind(OnModelUnboundListener<CommentItemModel_, CommentItem> listener);

  CommentItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CommentItemModel_, CommentItem> listener);

  CommentItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CommentItemModel_, CommentItem> listener);
}
