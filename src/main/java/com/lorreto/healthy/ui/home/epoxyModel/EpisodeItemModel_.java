/*
 * Builds, binds and unbinds an EpisodeItem view in an Epoxy list. The view holds a required num
 * text and an optional click listener. Callers set attributes through the chained num,
 * clickListener and id methods, and addTo then checks that num was given before the model joins a
 * controller. On bind the stored values are pushed to the view; when there is a previous model,
 * only values that differ are pushed, using the same comparisons as equals and hashCode. The
 * assignedAttributes bit set and the four lifecycle listener fields are state shared by addTo, the
 * bind hooks, equals, hashCode and reset.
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

/**
 * Generated file. Do not modify! 
 */
public class EpisodeItemModel_ extends EpoxyModel<EpisodeItem> implements GeneratedModel<EpisodeItem>, EpisodeItemModelBuilder {
  private OnModelBoundListener<EpisodeItemModel_, EpisodeItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<EpisodeItemModel_, EpisodeItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<EpisodeItemModel_, EpisodeItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<EpisodeItemModel_, EpisodeItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bit 0 records that some num setter ran and bit 1 that some clickListener setter ran; only bit
   * 0 is checked in addTo.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);

  /**
   * Stores num as plain text, a string resource, or a plural resource with format args; it is
   * resolved against a Context only at bind or in getNum.
   */
  private StringAttributeData num_StringAttributeData = new StringAttributeData();

  private View.OnClickListener clickListener_OnClickListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    // addWithDebugValidation records this model's state so that handlePreBind and handlePostBind
    // can later detect changes. The num check runs after registration, so a missing num throws
    // only once the model has already been handed to the controller.
    super.addTo(controller);
    addWithDebugValidation(controller);

    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setNum");
    }
  }

  @Override
  protected EpisodeItem buildView(ViewGroup parent) {
    // The view is built in code rather than inflated, which is why layout and getDefaultLayout
    // throw. It fills the parent's width and wraps its content's height.
    EpisodeItem v = new EpisodeItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final EpisodeItem object,
      final int position) {
    // Throws if this model's state differs from what was recorded in addTo, so a model must not be
    // changed after it has been added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(EpisodeItem object) {
    super.bind(object);
    object.setClickListener(clickListener_OnClickListener);
    // The stored num is resolved to text here using the view's own Context, so resource ids are
    // looked up at bind time.
    object.setNum(num_StringAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(EpisodeItem object, EpoxyModel previousModel) {
    // A previous model of another class cannot be diffed field by field, so every value is bound.
    if (!(previousModel instanceof EpisodeItemModel_)) {
      bind(object);
      return;
    }
    EpisodeItemModel_ that = (EpisodeItemModel_) previousModel;
    super.bind(object);
    // Listeners are compared only by whether one is set, the same way as in equals. Swapping one
    // non-null listener for another therefore leaves the view with the earlier listener on this
    // path.
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      object.setClickListener(clickListener_OnClickListener);
    }
    // num is compared by StringAttributeData equality, so resolving and setting the text is
    // skipped when the value is unchanged.
    if (num_StringAttributeData != null ? !num_StringAttributeData.equals(that.num_StringAttributeData) : that.num_StringAttributeData != null) {
      object.setNum(num_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public void handlePostBind(final EpisodeItem object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so any change that listener makes to the model is also
    // caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public EpisodeItemModel_ onBind(
      OnModelBoundListener<EpisodeItemModel_, EpisodeItem> listener) {
    // Each setter calls onMutation before writing, which reports the change to the base class.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(EpisodeItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // The view's click listener is removed on unbind so a recycled view does not keep a listener
    // from this model.
    object.setClickListener(null);
  }

  @Override
  public EpisodeItemModel_ onUnbind(
      OnModelUnboundListener<EpisodeItemModel_, EpisodeItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EpisodeItem object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    // The user listener runs before the base class's own handling; onVisibilityChanged below uses
    // the same order.
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EpisodeItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EpisodeItemModel_, EpisodeItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, EpisodeItem object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public EpisodeItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EpisodeItemModel_, EpisodeItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Resolves num with the given Context, so a resource-backed value needs a Context to read.
   */
  public CharSequence getNum(Context context) {
    return num_StringAttributeData.toString(context);
  }

  @Override
  public EpisodeItemModel_ num(CharSequence num) {
    onMutation();
    // All four num overloads set bit 0; a null CharSequence is rejected with
    // IllegalArgumentException.
    assignedAttributes_epoxyGeneratedModel.set(0);
    if (num == null) {
        throw new IllegalArgumentException("num cannot be null");
    }
    num_StringAttributeData.setValue(num);
    return this;
  }

  @Override
  public EpisodeItemModel_ num(int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(0);
    num_StringAttributeData.setValue(stringRes);
    return this;
  }

  @Override
  public EpisodeItemModel_ num(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(0);
    num_StringAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public EpisodeItemModel_ numQuantityRes(int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(0);
    // quantity selects the plural form of pluralRes, and formatArgs fill that form's placeholders.
    num_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  @Override
  public EpisodeItemModel_ clickListener(
      OnModelClickListener<EpisodeItemModel_, EpisodeItem> clickListener) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    if (clickListener == null) {
      this.clickListener_OnClickListener = null;
    } else {
      // The model-aware listener is wrapped into a plain View.OnClickListener, so both overloads
      // end up in the same field; null clears it.
      this.clickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @Override
  public EpisodeItemModel_ clickListener(
      View.OnClickListener clickListener) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.clickListener_OnClickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener_OnClickListener;
  }

  @Override
  public EpisodeItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpisodeItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpisodeItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpisodeItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpisodeItemModel_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public EpisodeItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpisodeItemModel_ layout(int layoutRes) {
    // Programmatic views have no layout resource, so both layout setters fail at call time.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpisodeItemModel_ spanSizeOverride(
      SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public EpisodeItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EpisodeItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpisodeItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item spans the full row width, for example 3 spans in a 3-column grid.
    return totalSpanCount;
  }

  @Override
  public EpisodeItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    // A new StringAttributeData is created rather than cleared, so nothing from an earlier num
    // survives. The bits are cleared so addTo again demands num.
    num_StringAttributeData = new StringAttributeData();
    clickListener_OnClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EpisodeItemModel_)) return false;
    // Listeners count only by presence, while num counts by value. Two models with different
    // non-null click listeners and equal num and base state are therefore equal.
    if (!super.equals(o)) return false;
    EpisodeItemModel_ that = (EpisodeItemModel_) o;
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
    if (num_StringAttributeData != null ? !num_StringAttributeData.equals(that.num_StringAttributeData) : that.num_StringAttributeData != null) {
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
    // Each presence flag adds 1 or 0. For example, with base hash h and only the bound listener
    // set, the result after this line is 31·h + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (num_StringAttributeData != null ? num_StringAttributeData.hashCode() : 0);
    result = 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click listener is printed through its own toString, so its text depends on the listener
    // class.
    return "EpisodeItemModel_{" +
        "num_StringAttributeData=" + num_StringAttributeData +
        ", clickListener_OnClickListener=" + clickListener_OnClickListener +
        "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    // Every instance of this model reports the same view type value, 0.
    return 0;
  }
}
