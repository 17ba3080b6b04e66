/*
 * Declares the chainable setters used to configure a list-item model that shows one
 * SearchCommonProblemResponse.Data entry and gives it an optional click listener. Every method
 * returns the builder, so an id, the data, a click listener, a span override and lifecycle or
 * visibility callbacks can be set in one chain. The callback types are tied to
 * CommonProblemItemModel_ and CommonProblemItem, so listeners get the typed model and view.
 */
package com.lorreto.healthy.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorreto.healthy.bean.SearchCommonProblemResponse;

/**
 * A builder interface to create instances of CommonProblemItemModel.
 */
public interface CommonProblemItemModelBuilder {
    /**
     * The id overloads build the model's list identity from a string, numbers, or a mix; equal ids
     * mark the same item across updates.
     */
    CommonProblemItemModelBuilder id(CharSequence key);

    CommonProblemItemModelBuilder id(CharSequence key, long secondaryKey);

    CommonProblemItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

    CommonProblemItemModelBuilder id(long id);

    CommonProblemItemModelBuilder id(Number... ids);

    CommonProblemItemModelBuilder id(long id, long secondaryId);

    /**
     * @param problemItem Data模型类
     */
    CommonProblemItemModelBuilder problemItem(SearchCommonProblemResponse.Data problemItem);

    /**
     * The typed form passes the model and its view to the callback; the View.OnClickListener form
     * receives only the clicked view.
     */
    CommonProblemItemModelBuilder onClickListener(OnModelClickListener<CommonProblemItemModel_, CommonProblemItem> onClickListener);

    CommonProblemItemModelBuilder onClickListener(View.OnClickListener onClickListener);

    /**
     * The span callback lets a grid layout choose how many columns this item takes.
     */
    CommonProblemItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * The bind and unbind callbacks run when a view is attached to or detached from this model's
     * data.
     */
    CommonProblemItemModelBuilder onBind(OnModelBoundListener<CommonProblemItemModel_, CommonProblemItem> callback);

    CommonProblemItemModelBuilder onUnbind(OnModelUnboundListener<CommonProblemItemModel_, CommonProblemItem> callback);

    /**
     * The state callback gets a visibility state code, while the plain visibility callback gets
     * the visible sizes and percentages.
     */
    CommonProblemItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CommonProblemItemModel_, CommonProblemItem> callback);

    CommonProblemItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CommonProblemItemModel_, CommonProblemItem> callback);
}
