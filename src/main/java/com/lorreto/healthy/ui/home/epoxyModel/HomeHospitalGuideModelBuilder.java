/*
 * Declares the chained calls that configure a HomeHospitalGuide list model: ids, bind and
 * visibility listeners, span size and a hospital-guide click listener. Each call returns the
 * builder, so settings can be chained in one expression.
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
 * Generated file. Do not modify!
 */
public interface HomeHospitalGuideModelBuilder {
  HomeHospitalGuideModelBuilder id(long id);

  HomeHospitalGuideModelBuilder id(long id1, long id2);

  HomeHospitalGuideModelBuilder id(CharSequence key);

  HomeHospitalGuideModelBuilder id(CharSequence key1, CharSequence... key2);

  HomeHospitalGuideModelBuilder id(CharSequence key, long id);

  /**
   * Builds the id from any number of Number values.
   */
  HomeHospitalGuideModelBuilder id(Number... ids);

  HomeHospitalGuideModelBuilder onBind(OnModelBoundListener<HomeHospitalGuideModel_, HomeHospitalGuide> listener);

  HomeHospitalGuideModelBuilder onUnbind(OnModelUnboundListener<HomeHospitalGuideModel_, HomeHospitalGuide> listener);

  HomeHospitalGuideModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HomeHospitalGuideModel_, HomeHospitalGuide> listener);

  HomeHospitalGuideModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HomeHospitalGuideModel_, HomeHospitalGuide> listener);

  /**
   * Lets a caller supply the model's span size through a callback.
   */
  HomeHospitalGuideModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * This overload takes a listener typed to HomeHospitalGuideModel_ and HomeHospitalGuide, unlike
   * the plain View.OnClickListener overload that follows.
   */
  HomeHospitalGuideModelBuilder hospitalGuideClickListener(OnModelClickListener<HomeHospitalGuideModel_, HomeHospitalGuide> listener);

  HomeHospitalGuideModelBuilder hospitalGuideClickListener(View.OnClickListener listener);

}
