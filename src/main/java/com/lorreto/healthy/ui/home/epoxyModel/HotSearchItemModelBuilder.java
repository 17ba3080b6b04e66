package com.lorreto.healthy.ui.home.epoxyModel;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface for {@link HotSearchItemModel_}.
 */
public interface HotSearchItemModelBuilder {
  /**
   * @param id a key that uniquely identifies the item.
   * @return
   * this
   */
  HotSearchItemModelBuilder id(long id);

  /**
   * @param id1 first part of a key that uniquely identifies the item.
   * @param id2 second part of a key that uniquely identifies the item.
   * @return
   * this
   */
  HotSearchItemModelBuilder id(long id1, long id2);

  /**
   * @param key a key that uniquely identifies the item.
   * @return
   * this
   */
  HotSearchItemModelBuilder id(CharSequence key);

  /**
   * @param key a key that uniquely identifies the item.
   * @return
   * this
   */
  HotSearchItemModelBuilder id(CharSequence key, long id);

  /**
   * @param key a key that uniquely identifies the item.
   * @return
   * this
   */
  HotSearchItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * @param keys keys that together uniquely identify the item.
   * @return
   * this
   */
  HotSearchItemModelBuilder id(Number... keys);

  /**
   * The same hot word as literal text, a string resource, a formatted string resource, or a plural
   * resource.
   */
  HotSearchItemModelBuilder hotWord(CharSequence hotWord);

  HotSearchItemModelBuilder hotWord(int stringRes);

  HotSearchItemModelBuilder hotWord(int stringRes, Object... formatArgs);

  /**
   * The quantity selects the plural form. The formatArgs are then applied to that form.
   */
  HotSearchItemModelBuilder hotWordQuantityRes(int pluralRes, int quantity, Object... formatArgs);

  /**
   * @param clickListener
   * The click listener to be set on this view
   * @return
   * this
   */
  HotSearchItemModelBuilder clickListener(View.OnClickListener clickListener);

  /**
   * @param clickListener
   * The click listener to be set on this view
   * @return
   * this
   */
  HotSearchItemModelBuilder clickListener(OnModelClickListener<HotSearchItemModel_, HotSearchItem> clickListener);

  /**
   * Callbacks receive the typed model and its view, so they can read model fields without a cast.
   */
  HotSearchItemModelBuilder onBind(OnModelBoundListener<HotSearchItemModel_, HotSearchItem> onModelBoundListener);

  HotSearchItemModelBuilder onUnbind(OnModelUnboundListener<HotSearchItemModel_, HotSearchItem> onModelUnboundListener);

  /**
   * Called when the item's visibility state changes.
   */
  HotSearchItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HotSearchItemModel_, HotSearchItem> onModelVisibilityStateChangedListener);

  /**
   * Called with the visible height and width, both as fractions and in pixels.
   */
  HotSearchItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HotSearchItemModel_, HotSearchItem> onModelVisibilityChangedListener);

  /**
   * @param spanSizeCallback
   * A callback that will return the span size for this model.
   * @return
   * this
   */
  HotSearchItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
