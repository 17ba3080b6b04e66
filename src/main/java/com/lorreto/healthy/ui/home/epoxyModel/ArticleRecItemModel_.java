/*
 * Describes one full-width article row for an Epoxy list: a cover string, title and description
 * text, and an optional click listener, all shown on an ArticleRecItem view built in code. Each
 * setter records its attribute in assignedAttributes and calls onMutation. addTo rejects the model
 * unless cover, title and des were set. Binding resolves the text against the view's Context and
 * pushes it to the view; the two-argument bind only pushes what differs from the previous model.
 * equals and hashCode compare values, but compare listeners only by whether they are set.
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

public class ArticleRecItemModel_ extends EpoxyModel<ArticleRecItem>
    implements GeneratedModel<ArticleRecItem>, ArticleRecItemModelBuilder {
  private OnModelBoundListener<ArticleRecItemModel_, ArticleRecItem> boundListener;
  private OnModelUnboundListener<ArticleRecItemModel_, ArticleRecItem> unboundListener;
  private OnModelVisibilityStateChangedListener<ArticleRecItemModel_, ArticleRecItem> visibilityStateChangedListener;
  private OnModelVisibilityChangedListener<ArticleRecItemModel_, ArticleRecItem> visibilityChangedListener;
  /**
   * Records which setters have run: bit 0 is cover, 1 is title, 2 is des and 3 is the click
   * listener. addTo requires bits 0 to 2; bit 3 is optional.
   */
  private final BitSet assignedAttributes = new BitSet(4);
  private String coverValue;
  /**
   * Holds either a literal CharSequence or a string or plural resource with its format arguments,
   * and becomes text only when toString gets a Context at bind time.
   */
  private StringAttributeData titleData = new StringAttributeData();
  private StringAttributeData desData = new StringAttributeData();
  private OnClickListener clickListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    // The base registration and debug validation run before the required-attribute checks. A model
    // with only cover and title set therefore fails on the des check, which is tested first.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes.get(2)) {
      throw new IllegalStateException("A value is required for setDes");
    }
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setCover");
    }
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
  }

  @Override
  protected ArticleRecItem buildView(ViewGroup parent) {
    ArticleRecItem v = new ArticleRecItem(parent.getContext());
    // Width fills the parent and height follows the content, so each row is a full-width item
    // sized by its text and cover.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ArticleRecItem object, final int position) {
    // Throws if the model's state differs from its state when it was added to the controller. This
    // catches setters called after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(ArticleRecItem object) {
    super.bind(object);
    object.setDes(desData.toString(object.getContext()));
    object.setClickListener(clickListener);
    object.setCover(coverValue);
    object.setTitle(titleData.toString(object.getContext()));
  }

  @Override
  public void bind(ArticleRecItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof ArticleRecItemModel_)) {
      bind(object);
      return;
    }
    ArticleRecItemModel_ that = (ArticleRecItemModel_) previousModel;
    super.bind(object);
    if ((desData != null ? !desData.equals(that.desData) : that.desData != null)) {
      object.setDes(desData.toString(object.getContext()));
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setClickListener(clickListener);
    }
    if ((coverValue != null ? !coverValue.equals(that.coverValue) : that.coverValue != null)) {
      object.setCover(coverValue);
    }
    if ((titleData != null ? !titleData.equals(that.titleData) : that.titleData != null)) {
      object.setTitle(titleData.toString(object.getContext()));
    }
  }

  @Override
  public void handlePostBind(final ArticleRecItem object, final int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Validation runs after the bound listener, so a change the listener makes to the model is
    // also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ArticleRecItemModel_ onBind(
      OnModelBoundListener<ArticleRecItemModel_, ArticleRecItem> listener) {
    // onMutation runs before the field is stored, so the base class can reject a change to a model
    // already added to a controller.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public void unbind(ArticleRecItem object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
    // Clears the view's listener so a recycled view does not keep calling into this model.
    object.setClickListener(null);
  }

  @Override
  public ArticleRecItemModel_ onUnbind(
      OnModelUnboundListener<ArticleRecItemModel_, ArticleRecItem> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ArticleRecItem object) {
    // The registered listener is told before the base class handles the new state.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ArticleRecItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ArticleRecItemModel_, ArticleRecItem> listener) {
    onMutation();
    this.visibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ArticleRecItem object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ArticleRecItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ArticleRecItemModel_, ArticleRecItem> listener) {
    onMutation();
    this.visibilityChangedListener = listener;
    return this;
  }

  @Override
  public ArticleRecItemModel_ cover(String cover) {
    // A null cover is rejected before bit 0 is set, so a failed call leaves the attribute
    // unassigned.
    if (cover == null) {
      throw new IllegalArgumentException("cover cannot be null");
    }
    assignedAttributes.set(0);
    onMutation();
    this.coverValue = cover;
    return this;
  }

  public String cover() {
    return coverValue;
  }

  public CharSequence getTitle(Context context) {
    // Resource-backed titles need the caller's Context to become text; a literal title comes back
    // as set.
    return titleData.toString(context);
  }

  @Override
  public ArticleRecItemModel_ title(CharSequence title) {
    onMutation();
    assignedAttributes.set(1);
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    this.titleData.setValue(title);
    return this;
  }

  @Override
  public ArticleRecItemModel_ title(int stringRes) {
    onMutation();
    assignedAttributes.set(1);
    this.titleData.setValue(stringRes);
    return this;
  }

  @Override
  public ArticleRecItemModel_ title(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes.set(1);
    this.titleData.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public ArticleRecItemModel_ titleQuantityRes(int pluralRes, int quantity, Object... formatArgs) {
    onMutation();
    assignedAttributes.set(1);
    // At bind time the plural resource picks its form from quantity; for example, 1 and 5 can give
    // different wording. The form is then filled with formatArgs.
    this.titleData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  public CharSequence getDes(Context context) {
    return desData.toString(context);
  }

  @Override
  public ArticleRecItemModel_ des(CharSequence des) {
    onMutation();
    assignedAttributes.set(2);
    if (des == null) {
      throw new IllegalArgumentException("des cannot be null");
    }
    this.desData.setValue(des);
    return this;
  }

  @Override
  public ArticleRecItemModel_ des(int stringRes) {
    onMutation();
    assignedAttributes.set(2);
    this.desData.setValue(stringRes);
    return this;
  }

  @Override
  public ArticleRecItemModel_ des(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes.set(2);
    this.desData.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public ArticleRecItemModel_ desQuantityRes(int pluralRes, int quantity, Object... formatArgs) {
    onMutation();
    assignedAttributes.set(2);
    this.desData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  @Override
  public ArticleRecItemModel_ clickListener(
      OnModelClickListener<ArticleRecItemModel_, ArticleRecItem> clickListener) {
    // Bit 3 only records that this setter ran; addTo does not require it.
    assignedAttributes.set(3);
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      // The wrapper turns a view click into a call on the model listener. A null argument clears
      // the listener instead of wrapping it.
      this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @Override
  public ArticleRecItemModel_ clickListener(OnClickListener clickListener) {
    assignedAttributes.set(3);
    onMutation();
    // A plain listener is stored as given, with no wrapping.
    this.clickListener = clickListener;
    return this;
  }

  public OnClickListener clickListener() {
    return clickListener;
  }

  @Override
  public ArticleRecItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ArticleRecItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ArticleRecItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ArticleRecItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ArticleRecItemModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ArticleRecItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ArticleRecItemModel_ layout(int layoutRes) {
    // The view comes from buildView and not from a layout resource, so any layout id is refused.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public ArticleRecItemModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ArticleRecItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ArticleRecItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ArticleRecItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ArticleRecItemModel_ reset() {
    // Every listener, value and assigned bit is cleared before the base reset. The text holders
    // are replaced with new StringAttributeData objects rather than emptied.
    boundListener = null;
    unboundListener = null;
    visibilityStateChangedListener = null;
    visibilityChangedListener = null;
    assignedAttributes.clear();
    coverValue = null;
    titleData = new StringAttributeData();
    desData = new StringAttributeData();
    clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Two models are equal when the base fields match, cover, title and des are equal, and the
    // same listeners are present. Listener identity is not compared.
    if (o == this) {
      return true;
    }
    if (!(o instanceof ArticleRecItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ArticleRecItemModel_ that = (ArticleRecItemModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((coverValue != null ? !coverValue.equals(that.coverValue) : that.coverValue != null)) {
      return false;
    }
    if ((titleData != null ? !titleData.equals(that.titleData) : that.titleData != null)) {
      return false;
    }
    if ((desData != null ? !desData.equals(that.desData) : that.desData != null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Kept in step with equals: each listener adds only 1 or 0, so equal models hash alike even
    // when their listener objects differ.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (coverValue != null ? coverValue.hashCode() : 0);
    result = 31 * result + (titleData != null ? titleData.hashCode() : 0);
    result = 31 * result + (desData != null ? desData.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ArticleRecItemModel_{"
        + "cover_String=" + coverValue
        + ", title_StringAttributeData=" + titleData
        + ", des_StringAttributeData=" + desData
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full count makes the item fill a whole row in a grid layout.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // Every model of this class reports the same view type, 0, so rows share one view pool.
    return 0;
  }
}
