/*
 * Describes one full-width video row for an Epoxy list: it builds a VideoItem view in code, holds
 * its cover, title, description and click listener, and pushes them into the view when bound. Each
 * setter records its attribute in a bit set, and addTo refuses to add the model unless cover,
 * title and description were all set. When rebinding against a previous model of the same class,
 * only the values that differ are pushed again. equals and hashCode compare the attribute values
 * but only whether each listener is present, so the controller's diffing sees a swapped non-null
 * listener as no change.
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

public class VideoItemModel_ extends EpoxyModel<VideoItem>
    implements GeneratedModel<VideoItem>, VideoItemModelBuilder {
  private OnModelBoundListener<VideoItemModel_, VideoItem> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<VideoItemModel_, VideoItem> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<VideoItemModel_, VideoItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<VideoItemModel_, VideoItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is cover, 1 is title, 2 is description and 3 is the click listener; addTo checks only
   * bits 0 to 2, so the click listener is optional.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);
  private String cover_String;
  /**
   * Holds either a plain CharSequence or a string or plural resource with format arguments, and is
   * turned into text only when a Context is passed at bind time.
   */
  private StringAttributeData title_StringAttributeData = new StringAttributeData();
  private StringAttributeData des_StringAttributeData = new StringAttributeData();
  private View.OnClickListener clickListener_OnClickListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The checks run in the order description, cover, title, so a model with none of them set
    // fails with the message for setDes.
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for setDes");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setCover");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
  }

  @Override
  protected VideoItem buildView(ViewGroup parent) {
    VideoItem v = new VideoItem(parent.getContext());
    // The view spans the parent's width and wraps its height; a MarginLayoutParams is used so
    // margins can still be applied to it.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final VideoItem object, final int position) {
    // Fails if any attribute was changed after the model was added to the controller, which would
    // make the controller's diff stale.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(VideoItem object) {
    super.bind(object);
    // Title and description are resolved against the view's own context on every full bind, so
    // resource ids and format arguments become text here.
    object.setDes(des_StringAttributeData.toString(object.getContext()));
    object.setClickListener(clickListener_OnClickListener);
    object.setCover(cover_String);
    object.setTitle(title_StringAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(VideoItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof VideoItemModel_)) {
      bind(object);
      return;
    }
    VideoItemModel_ that = (VideoItemModel_) previousModel;
    super.bind(object);
    // Each field is compared with the previous model's and the setter is called only on a change;
    // for example, when only the cover differs, setCover runs and setDes, setTitle and
    // setClickListener are skipped.
    if (des_StringAttributeData != null ? !des_StringAttributeData.equals(that.des_StringAttributeData) : that.des_StringAttributeData != null) {
      object.setDes(des_StringAttributeData.toString(object.getContext()));
    }
    // Listeners are compared only by whether they are null, matching equals, so the view's
    // listener is replaced only when one side has a listener and the other has none.
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      object.setClickListener(clickListener_OnClickListener);
    }
    if (cover_String != null ? !cover_String.equals(that.cover_String) : that.cover_String != null) {
      object.setCover(cover_String);
    }
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
      object.setTitle(title_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public void handlePostBind(final VideoItem object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that changes this model during the bind makes
    // this check fail.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public VideoItemModel_ onBind(
      OnModelBoundListener<VideoItemModel_, VideoItem> listener) {
    // onMutation is called before the field changes so the base class can catch edits made after
    // the model was added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(VideoItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // The click listener is cleared so that a recycled view does not keep calling back into a
    // model that is no longer bound to it.
    object.setClickListener(null);
  }

  @Override
  public VideoItemModel_ onUnbind(
      OnModelUnboundListener<VideoItemModel_, VideoItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final VideoItem object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener sees the new visibility state before the base class handles it.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public VideoItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<VideoItemModel_, VideoItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final VideoItem object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public VideoItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<VideoItemModel_, VideoItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public VideoItemModel_ cover(String cover) {
    // A null cover throws before bit 0 is set, so the model still counts as lacking a cover.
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
  public VideoItemModel_ title(CharSequence title) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    title_StringAttributeData.setValue(title);
    return this;
  }

  @Override
  public VideoItemModel_ title(int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    // Only the resource id is stored here; it is resolved to text at bind time.
    title_StringAttributeData.setValue(stringRes);
    return this;
  }

  @Override
  public VideoItemModel_ title(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    title_StringAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public VideoItemModel_ titleQuantityRes(int pluralRes, int quantity, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    // The plural form is picked from quantity when the text is resolved, and formatArgs fill that
    // form's placeholders.
    title_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  public CharSequence getDes(Context context) {
    return des_StringAttributeData.toString(context);
  }

  @Override
  public VideoItemModel_ des(CharSequence des) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    if (des == null) {
      throw new IllegalArgumentException("des cannot be null");
    }
    des_StringAttributeData.setValue(des);
    return this;
  }

  @Override
  public VideoItemModel_ des(int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    des_StringAttributeData.setValue(stringRes);
    return this;
  }

  @Override
  public VideoItemModel_ des(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    des_StringAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public VideoItemModel_ desQuantityRes(int pluralRes, int quantity, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    des_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  @Override
  public VideoItemModel_ clickListener(
      OnModelClickListener<VideoItemModel_, VideoItem> clickListener) {
    // A model-aware listener is wrapped so that a plain view click reaches it together with the
    // model, the view and the position; passing null clears the listener but still marks bit 3 as
    // set.
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    if (clickListener == null) {
      clickListener_OnClickListener = null;
    } else {
      clickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @Override
  public VideoItemModel_ clickListener(View.OnClickListener clickListener) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.clickListener_OnClickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener_OnClickListener;
  }

  @Override
  public VideoItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public VideoItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public VideoItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public VideoItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public VideoItemModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public VideoItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public VideoItemModel_ layout(int layoutRes) {
    // The view is created in buildView, so a layout resource could never be used.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public VideoItemModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public VideoItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public VideoItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public VideoItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");  }

  @Override
  public VideoItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Clearing the bits means addTo again demands cover, title and description; fresh text holders
    // replace the old ones so no earlier value or resource survives.
    assignedAttributes_epoxyGeneratedModel.clear();
    cover_String = null;
    title_StringAttributeData = new StringAttributeData();
    des_StringAttributeData = new StringAttributeData();
    clickListener_OnClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof VideoItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    VideoItemModel_ that = (VideoItemModel_) o;
    // For each listener only its presence is compared, so two models differing only in which
    // non-null listener they hold are equal.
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
    if (cover_String != null ? !cover_String.equals(that.cover_String) : that.cover_String != null) {
      return false;
    }
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
      return false;
    }
    if (des_StringAttributeData != null ? !des_StringAttributeData.equals(that.des_StringAttributeData) : that.des_StringAttributeData != null) {
      return false;
    }
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 if present and 0 if absent, so with only a bound
    // listener set, the first step gives 31 * super.hashCode() + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (cover_String != null ? cover_String.hashCode() : 0);
    result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    result = 31 * result + (des_StringAttributeData != null ? des_StringAttributeData.hashCode() : 0);
    result = 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VideoItemModel_{" +
        "cover_String=" + cover_String +
        ", title_StringAttributeData=" + title_StringAttributeData +
        ", des_StringAttributeData=" + des_StringAttributeData +
        ", clickListener_OnClickListener=" + clickListener_OnClickListener +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every column of a grid, so each item fills a whole row whatever the span count.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // 0 is returned for the view type, so the view type does not tell this model's views apart
    // from those of other models that return 0.
    return 0;
  }
}
