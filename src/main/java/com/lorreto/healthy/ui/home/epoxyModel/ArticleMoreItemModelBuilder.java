/*
 * Declares the chaining API used to configure an ArticleMoreItemModel_. Every method returns the
 * builder itself, so a click listener, ids, bind and visibility listeners and a span size override
 * can be set in a single expression. The listener methods are typed to ArticleMoreItemModel_ and
 * the ArticleMoreItem view, so callbacks receive both the model and the bound view.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface ArticleMoreItemModelBuilder {

    /**
     * Two overloads: one takes a listener that receives the model and view, the other a plain
     * View.OnClickListener.
     */
    ArticleMoreItemModelBuilder articleMoreClickListener(
            OnModelClickListener<ArticleMoreItemModel_, ArticleMoreItem> clickListener);

    ArticleMoreItemModelBuilder articleMoreClickListener(View.OnClickListener clickListener);

    /**
     * Every id overload feeds Epoxy's model id, whether the key is a long, a pair of longs, one or
     * more strings, or a list of numbers.
     */
    ArticleMoreItemModelBuilder id(long id);

    ArticleMoreItemModelBuilder id(long key1, long key2);

    ArticleMoreItemModelBuilder id(CharSequence key);

    ArticleMoreItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

    ArticleMoreItemModelBuilder id(CharSequence key, long secondaryKey);

    ArticleMoreItemModelBuilder id(Number... ids);

    ArticleMoreItemModelBuilder onBind(
            OnModelBoundListener<ArticleMoreItemModel_, ArticleMoreItem> listener);

    ArticleMoreItemModelBuilder onUnbind(
            OnModelUnboundListener<ArticleMoreItemModel_, ArticleMoreItem> listener);

    ArticleMoreItemModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ArticleMoreItemModel_, ArticleMoreItem> listener);

    ArticleMoreItemModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ArticleMoreItemModel_, ArticleMoreItem> listener);

    /**
     * Lets the caller replace the model's span size decision with a callback.
     */
    ArticleMoreItemModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
