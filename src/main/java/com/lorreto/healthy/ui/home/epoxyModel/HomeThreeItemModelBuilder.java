/*
 * Declares chained setters for an Epoxy home-screen model with three clickable areas: hospital
 * guide, health inquiry and registration. Every method returns the builder, so a caller can set an
 * id, optional bind, unbind and visibility listeners, the click listeners and a span-size callback
 * in one expression. The listeners receive the model type HomeThreeItemModel_ and the view type
 * HomeThreeItem.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface to generate {@link HomeThreeItemModel_} models.
 */
public interface HomeThreeItemModelBuilder {
  /**
   * The id overloads give the model its identity, built from numbers, char sequences or a mix of
   * both.
   */
  HomeThreeItemModelBuilder id(long id);

  HomeThreeItemModelBuilder id(@Nullable Number... ids);

  HomeThreeItemModelBuilder id(long key1, long key2);

  HomeThreeItemModelBuilder id(@Nullable CharSequence key);

  HomeThreeItemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  HomeThreeItemModelBuilder id(@Nullable CharSequence key1, long key2);

  HomeThreeItemModelBuilder onBind(OnModelBoundListener<HomeThreeItemModel_, HomeThreeItem> listener);

  HomeThreeItemModelBuilder onUnbind(
      OnModelUnboundListener<HomeThreeItemModel_, HomeThreeItem> listener);

  /**
   * The state form reports Epoxy visibility states, while the form below reports visible sizes.
   */
  HomeThreeItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HomeThreeItemModel_, HomeThreeItem> listener);

  HomeThreeItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<HomeThreeItemModel_, HomeThreeItem> listener);

  /**
   * Each area has its own pair: the model-aware form also gets the model and view, the other only
   * the clicked view.
   */
  HomeThreeItemModelBuilder hospitalGuideClickListener(
      OnModelClickListener<HomeThreeItemModel_, HomeThreeItem> listener);

  HomeThreeItemModelBuilder hospitalGuideClickListener(
      @Nullable View.OnClickListener hospitalGuideClickListener);

  /**
   * These are the same two forms as hospitalGuideClickListener, for the health inquiry area.
   */
  HomeThreeItemModelBuilder healthInquiryClickListener(
      OnModelClickListener<HomeThreeItemModel_, HomeThreeItem> listener);

  HomeThreeItemModelBuilder healthInquiryClickListener(
      @Nullable View.OnClickListener healthInquiryClickListener);

  HomeThreeItemModelBuilder registrationClickListener(
      OnModelClickListener<HomeThreeItemModel_, HomeThreeItem> listener);

  HomeThreeItemModelBuilder registrationClickListener(
      @Nullable View.OnClickListener registrationClickListener);

  /**
   * The callback decides how many grid spans this item takes.
   */
  HomeThreeItemModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
