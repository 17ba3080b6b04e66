/*
 * Declares the chainable setters used to configure a list-item model that shows one
 * CollectionResponse.Data entry. Every method returns the builder, so calls can be chained.
 * CollectionVideoItemModel_ implements this interface and returns itself from each call.
 */
package com.lorreto.healthy.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorreto.healthy.bean.CollectionResponse;

/**
 * A builder interface to create instances of CollectionVideoItemModel.
 */
public interface CollectionVideoItemModelBuilder {
    /**
     * The id overloads give the model its identity in the list from a string, numbers, or a mix;
     * equal ids mean the same item across list updates.
     */
    CollectionVideoItemModelBuilder id(CharSequence key);

    CollectionVideoItemModelBuilder id(CharSequence key, long secondaryKey);

    CollectionVideoItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

    CollectionVideoItemModelBuilder id(long id);

    CollectionVideoItemModelBuilder id(Number... ids);

    CollectionVideoItemModelBuilder id(long id, long secondaryId);

    /**
     * @param collectVideo Data模型类
     */
    CollectionVideoItemModelBuilder collectVideo(CollectionResponse.Data collectVideo);

    /**
     * This form receives the typed model and view on click; the implementation wraps it in a plain
     * click listener, and null clears the listener.
     */
    CollectionVideoItemModelBuilder onClickListener(OnModelClickListener<CollectionVideoItemModel_, CollectionVideoItem> onClickListener);

    CollectionVideoItemModelBuilder onClickListener(View.OnClickListener onClickListener);

    /**
     * The span callback lets a grid layout give this item a width other than the model's default
     * full row.
     */
    CollectionVideoItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * These four callbacks fire on bind, unbind and visibility changes; the model compares them
     * only by whether they are set.
     */
    CollectionVideoItemModelBuilder onBind(OnModelBoundListener<CollectionVideoItemModel_, CollectionVideoItem> callback);

    CollectionVideoItemModelBuilder onUnbind(OnModelUnboundListener<CollectionVideoItemModel_, CollectionVideoItem> callback);

    CollectionVideoItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CollectionVideoItemModel_, CollectionVideoItem> callback);

    CollectionVideoItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CollectionVideoItemModel_, CollectionVideoItem> callback);
}
