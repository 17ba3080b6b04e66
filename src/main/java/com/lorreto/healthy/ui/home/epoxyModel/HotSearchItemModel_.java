/*
 * Describes one full-width row of a hot-search list for an Epoxy controller: it creates a
 * HotSearchItem view in code, pushes a hot word and an optional click listener into it on bind,
 * and clears the listener on unbind. Each setter records the attribute in a bit set and calls
 * onMutation so the base model can catch changes made after the model was added. addTo then
 * rejects a model whose hot word was never set. equals and hashCode compare the hot word by value
 * but listeners only by presence, and the controller's diffing relies on this to decide which rows
 * to rebind.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.content.Context;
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

public class HotSearchItemModel_ extends EpoxyModel<HotSearchItem> implements GeneratedModel<HotSearchItem>, HotSearchItemModelBuilder {
    private OnModelBoundListener<HotSearchItemModel_, HotSearchItem> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<HotSearchItemModel_, HotSearchItem> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<HotSearchItemModel_, HotSearchItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<HotSearchItemModel_, HotSearchItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit 0 marks that a hot word was set and bit 1 that a click listener was set; in this class
     * only bit 0 is checked, in addTo.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel;
    /**
     * Holds either literal text or a string or plural resource with arguments, so it can only be
     * turned into text once a Context is available, at bind or in getHotWord.
     */
    private StringAttributeData hotWord;
    private android.view.View.OnClickListener clickListener;

    public HotSearchItemModel_() {
        this.assignedAttributes_epoxyGeneratedModel = new BitSet(2);
        this.hotWord = new StringAttributeData();
        this.clickListener = null;
    }

    /**
     * super.addTo and the debug validation run before the required-attribute check, so a model
     * without a hot word is registered first and then rejected with an IllegalStateException; call
     * hotWord before addTo.
     */
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        if (!this.assignedAttributes_epoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for setHotWord");
        }
    }

    /**
     * The view is built in code rather than inflated, which is why layout() and getDefaultLayout()
     * throw; it takes the parent's full width and wraps its content's height.
     */
    protected HotSearchItem buildView(ViewGroup parent) {
        HotSearchItem hotSearchItem = new HotSearchItem(parent.getContext());
        hotSearchItem.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return hotSearchItem;
    }

    /**
     * Compares against the state the base model captured at addTo, so any setter called between
     * adding and binding is reported here with the position.
     */
    public void handlePreBind(EpoxyViewHolder holder, HotSearchItem object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The listener is set before the text; a null clickListener is passed through, leaving the
     * view with no listener.
     */
    public void bind(HotSearchItem object) {
        super.bind(object);
        object.setClickListener(this.clickListener);
        object.setHotWord(this.hotWord.toString(object.getContext()));
    }

    /**
     * When the view last showed a different model type, everything is rebound; otherwise only
     * attributes that differ from the previous model are pushed to the view.
     */
    public void bind(HotSearchItem object, EpoxyModel previousModel) {
        if (!(previousModel instanceof HotSearchItemModel_)) {
            this.bind(object);
        } else {
            HotSearchItemModel_ that = (HotSearchItemModel_)previousModel;
            super.bind(object);
            // Only a change between null and non-null reassigns the listener; replacing one
            // non-null listener with another does not call setClickListener here, matching equals,
            // which also compares listeners by presence only.
            if ((this.clickListener == null) != (that.clickListener == null)) {
                object.setClickListener(this.clickListener);
            }

            // hotWord is assigned in the constructor and in reset and no setter nulls it, so this
            // first branch is the one that runs, comparing stored values through
            // StringAttributeData.equals.
            if (this.hotWord != null) {
                if (!this.hotWord.equals(that.hotWord)) {
                    object.setHotWord(this.hotWord.toString(object.getContext()));
                }
            } else if (that.hotWord != null) {
                object.setHotWord(this.hotWord.toString(object.getContext()));
            }

        }
    }

    /**
     * The bound listener runs before the post-bind check, so a listener that changes the model
     * during binding is caught by that check.
     */
    public void handlePostBind(HotSearchItem object, int position) {
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * onMutation runs before the assignment so the base model can flag the change if the model was
     * already added.
     */
    public HotSearchItemModel_ onBind(OnModelBoundListener<HotSearchItemModel_, HotSearchItem> listener) {
        this.onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The unbound listener still sees the view with its click listener attached; clearing it
     * afterwards keeps a recycled view from calling back into this model.
     */
    public void unbind(HotSearchItem object) {
        super.unbind(object);
        if (this.onModelUnboundListener_epoxyGeneratedModel != null) {
            this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }

        object.setClickListener(null);
    }

    public HotSearchItemModel_ onUnbind(OnModelUnboundListener<HotSearchItemModel_, HotSearchItem> listener) {
        this.onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * This model's own listener is notified before the base class handler runs.
     */
    public void onVisibilityStateChanged(int visibilityState, HotSearchItem object) {
        if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, object);
    }

    public HotSearchItemModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HotSearchItemModel_, HotSearchItem> listener) {
        this.onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HotSearchItem object) {
        if (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    public HotSearchItemModel_ onVisibilityChanged(OnModelVisibilityChangedListener<HotSearchItemModel_, HotSearchItem> listener) {
        this.onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Takes a Context because the stored value may be a resource id that must be resolved.
     */
    public CharSequence getHotWord(Context context) {
        return this.hotWord.toString(context);
    }

    /**
     * The assignment bit is set before the null check, so a rejected null still counts as assigned
     * while the earlier value stays in place.
     */
    public HotSearchItemModel_ hotWord(CharSequence hotWord) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(0);
        if (hotWord == null) {
            throw new IllegalArgumentException("hotWord cannot be null");
        } else {
            this.hotWord.setValue(hotWord);
            return this;
        }
    }

    /**
     * Stores only the resource id; the text is looked up later against the view's Context.
     */
    public HotSearchItemModel_ hotWord(int stringRes) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(0);
        this.hotWord.setValue(stringRes);
        return this;
    }

    public HotSearchItemModel_ hotWord(int stringRes, Object... formatArgs) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(0);
        this.hotWord.setValue(stringRes, formatArgs);
        return this;
    }

    /**
     * The plural form is chosen by quantity when the text is resolved, and formatArgs fill its
     * placeholders.
     */
    public HotSearchItemModel_ hotWordQuantityRes(int pluralRes, int quantity, Object... formatArgs) {
        this.onMutation();
        this.assignedAttributes_epoxyGeneratedModel.set(0);
        this.hotWord.setValue(pluralRes, quantity, formatArgs);
        return this;
    }

    /**
     * Wraps the model-aware listener so the view receives a plain View.OnClickListener; null
     * clears it. Unlike the hot-word setters, bit 1 is set before onMutation.
     */
    public HotSearchItemModel_ clickListener(OnModelClickListener<HotSearchItemModel_, HotSearchItem> clickListener) {
        this.assignedAttributes_epoxyGeneratedModel.set(1);
        this.onMutation();
        if (clickListener == null) {
            this.clickListener = null;
        } else {
            this.clickListener = new WrappedEpoxyModelClickListener(clickListener);
        }

        return this;
    }

    public HotSearchItemModel_ clickListener(android.view.View.OnClickListener clickListener) {
        this.assignedAttributes_epoxyGeneratedModel.set(1);
        this.onMutation();
        this.clickListener = clickListener;
        return this;
    }

    public android.view.View.OnClickListener clickListener() {
        return this.clickListener;
    }

    public HotSearchItemModel_ id(long id) {
        super.id(id);
        return this;
    }

    public HotSearchItemModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    public HotSearchItemModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public HotSearchItemModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public HotSearchItemModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public HotSearchItemModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Always throws because buildView creates the view in code instead of inflating a layout.
     */
    public HotSearchItemModel_ layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public HotSearchItemModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    public HotSearchItemModel_ show() {
        super.show();
        return this;
    }

    public HotSearchItemModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    public HotSearchItemModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * Without a spanSizeOverride callback the row fills every span, e.g. with 4 spans it returns 4
     * at any position.
     */
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * 0 leaves the view type for Epoxy to assign per model class, since there is no layout id to
     * use.
     */
    protected int getViewType() {
        return 0;
    }

    /**
     * Restores the freshly constructed state, including a new empty hot word and cleared bits, so
     * addTo again requires a hot word before the model is reused.
     */
    public HotSearchItemModel_ reset() {
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.assignedAttributes_epoxyGeneratedModel.clear();
        this.hotWord = new StringAttributeData();
        this.clickListener = null;
        super.reset();
        return this;
    }

    /**
     * Equal when the base fields match, each listener is present in both or absent in both, and
     * the hot words are equal; listener instances themselves are never compared.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof HotSearchItemModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            HotSearchItemModel_ that = (HotSearchItemModel_)o;
            if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else {
                if (this.hotWord != null) {
                    if (!this.hotWord.equals(that.hotWord)) {
                        return false;
                    }
                } else if (that.hotWord != null) {
                    return false;
                }

                if ((this.clickListener == null) != (that.clickListener == null)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Mirrors equals, with each listener adding 1 or 0 by presence. Example: base hash h, no
     * listeners, hot-word hash w gives h·31^6 + 31·w, wrapping on int overflow.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.hotWord != null ? this.hotWord.hashCode() : 0);
        result = 31 * result + (this.clickListener == null ? 0 : 1);
        return result;
    }

    public String toString() {
        return "HotSearchItemModel_{hotWord_StringAttributeData=" + this.hotWord + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
