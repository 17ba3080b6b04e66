/*
 * Declares the chainable setters for configuring a report row model: six id forms, three text
 * attributes (value, unit and date), two click-listener forms, a span-size callback and four
 * lifecycle and visibility listeners. Each text attribute can be set as literal text, as a string
 * resource with or without format arguments, or as a plural resource picked by quantity. Every
 * method returns the builder so calls can be chained in one expression.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface ReportItemModelBuilder {
    ReportItemModelBuilder id(long id);

    ReportItemModelBuilder id(long id1, long id2);

    ReportItemModelBuilder id(CharSequence key);

    ReportItemModelBuilder id(CharSequence key, CharSequence... otherKeys);

    ReportItemModelBuilder id(CharSequence key, long id);

    ReportItemModelBuilder id(Number... ids);

    /**
     * value, unit and date each offer the same four forms; the QuantityRes form takes a plural
     * resource whose variant depends on quantity, with formatArgs filling its placeholders.
     */
    ReportItemModelBuilder value(CharSequence value);

    ReportItemModelBuilder value(int stringRes);

    ReportItemModelBuilder value(int stringRes, Object... formatArgs);

    ReportItemModelBuilder valueQuantityRes(int pluralRes, int quantity, Object... formatArgs);

    ReportItemModelBuilder unit(CharSequence unit);

    ReportItemModelBuilder unit(int stringRes);

    ReportItemModelBuilder unit(int stringRes, Object... formatArgs);

    ReportItemModelBuilder unitQuantityRes(int pluralRes, int quantity, Object... formatArgs);

    ReportItemModelBuilder date(CharSequence date);

    ReportItemModelBuilder date(int stringRes);

    ReportItemModelBuilder date(int stringRes, Object... formatArgs);

    ReportItemModelBuilder dateQuantityRes(int pluralRes, int quantity, Object... formatArgs);

    /**
     * One form receives the model along with the click, the other is a plain View.OnClickListener
     * with no model.
     */
    ReportItemModelBuilder clickListener(OnModelClickListener<ReportItemModel_, ReportItem> clickListener);

    ReportItemModelBuilder clickListener(android.view.View.OnClickListener clickListener);

    ReportItemModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ReportItemModelBuilder onBind(OnModelBoundListener<ReportItemModel_, ReportItem> listener);

    ReportItemModelBuilder onUnbind(OnModelUnboundListener<ReportItemModel_, ReportItem> listener);

    ReportItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ReportItemModel_, ReportItem> listener);

    ReportItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ReportItemModel_, ReportItem> listener);
}
