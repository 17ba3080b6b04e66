/*
 * Declares the chainable builder for a HomeTwoItem row model. Every method returns the builder so
 * calls can be strung together. The text fields name, value and unit can each be given as a
 * CharSequence, a string resource, a formatted string resource, or a plurals resource with a
 * quantity. There is also a drawable for localImg, a click listener in two forms, and the id, span
 * and lifecycle hooks shared with the other home row models.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface HomeTwoItemModelBuilder {
  HomeTwoItemModelBuilder id(long id);

  HomeTwoItemModelBuilder id(long id1, long id2);

  HomeTwoItemModelBuilder id(CharSequence key);

  HomeTwoItemModelBuilder id(@Nullable CharSequence key, long id);

  HomeTwoItemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  HomeTwoItemModelBuilder id(@Nullable Number... keys);

  HomeTwoItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The four name overloads take text directly, a string resource, a string resource with format
   * arguments, or a plurals resource chosen by quantity. value and unit follow the same pattern.
   */
  HomeTwoItemModelBuilder name(CharSequence name);

  HomeTwoItemModelBuilder name(@StringRes int nameStringRes);

  HomeTwoItemModelBuilder name(@StringRes int nameStringRes, Object... nameFormatArgs);

  HomeTwoItemModelBuilder nameQuantityRes(@PluralsRes int namePluralRes, int quantity, Object... nameFormatArgs);

  /**
   * Takes a drawable resource id rather than a loaded image.
   */
  HomeTwoItemModelBuilder localImg(@DrawableRes int localImg);

  HomeTwoItemModelBuilder value(CharSequence value);

  HomeTwoItemModelBuilder value(@StringRes int valueStringRes);

  HomeTwoItemModelBuilder value(@StringRes int valueStringRes, Object... valueFormatArgs);

  HomeTwoItemModelBuilder valueQuantityRes(@PluralsRes int valuePluralRes, int quantity, Object... valueFormatArgs);

  HomeTwoItemModelBuilder unit(CharSequence unit);

  HomeTwoItemModelBuilder unit(@StringRes int unitStringRes);

  HomeTwoItemModelBuilder unit(@StringRes int unitStringRes, Object... unitFormatArgs);

  HomeTwoItemModelBuilder unitQuantityRes(@PluralsRes int unitPluralRes, int quantity, Object... unitFormatArgs);

  /**
   * Accepts either a plain View.OnClickListener or a model click listener that receives the model
   * and its HomeTwoItem view.
   */
  HomeTwoItemModelBuilder clickListener(View.OnClickListener clickListener);

  HomeTwoItemModelBuilder clickListener(
      OnModelClickListener<HomeTwoItemModel_, HomeTwoItem> clickListener);

  /**
   * The four lifecycle hooks below are typed to HomeTwoItemModel_ and HomeTwoItem, so callbacks
   * receive the concrete model and view.
   */
  HomeTwoItemModelBuilder onBind(
      OnModelBoundListener<HomeTwoItemModel_, HomeTwoItem> onModelBoundListener);

  HomeTwoItemModelBuilder onUnbind(
      OnModelUnboundListener<HomeTwoItemModel_, HomeTwoItem> onModelUnboundListener);

  HomeTwoItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HomeTwoItemModel_, HomeTwoItem> onModelVisibilityStateChangedListener);

  HomeTwoItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<HomeTwoItemModel_, HomeTwoItem> onModelVisibilityChangedListener);
}
