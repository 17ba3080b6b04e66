/*
 * A full-width list row for an Epoxy controller, backed by a ContentRecItem view that is built in
 * code. The model holds a cover string, a title given as text or as a string or plural resource,
 * an optional click listener and four optional lifecycle listeners. Setters call onMutation, mark
 * required attributes in a bit set and return this for chaining. addTo then rejects the model
 * unless cover and title were set. Binding pushes the values into the view, and the diff-aware
 * bind re-applies only fields that differ from the previously bound model.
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

public class ContentRecItemModel_ extends EpoxyModel<ContentRecItem> implements GeneratedModel<ContentRecItem>, ContentRecItemModelBuilder {
  private OnModelBoundListener<ContentRecItemModel_, ContentRecItem> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ContentRecItemModel_, ContentRecItem> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ContentRecItemModel_, ContentRecItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ContentRecItemModel_, ContentRecItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks cover as set, bit 1 title and bit 2 a click listener. addTo checks only bits 0 and
   * 1, and reset clears all three.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  private String cover_String;

  /**
   * Holds either plain text or a resource id with format arguments, resolved against a Context
   * only in bind or getTitle.
   */
  private StringAttributeData title_StringAttributeData = new StringAttributeData();

  private View.OnClickListener clickListener_OnClickListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);

    // These checks run after super.addTo has handed the model to the controller, so a missing
    // cover or title throws while the controller is building its models.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setCover");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
  }

  @Override
  protected ContentRecItem buildView(ViewGroup parent) {
    ContentRecItem v = new ContentRecItem(parent.getContext());
    // Each row fills the parent's width and takes the height its content needs.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({"unchecked", "PointlessBooleanExpression", "ConstantConditions"})
  public void handlePreBind(final EpoxyViewHolder holder, final ContentRecItem object,
      final int position) {
    // Throws if the model's state differs from what was recorded when it was added, catching
    // setters called after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(ContentRecItem object) {
    super.bind(object);
    // The view gets the click listener first, then the cover, then the resolved title.
    object.setClickListener(clickListener_OnClickListener);
    object.setCover(cover_String);
    object.setTitle(title_StringAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(ContentRecItem object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof ContentRecItemModel_)) {
      bind(object);
      return;
    }

    ContentRecItemModel_ that = (ContentRecItemModel_) previousModel;
    super.bind(object);
    // Listeners are compared only by presence, so a null to non-null change (or the reverse) calls
    // setClickListener, while one non-null listener replacing another leaves the view's listener
    // as it was.
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      object.setClickListener(clickListener_OnClickListener);
    }
    if (cover_String != null ? !cover_String.equals(that.cover_String) : that.cover_String != null) {
      object.setCover(cover_String);
    }
    // The unresolved attribute data is compared, so the text, or the resource id and arguments,
    // decide whether setTitle runs, not the resolved string.
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
      object.setTitle(title_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "PointlessBooleanExpression", "ConstantConditions"})
  public void handlePostBind(final ContentRecItem object, final int position) {
    // The bound listener runs before the validation below, so a listener that changes this model
    // causes the "changed during the bind call" failure.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ContentRecItemModel_ onBind(
      OnModelBoundListener<ContentRecItemModel_, ContentRecItem> listener) {
    // Every setter calls onMutation, so changes made after the model was added to a controller can
    // be detected.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ContentRecItem object) {
    super.unbind(object);
    // The unbound listener still sees the view with its click listener attached, because clearing
    // it happens after.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clearing the listener stops a recycled view from keeping a listener set for this model.
    object.setClickListener(null);
  }

  @Override
  public ContentRecItemModel_ onUnbind(
      OnModelUnboundListener<ContentRecItemModel_, ContentRecItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ContentRecItem object) {
    // The registered listener is told before the superclass handles the state change.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ContentRecItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ContentRecItemModel_, ContentRecItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ContentRecItem object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ContentRecItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ContentRecItemModel_, ContentRecItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ContentRecItemModel_ cover(String cover) {
    // A null cover is rejected before the bit is set or onMutation runs, so a failed call leaves
    // the model unchanged.
    if (cover == null) {
      throw new IllegalArgumentException("cover cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.cover_String = cover;
    return this;
  }

  public String cover() {
    return cover_String;
  }

  public CharSequence getTitle(Context context) {
    return title_StringAttributeData.toString(context);
  }

  @Override
  public ContentRecItemModel_ title(CharSequence title) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    title_StringAttributeData.setValue(title);
    return this;
  }

  @Override
  public ContentRecItemModel_ title(int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    // The resource id is stored without checking and only resolved when bound or read through
    // getTitle.
    title_StringAttributeData.setValue(stringRes);
    return this;
  }

  @Override
  public ContentRecItemModel_ title(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    title_StringAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public ContentRecItemModel_ titleQuantityRes(int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    // For example, titleQuantityRes(pluralRes, 3, 3) picks the plural form for quantity 3 and
    // formats it with 3 when the title is resolved.
    title_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  @Override
  public ContentRecItemModel_ clickListener(
      OnModelClickListener<ContentRecItemModel_, ContentRecItem> clickListener) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    if (clickListener == null) {
      this.clickListener_OnClickListener = null;
    } else {
      // Wrapping lets the click reach an OnModelClickListener together with the model and its
      // bound view.
      this.clickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(clickListener);;
    }
    return this;
  }

  @Override
  public ContentRecItemModel_ clickListener(View.OnClickListener clickListener) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.clickListener_OnClickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener_OnClickListener;
  }

  /**
   * The id overloads delegate to EpoxyModel and only narrow the return type so chained calls keep
   * this class.
   */
  @Override
  public ContentRecItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ContentRecItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ContentRecItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ContentRecItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ContentRecItemModel_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ContentRecItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ContentRecItemModel_ layout(int layoutRes) {
    // Views come from buildView, so layout resources are refused here and in getDefaultLayout.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public ContentRecItemModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ContentRecItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ContentRecItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ContentRecItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the whole span count makes the row fill a full grid row; with 4 spans it returns
    // 4.
    return totalSpanCount;
  }

  @Override
  public ContentRecItemModel_ reset() {
    // All listeners, attributes and flags go back to their initial state, and title gets a fresh
    // holder rather than a cleared one.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    cover_String = null;
    title_StringAttributeData = new StringAttributeData();
    clickListener_OnClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ContentRecItemModel_)) return false;
    if (!super.equals(o)) return false;
    ContentRecItemModel_ that = (ContentRecItemModel_) o;
    // Listeners count only by presence, so two models that differ only in listener instances are
    // equal and the diff-aware bind skips re-applying them.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if (cover_String != null ? !cover_String.equals(that.cover_String) : that.cover_String != null) return false;
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) return false;
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 or 0 by presence, so equal models always hash alike.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (cover_String != null ? cover_String.hashCode() : 0);
    result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    result = 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The four lifecycle listeners are left out; only cover, title and click listener are shown
    // before the superclass text.
    return "ContentRecItemModel_{" +
        "cover_String=" + cover_String +
        ", title_StringAttributeData=" + title_StringAttributeData +
        ", clickListener_OnClickListener=" + clickListener_OnClickListener +
        "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    // Returns 0 instead of a layout id, because this model has no layout resource.
    return 0;
  }
}
