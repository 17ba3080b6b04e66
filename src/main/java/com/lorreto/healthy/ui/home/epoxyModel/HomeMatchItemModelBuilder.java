/*
 * Declares the chainable setters for building HomeMatchItemModel_ items. Ids can be set from
 * longs, strings or numbers. The name and value text can each be set as a CharSequence, a string
 * resource, a formatted resource or a plural resource chosen by quantity. The interface also
 * covers an icon int, a click listener in model-aware or plain form, lifecycle and visibility
 * listeners, and a span size callback. Every setter returns the builder, so calls can be chained
 * in one expression.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface to generate {@link HomeMatchItemModel_} models.
 */
public interface HomeMatchItemModelBuilder {
  HomeMatchItemModelBuilder id(long id);

  HomeMatchItemModelBuilder id(long id1, long id2);

  HomeMatchItemModelBuilder id(CharSequence key);

  HomeMatchItemModelBuilder id(CharSequence key1, long key2);

  HomeMatchItemModelBuilder id(CharSequence key1, CharSequence... key2);

  HomeMatchItemModelBuilder id(Number... hashKeys);

  HomeMatchItemModelBuilder value(int valueRes, Object... valueArgs);

  HomeMatchItemModelBuilder name(int nameRes);

  HomeMatchItemModelBuilder name(CharSequence nameText);

  /**
   * quantity selects the plural form of valueRes, and valueArgs fill in its format arguments.
   */
  HomeMatchItemModelBuilder valueQuantityRes(int valueRes, int quantity, Object... valueArgs);

  HomeMatchItemModelBuilder nameQuantityRes(int nameRes, int quantity, Object... nameArgs);

  HomeMatchItemModelBuilder name(int nameRes, Object... nameArgs);

  HomeMatchItemModelBuilder value(CharSequence valueText);

  HomeMatchItemModelBuilder onBind(OnModelBoundListener<HomeMatchItemModel_, HomeMatchItem> listener);

  HomeMatchItemModelBuilder onUnbind(OnModelUnboundListener<HomeMatchItemModel_, HomeMatchItem> listener);

  HomeMatchItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HomeMatchItemModel_, HomeMatchItem> listener);

  HomeMatchItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HomeMatchItemModel_, HomeMatchItem> listener);

  HomeMatchItemModelBuilder icon(int icon);

  HomeMatchItemModelBuilder value(int valueRes);

  /**
   * This form takes the model-aware listener type, while the overload below takes a plain
   * View.OnClickListener.
   */
  HomeMatchItemModelBuilder clickListener(OnModelClickListener<HomeMatchItemModel_, HomeMatchItem> clickListener);

  HomeMatchItemModelBuilder clickListener(View.OnClickListener clickListener);

  HomeMatchItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
