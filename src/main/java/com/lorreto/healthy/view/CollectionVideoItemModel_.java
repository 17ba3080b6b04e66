/*
 * An Epoxy list model that creates a CollectionVideoItem view in code and binds one
 * CollectionResponse.Data value and an optional click listener to it. The setters record which
 * attributes were given, report the change to the base class, and return the model for chaining.
 * When the model is added to a controller, it checks that collectVideo was set. Binding against a
 * previous model pushes only the values that differ. The model takes the full row of a grid, and
 * the layout-resource methods throw because the view is built in code.
 */
package com.lorreto.healthy.view;

import android.view.View;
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
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.lorreto.healthy.bean.CollectionResponse;

import java.util.BitSet;

public class CollectionVideoItemModel_ extends EpoxyModel<CollectionVideoItem> implements GeneratedModel<CollectionVideoItem>, CollectionVideoItemModelBuilder {
    /**
     * Optional lifecycle and visibility callbacks; equals and hashCode look only at whether each
     * one is set, not at which callback it is.
     */
    private OnModelBoundListener<CollectionVideoItemModel_, CollectionVideoItem> onModelBoundListener_epoxyGeneratedModel;

    private OnModelUnboundListener<CollectionVideoItemModel_, CollectionVideoItem> onModelUnboundListener_epoxyGeneratedModel;

    private OnModelVisibilityStateChangedListener<CollectionVideoItemModel_, CollectionVideoItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    private OnModelVisibilityChangedListener<CollectionVideoItemModel_, CollectionVideoItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

    /**
     * Bit 0 marks that collectVideo was set and bit 1 that a click listener was set; only bit 0 is
     * checked, in addTo.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);

    /**
     * Null only before collectVideo is called or after reset, because the setter rejects null.
     */
    private CollectionResponse.Data collectVideo_Data;

    private View.OnClickListener onClickListener_OnClickListener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for setCollectVideo");
        }
    }

    @Override
    protected CollectionVideoItem buildView(ViewGroup parent) {
        // The view takes the parent's context and wraps its content in both directions; no layout
        // resource is inflated.
        CollectionVideoItem v = new CollectionVideoItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final CollectionVideoItem object,
            final int position) {
        // Throws if any attribute changed after the model was added, because the diff already
        // computed for it would no longer match.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(CollectionVideoItem object) {
        super.bind(object);
        object.setCollectVideo(collectVideo_Data);
        object.onClickListener(onClickListener_OnClickListener);
    }

    /**
     * Lets a recycled view keep its state: it is only told about attributes that differ from the
     * model it showed before.
     */
    @Override
    public void bind(CollectionVideoItem object, EpoxyModel previousModel) {
        // If the previous model is of another type, nothing can be compared, so a full bind is
        // done.
        if (!(previousModel instanceof CollectionVideoItemModel_)) {
            bind(object);
            return;
        }
        CollectionVideoItemModel_ that = (CollectionVideoItemModel_) previousModel;
        super.bind(object);
        // A null-safe equals check; the data is pushed again only when it differs or one side is
        // null.
        if (collectVideo_Data != null ? !collectVideo_Data.equals(that.collectVideo_Data) : that.collectVideo_Data != null) {
            object.setCollectVideo(collectVideo_Data);
        }
        // Listeners are compared only by presence. If listener A is replaced by listener B, both
        // are non-null, so the view keeps A until a full bind.
        if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
            object.onClickListener(onClickListener_OnClickListener);
        }
    }

    @Override
    public void handlePostBind(final CollectionVideoItem object, int position) {
        // The bound callback runs before the check, so a change made inside the callback is caught
        // by the check.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public CollectionVideoItemModel_ onBind(
            OnModelBoundListener<CollectionVideoItemModel_, CollectionVideoItem> listener) {
        // onMutation lets the base class reject the change if the model may no longer be modified;
        // it runs before the field is written.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(CollectionVideoItem object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
        // Clearing the listener stops a recycled view from calling into a model it no longer
        // shows.
        object.onClickListener(null);
    }

    @Override
    public CollectionVideoItemModel_ onUnbind(
            OnModelUnboundListener<CollectionVideoItemModel_, CollectionVideoItem> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CollectionVideoItem object) {
        // The user callback fires before the base class handles the new visibility state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public CollectionVideoItemModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<CollectionVideoItemModel_, CollectionVideoItem> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, CollectionVideoItem object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public CollectionVideoItemModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<CollectionVideoItemModel_, CollectionVideoItem> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public CollectionVideoItemModel_ collectVideo(CollectionResponse.Data collectVideo) {
        // Null is rejected before the attribute bit is set, so a failed call leaves the model
        // counted as unset.
        if (collectVideo == null) {
            throw new IllegalArgumentException("collectVideo cannot be null");
        }
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.collectVideo_Data = collectVideo;
        return this;
    }

    public CollectionResponse.Data collectVideo() {
        return collectVideo_Data;
    }

    @Override
    public CollectionVideoItemModel_ onClickListener(
            OnModelClickListener<CollectionVideoItemModel_, CollectionVideoItem> listener) {
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        if (listener == null) {
            onClickListener_OnClickListener = null;
        } else {
            onClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(listener);
        }
        return this;
    }

    @Override
    public CollectionVideoItemModel_ onClickListener(View.OnClickListener onClickListener) {
        // The plain listener is stored as given, with no wrapping.
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.onClickListener_OnClickListener = onClickListener;
        return this;
    }

    public View.OnClickListener onClickListener() {
        return onClickListener_OnClickListener;
    }

    @Override
    public CollectionVideoItemModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public CollectionVideoItemModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public CollectionVideoItemModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public CollectionVideoItemModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public CollectionVideoItemModel_ id(CharSequence key1, CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    @Override
    public CollectionVideoItemModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public CollectionVideoItemModel_ layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public CollectionVideoItemModel_ spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public CollectionVideoItemModel_ show() {
        super.show();
        return this;
    }

    @Override
    public CollectionVideoItemModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public CollectionVideoItemModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public CollectionVideoItemModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        collectVideo_Data = null;
        onClickListener_OnClickListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean shouldSaveViewState() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CollectionVideoItemModel_)) return false;
        if (!super.equals(o)) return false;
        CollectionVideoItemModel_ that = (CollectionVideoItemModel_) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (collectVideo_Data != null ? !collectVideo_Data.equals(that.collectVideo_Data) : that.collectVideo_Data != null) {
            return false;
        }
        if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each listener adds 1 if present and 0 if absent, matching the presence-only rule in
        // equals. Example: two models that differ only in which non-null click listener they hold
        // get the same hash.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (collectVideo_Data != null ? collectVideo_Data.hashCode() : 0);
        result = 31 * result + (onClickListener_OnClickListener == null ? 0 : 1);
        return result;
    }

    @Override
    public String toString() {
        return "CollectionVideoItemModel_{" +
                "collectVideo_Data=" + collectVideo_Data +
                ", onClickListener_OnClickListener=" + onClickListener_OnClickListener +
                "}" + super.toString();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    // Programmatic views have no layout resource to derive a view type from.
    @Override
    protected int getViewType() {
        return 0;
    }
}
