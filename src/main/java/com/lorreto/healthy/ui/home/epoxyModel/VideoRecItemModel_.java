/*
 * Describes one VideoRecItem row for an Epoxy list: the view is built in code, and a cover string,
 * a title, an isMore flag and a click listener are pushed onto it. Each fluent setter calls
 * onMutation and records its attribute in a bit set, and addTo rejects the model if cover or title
 * was never given. Binding either applies every attribute, or, given a previous model of the same
 * class, only the attributes that differ from it. equals and hashCode compare attribute values but
 * only the null-ness of listeners. reset returns the instance to its initial state so it can be
 * reused.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.content.Context;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.BitSet;

public class VideoRecItemModel_ extends EpoxyModel<VideoRecItem> implements GeneratedModel<VideoRecItem>, VideoRecItemModelBuilder {
    private OnModelBoundListener<VideoRecItemModel_, VideoRecItem> onModelBoundListener;
    private OnModelUnboundListener<VideoRecItemModel_, VideoRecItem> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<VideoRecItemModel_, VideoRecItem> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<VideoRecItemModel_, VideoRecItem> onModelVisibilityChangedListener;
    /**
     * Bit 0 marks cover, 1 isMore, 2 title and 3 clickListener; addTo checks only bits 0 and 2, so
     * isMore and the listener are optional.
     */
    private final BitSet assignedAttributes = new BitSet(4);
    private String cover;
    private boolean isMore = false;
    /**
     * Holds either literal text or a string or plural resource with format arguments, and is
     * turned into text only at bind time with the view's context; this field is never null because
     * the initializer and reset both assign a fresh instance.
     */
    private StringAttributeData title = new StringAttributeData();
    private OnClickListener clickListener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Cover is checked before title, so a model missing both reports only the cover.
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setCover");
        } else if (!assignedAttributes.get(2)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    protected VideoRecItem buildView(ViewGroup parent) {
        VideoRecItem v = new VideoRecItem(parent.getContext());
        // Full parent width and wrapped height; margin layout params let the parent apply margins.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public void handlePreBind(final EpoxyViewHolder holder, final VideoRecItem object, final int position) {
        // Epoxy compares the model's current hash with the one taken when it was added, so a
        // setter called after addTo fails here rather than binding stale data.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(VideoRecItem object) {
        super.bind(object);
        // A full bind writes every attribute, whether or not it changed.
        object.setIsMore(isMore);
        object.setClickListener(clickListener);
        object.setCover(cover);
        object.setTitle(title.toString(object.getContext()));
    }

    @Override
    public void bind(VideoRecItem object, EpoxyModel previousModel) {
        // A previous model of another class gives no basis for comparison, so everything is bound.
        if (!(previousModel instanceof VideoRecItemModel_)) {
            bind(object);
            return;
        }
        VideoRecItemModel_ that = (VideoRecItemModel_) previousModel;
        super.bind(object);
        if (isMore != that.isMore) {
            object.setIsMore(isMore);
        }
        // Only a change between null and non-null reaches the view; if both models have a
        // listener, the view keeps the one it already holds.
        if ((clickListener == null) != (that.clickListener == null)) {
            object.setClickListener(clickListener);
        }
        if ((cover != null) ? !cover.equals(that.cover) : that.cover != null) {
            object.setCover(cover);
        }
        // Because title is never null, this is a value comparison: an old and a new title of
        // "Intro" skip setTitle, while "Intro" followed by "Outro" calls it.
        if ((title != null) ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.toString(object.getContext()));
        }
    }

    public void handlePostBind(final VideoRecItem object, final int position) {
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        // The bound listener runs before this check, so a listener that changes the model makes
        // the check fail.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public VideoRecItemModel_ onBind(OnModelBoundListener<VideoRecItemModel_, VideoRecItem> listener) {
        // onMutation runs before the field changes, so Epoxy can catch a change to a model that
        // was already added.
        onMutation();
        this.onModelBoundListener = listener;
        return this;
    }

    @Override
    public void unbind(VideoRecItem object) {
        super.unbind(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
        // Clearing the listener on unbind keeps a recycled view from firing this model's click
        // handler; the other attributes are left as they are and are overwritten by the next bind.
        object.setClickListener(null);
    }

    @Override
    public VideoRecItemModel_ onUnbind(OnModelUnboundListener<VideoRecItemModel_, VideoRecItem> listener) {
        onMutation();
        this.onModelUnboundListener = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, VideoRecItem object) {
        // The user listener is notified before the base class handles the state change.
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public VideoRecItemModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<VideoRecItemModel_, VideoRecItem> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, VideoRecItem object) {
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public VideoRecItemModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<VideoRecItemModel_, VideoRecItem> listener) {
        onMutation();
        this.onModelVisibilityChangedListener = listener;
        return this;
    }

    @Override
    public VideoRecItemModel_ cover(String cover) {
        // A null cover throws before the bit is set, so a rejected call leaves the model as it
        // was.
        if (cover == null) {
            throw new IllegalArgumentException("cover cannot be null");
        }
        assignedAttributes.set(0);
        onMutation();
        this.cover = cover;
        return this;
    }

    public String cover() {
        return cover;
    }

    @Override
    public VideoRecItemModel_ isMore(boolean isMore) {
        assignedAttributes.set(1);
        onMutation();
        this.isMore = isMore;
        return this;
    }

    public boolean isMore() {
        return isMore;
    }

    public CharSequence getTitle(Context context) {
        return title.toString(context);
    }

    @Override
    public VideoRecItemModel_ title(CharSequence title) {
        // The bit is set before the null check, so a null title throws yet still marks the title
        // as assigned while the previous value stays.
        onMutation();
        assignedAttributes.set(2);
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        this.title.setValue(title);
        return this;
    }

    @Override
    public VideoRecItemModel_ title(int stringRes) {
        onMutation();
        assignedAttributes.set(2);
        // Only the resource id is stored; it is resolved to text when the model is bound or when
        // getTitle is called.
        this.title.setValue(stringRes);
        return this;
    }

    @Override
    public VideoRecItemModel_ title(int stringRes, Object... formatArgs) {
        onMutation();
        assignedAttributes.set(2);
        this.title.setValue(stringRes, formatArgs);
        return this;
    }

    @Override
    public VideoRecItemModel_ titleQuantityRes(int pluralRes, int quantity,
            Object... formatArgs) {
        onMutation();
        assignedAttributes.set(2);
        // The quantity picks the plural form when the text is resolved, for example the singular
        // form for 1 and the plural form for 3.
        this.title.setValue(pluralRes, quantity, formatArgs);
        return this;
    }

    @Override
    public VideoRecItemModel_ clickListener(
            OnModelClickListener<VideoRecItemModel_, VideoRecItem> clickListener) {
        assignedAttributes.set(3);
        onMutation();
        if (clickListener == null) {
            this.clickListener = null;
        } else {
            // Wrapping turns the model-aware listener into a plain OnClickListener, so the view
            // only ever receives that type.
            this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
        }
        return this;
    }

    @Override
    public VideoRecItemModel_ clickListener(OnClickListener clickListener) {
        assignedAttributes.set(3);
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    public OnClickListener clickListener() {
        return clickListener;
    }

    @Override
    public VideoRecItemModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public VideoRecItemModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public VideoRecItemModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public VideoRecItemModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public VideoRecItemModel_ id(CharSequence key1, CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public VideoRecItemModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public VideoRecItemModel_ layout(int layoutRes) {
        // The view comes from buildView, so a layout resource has no use here and is refused.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public VideoRecItemModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public VideoRecItemModel_ show() {
        super.show();
        return this;
    }

    @Override
    public VideoRecItemModel_ show(boolean isVisible) {
        super.show(isVisible);
        return this;
    }

    @Override
    public VideoRecItemModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public VideoRecItemModel_ reset() {
        onModelBoundListener = null;
        onModelUnboundListener = null;
        onModelVisibilityStateChangedListener = null;
        onModelVisibilityChangedListener = null;
        assignedAttributes.clear();
        cover = null;
        isMore = false;
        title = new StringAttributeData();
        clickListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VideoRecItemModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        VideoRecItemModel_ that = (VideoRecItemModel_) o;
        // Listeners count only as present or absent, so two models whose listeners differ only in
        // identity compare equal and are not rebound for that reason.
        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        if ((cover != null) ? !cover.equals(that.cover) : that.cover != null) {
            return false;
        }
        if (isMore != that.isMore) {
            return false;
        }
        if ((title != null) ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31 in the same order as equals; listeners
        // add 1 when present and 0 when absent, and isMore adds 1 when true.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (cover != null ? cover.hashCode() : 0);
        result = 31 * result + (isMore ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (clickListener == null ? 0 : 1);
        return result;
    }

    @Override
    public String toString() {
        // The four bound, unbound and visibility listeners are left out of this text.
        return "VideoRecItemModel_{"
                + "cover_String=" + cover
                + ", isMore_Boolean=" + isMore
                + ", title_StringAttributeData=" + title
                + ", clickListener_OnClickListener=" + clickListener
                + "}"
                + super.toString();
    }

    @Override
    protected int getViewType() {
        // A fixed view type keeps Epoxy from deriving one from the layout, whose lookup throws in
        // this class.
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The item always takes the whole row, for example all 3 spans of a 3-column grid.
        return totalSpanCount;
    }
}
