/*
 * An Epoxy model that builds an ArticleItem view in code and binds five content values plus an
 * optional click listener onto it. Builder-style setters store each value, call onMutation, and
 * record it in a bit set. addTo rejects the model unless all five content values were set. Binding
 * either pushes every value or, given a previous model of this type, only those that differ. The
 * pre- and post-bind hooks check the model was not changed after being added, and equals and
 * hashCode compare listeners only by whether they are set.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.content.Context;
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
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.BitSet;

public class ArticleItemModel_ extends EpoxyModel<ArticleItem> implements GeneratedModel<ArticleItem>, ArticleItemModelBuilder {
    private OnModelBoundListener<ArticleItemModel_, ArticleItem> boundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ArticleItemModel_, ArticleItem> unboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ArticleItemModel_, ArticleItem> visibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ArticleItemModel_, ArticleItem> visibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit index per attribute: 0 cover, 1 title, 2 des, 3 source, 4 comments, 5 clickListener.
     * addTo checks only indexes 0 to 4, so the click listener is optional. reset clears all bits.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(6);

    /**
     * Cover is kept as a plain String and handed to the view unchanged, with no resource
     * resolution. It stays null until cover() is called or after reset.
     */
    private String cover;

    /**
     * Each StringAttributeData holds either a literal CharSequence or a string or plural resource
     * with format arguments. It is only turned into text at bind time through toString(context).
     */
    private StringAttributeData title = new StringAttributeData();

    private StringAttributeData des = new StringAttributeData();

    private StringAttributeData source = new StringAttributeData();

    private StringAttributeData comments = new StringAttributeData();

    /**
     * Optional listener. It is null after construction and reset, and addTo does not require it.
     */
    private View.OnClickListener clickListener;

    public ArticleItemModel_() {
        super();
        this.clickListener = null;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The required-value checks run after the base class has handled the controller, in the
        // order source, des, cover, title, comments, and the first missing one throws. For
        // example, a model with only cover and title set fails with "A value is required for
        // setSource", even though des is also missing.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedAttributes_epoxyGeneratedModel.get(3)) {
            throw new IllegalStateException("A value is required for setSource");
        }
        if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
            throw new IllegalStateException("A value is required for setDes");
        }
        if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for setCover");
        }
        if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
        if (!assignedAttributes_epoxyGeneratedModel.get(4)) {
            throw new IllegalStateException("A value is required for setComments");
        }
    }

    @Override
    protected ArticleItem buildView(ViewGroup parent) {
        // The view takes the parent's context and gets full-width, wrap-content layout params. No
        // layout resource is involved, which is why layout() and getDefaultLayout() throw.
        ArticleItem v = new ArticleItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ArticleItem object,
            final int position) {
        // Fails if any setter ran between the model being added to the controller and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(ArticleItem object) {
        super.bind(object);
        // Text attributes are resolved against the view's own context, so resource-backed values
        // use the view's configuration.
        object.setSource(source.toString(object.getContext()));
        object.setDes(des.toString(object.getContext()));
        object.setClickListener(clickListener);
            object.setCover(cover);
        object.setTitle(title.toString(object.getContext()));
        object.setComments(comments.toString(object.getContext()));
    }

    @Override
    public void bind(ArticleItem object, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to diff against, so every value is
        // pushed.
        if (!(previousModel instanceof ArticleItemModel_)) {
            bind(object);
            return;
        }
        ArticleItemModel_ that = (ArticleItemModel_) previousModel;
        super.bind(object);
        // Each value is sent to the view only when it differs from the previous model's. The text
        // holders are never null after construction or reset, so in practice the null branches
        // matter only for cover.
        if (source != null ? !source.equals(that.source) : that.source != null) {
            object.setSource(source.toString(object.getContext()));
        }
        if (des != null ? !des.equals(that.des) : that.des != null) {
            object.setDes(des.toString(object.getContext()));
        }
        // Listeners are compared only by whether they are null. Swapping one non-null listener for
        // another is not pushed on this path, which matches how equals treats them.
        if ((clickListener == null) != (that.clickListener == null)) {
            object.setClickListener(clickListener);
        }
            if (cover != null ? !cover.equals(that.cover) : that.cover != null) {
                object.setCover(cover);
            }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.toString(object.getContext()));
        }
        if (comments != null ? !comments.equals(that.comments) : that.comments != null) {
            object.setComments(comments.toString(object.getContext()));
        }
    }

    @Override
    public void handlePostBind(final ArticleItem object, int position) {
        // The bound listener runs first, and the check runs after it. A listener that calls a
        // setter on this model therefore trips the "changed during the bind call" validation.
        if (boundListener_epoxyGeneratedModel != null) {
            boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);


    }

    @Override
    public ArticleItemModel_ onBind(OnModelBoundListener<ArticleItemModel_, ArticleItem> listener) {
        // The listener setters call onMutation like the value setters do, so they are subject to
        // the same added-model checks.
        onMutation();
        this.boundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(ArticleItem object) {
        super.unbind(object);
        // The unbound listener runs after the base unbind and before the view's click listener is
        // cleared.
        if (unboundListener_epoxyGeneratedModel != null) {
            unboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }

        // Clearing the listener means a recycled ArticleItem does not keep firing this model's
        // click handler.
        object.setClickListener(null);
    }

    @Override
    public ArticleItemModel_ onUnbind(OnModelUnboundListener<ArticleItemModel_, ArticleItem> listener) {
        onMutation();
        this.unboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, final ArticleItem object) {
        // The model's own listener is notified before the base class handles the state change.
        if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
            visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public ArticleItemModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ArticleItemModel_, ArticleItem> listener) {
        onMutation();
        this.visibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, final ArticleItem object) {
        if (visibilityChangedListener_epoxyGeneratedModel != null) {
            visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public ArticleItemModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ArticleItemModel_, ArticleItem> listener) {
        onMutation();
        this.visibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ArticleItemModel_ cover(String cover) {
        // cover() rejects null before touching the bit set or calling onMutation, so a failed call
        // leaves the model unchanged.
        if (cover == null) {
            throw new IllegalArgumentException("cover cannot be null");
        }
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.cover = cover;
        return this;
    }

    public String cover() {
        return cover;
    }
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Resolves the stored title with the caller's context, for example a string resource into its
     * localized text.
     */
    public CharSequence getTitle(Context context) {
        return this.title.toString(context);
    }

    @Override
    public ArticleItemModel_ title(CharSequence title) {
            // Unlike cover(), onMutation and the assigned bit come before the null check. A
            // rejected null still marks title as set while keeping the previous value.
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(1);
        if(title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        this.title.setValue(title);
        return this;
    }

    @Override
    public ArticleItemModel_ title(int stringRes) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(1);
        // Only the resource id is stored. The text is looked up when the view is bound.
        this.title.setValue(stringRes);
        return this;
    }

    @Override
    public ArticleItemModel_ title(int stringRes, Object... formatArgs) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(1);
        this.title.setValue(stringRes, formatArgs);
        return this;
    }

    @Override
    public ArticleItemModel_ titleQuantityRes(int pluralRes, int quantity, Object...
            formatArgs) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(1);
        // The quantity selects the plural form, and formatArgs fill its placeholders when the text
        // is resolved.
        this.title.setValue(pluralRes, quantity, formatArgs);
        return this;
    }

    public CharSequence getDes(Context context) {
        return this.des.toString(context);
    }

    @Override
    public ArticleItemModel_ des(CharSequence des) {
            // Same order as title(): the bit is set before the null check, so a null des throws
            // but still counts as assigned.
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(2);
        if(des == null) {
            throw new IllegalArgumentException("des cannot be null");
        }
        this.des.setValue(des);
        return this;
    }

    @Override
    public ArticleItemModel_ des(int stringRes) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(2);
        this.des.setValue(stringRes);
        return this;
    }

    @Override
    public ArticleItemModel_ des(int stringRes, Object... formatArgs) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(2);
        this.des.setValue(stringRes, formatArgs);
        return this;
    }

    @Override
    public ArticleItemModel_ desQuantityRes(int pluralRes, int quantity, Object...
            formatArgs) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(2);
        this.des.setValue(pluralRes, quantity, formatArgs);
        return this;
    }

    public CharSequence getSource(Context context) {
        return this.source.toString(context);
    }

    /**
     * All four source overloads set bit 3. Any one of them satisfies the source check in addTo.
     */
    @Override
    public ArticleItemModel_ source(CharSequence source) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(3);
        if(source == null) {
            throw new IllegalArgumentException("source cannot be null");
        }
        this.source.setValue(source);
        return this;
    }

    @Override
    public ArticleItemModel_ source(int stringRes) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(3);
        this.source.setValue(stringRes);
        return this;
    }

    @Override
    public ArticleItemModel_ source(int stringRes, Object... formatArgs) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(3);
        this.source.setValue(stringRes, formatArgs);
        return this;
    }

    @Override
    public ArticleItemModel_ sourceQuantityRes(int pluralRes, int quantity, Object...
            formatArgs) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(3);
        this.source.setValue(pluralRes, quantity, formatArgs);
        return this;
    }

    public CharSequence getComments(Context context) {
        return this.comments.toString(context);
    }

    /**
     * All four comments overloads set bit 4. A null CharSequence throws after the bit is already
     * set.
     */
    @Override
    public ArticleItemModel_ comments(CharSequence comments) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(4);
        if(comments == null) {
            throw new IllegalArgumentException("comments cannot be null");
        }
        this.comments.setValue(comments);
        return this;
    }

    @Override
    public ArticleItemModel_ comments(int stringRes) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(4);
        this.comments.setValue(stringRes);
        return this;
    }

    @Override
    public ArticleItemModel_ comments(int stringRes, Object... formatArgs) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(4);
        this.comments.setValue(stringRes, formatArgs);
        return this;
    }

    @Override
    public ArticleItemModel_ commentsQuantityRes(int pluralRes, int quantity, Object...
            formatArgs) {
            onMutation();
        assignedAttributes_epoxyGeneratedModel.set(4);
        this.comments.setValue(pluralRes, quantity, formatArgs);
        return this;
    }

    @Override
    public ArticleItemModel_ clickListener(
            OnModelClickListener<ArticleItemModel_, ArticleItem> clickListener) {
        // A non-null model-aware listener is wrapped so it can act as a plain View.OnClickListener
        // on the view. A null argument clears the listener but still sets bit 5.
        assignedAttributes_epoxyGeneratedModel.set(5);
        onMutation();
        if (clickListener == null) {
            this.clickListener = null;
        } else {
            this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
        }
        return this;
    }

    @Override
    public ArticleItemModel_ clickListener(View.OnClickListener clickListener) {
        // The plain listener is stored as given, and null is accepted.
        assignedAttributes_epoxyGeneratedModel.set(5);
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    public View.OnClickListener clickListener() {
        return clickListener;
    }

    @Override
    public ArticleItemModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ArticleItemModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ArticleItemModel_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public ArticleItemModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ArticleItemModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public ArticleItemModel_ id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public ArticleItemModel_ layout(int layoutRes) {
        // Views are built in buildView, so a layout resource has no meaning here.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public ArticleItemModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ArticleItemModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ArticleItemModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ArticleItemModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public ArticleItemModel_ reset() {
        // Returns the model to its constructed state. Listeners are cleared, all assigned bits are
        // dropped, and text holders are replaced with empty ones, so every required value must be
        // set again before the next addTo.
        boundListener_epoxyGeneratedModel = null;
        unboundListener_epoxyGeneratedModel = null;
        visibilityStateChangedListener_epoxyGeneratedModel = null;
        visibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        cover = null;
        title = new StringAttributeData();
        des = new StringAttributeData();
        source = new StringAttributeData();
        comments = new StringAttributeData();
        clickListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Content values are compared by value, and the five listener fields only by presence. Two
        // models with different non-null click listeners are equal if everything else matches.
        if (o == this) {
            return true;
        }
        if (!(o instanceof ArticleItemModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ArticleItemModel_ that = (ArticleItemModel_) o;
        if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((unboundListener_epoxyGeneratedModel == null) != (that.unboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (cover != null ? !cover.equals(that.cover) : that.cover != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (des != null ? !des.equals(that.des) : that.des != null) {
            return false;
        }
        if (source != null ? !source.equals(that.source) : that.source != null) {
            return false;
        }
        if (comments != null ? !comments.equals(that.comments) : that.comments != null) {
            return false;
        }
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener adds 1 or 0 and each content value adds its own hash.
        // Models that equals treats as the same therefore hash the same.
        int result = super.hashCode();
        result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (cover != null ? cover.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (des != null ? des.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (comments != null ? comments.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The listener appears through its own toString, and the base model's description is
        // appended after the closing brace.
        return "ArticleItemModel_{" +
            "cover_String=" + cover +
            ", title_StringAttributeData=" + title +
            ", des_StringAttributeData=" + des +
            ", source_StringAttributeData=" + source +
            ", comments_StringAttributeData=" + comments +
            ", clickListener_OnClickListener=" + clickListener +
            "}" + super.toString();
    }
}
