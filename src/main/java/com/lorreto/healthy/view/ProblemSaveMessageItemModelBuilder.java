/*
 * Declares a chainable setter API for configuring a ProblemSaveMessageItemModel_ that the
 * ProblemSaveMessageItem view shows in an Epoxy list; every method returns the builder itself, so
 * id, text, listeners and span size can be set in one expression.
 */
package com.lorreto.healthy.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface to generate a consistent builder API across different models in a package.
 */
public interface ProblemSaveMessageItemModelBuilder {

  /**
   * Epoxy matches models between list updates by id, so each item in one list needs a distinct id;
   * these overloads build it from numbers or strings.
   */
  ProblemSaveMessageItemModelBuilder id(long id);

  ProblemSaveMessageItemModelBuilder id(long id1, long id2);

  ProblemSaveMessageItemModelBuilder id(CharSequence key);

  ProblemSaveMessageItemModelBuilder id(CharSequence key1, CharSequence... keys);

  ProblemSaveMessageItemModelBuilder id(CharSequence key, long id);

  ProblemSaveMessageItemModelBuilder id(Number... ids);

  ProblemSaveMessageItemModelBuilder problemSaveItem(String problemSaveItem);

  ProblemSaveMessageItemModelBuilder onBind(
      OnModelBoundListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> listener);

  ProblemSaveMessageItemModelBuilder onUnbind(
      OnModelUnboundListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> listener);

  ProblemSaveMessageItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> listener);

  ProblemSaveMessageItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> listener);

  /**
   * Takes a listener typed with this model and view, unlike the overload below, which takes a
   * plain View listener.
   */
  ProblemSaveMessageItemModelBuilder onClickListener(
      OnModelClickListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> listener);

  ProblemSaveMessageItemModelBuilder onClickListener(
      View.OnClickListener listener);

  /**
   * Lets the model pick its span count inside a grid layout.
   */
  ProblemSaveMessageItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
