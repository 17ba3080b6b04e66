/*
 * Describes one row of an Epoxy-driven RecyclerView. The row shows an image id, name, value and
 * unit text and an optional click listener on a HomeTwoItem view built in code. Chainable setters
 * store each attribute and mark it in a bit set, and addTo refuses the model unless name, value
 * and unit were set. A first bind copies every field onto the view, while binding against a
 * previous model of this type only calls the view setters whose data differ. Listener hooks run
 * around bind, unbind and visibility events, and equals/hashCode cover the data fields plus
 * listener presence so diffing can tell when a rebind is needed.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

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
 * The three text attributes are held as StringAttributeData so each can be given as plain text, a
 * string resource, a formatted resource or a plural, and is turned into a CharSequence only when a
 * Context is at hand at bind time or in the getters.
 */
public class HomeTwoItemModel_ extends EpoxyModel<HomeTwoItem> implements GeneratedModel<HomeTwoItem>, HomeTwoItemModelBuilder {
  private OnModelBoundListener<HomeTwoItemModel_, HomeTwoItem> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HomeTwoItemModel_, HomeTwoItem> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<HomeTwoItemModel_, HomeTwoItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<HomeTwoItemModel_, HomeTwoItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks localImg, 1 name, 2 value, 3 unit and 4 clickListener as assigned; reset clears
   * all five.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);
  /**
   * Not required by addTo, so a model that never calls localImg binds the image as 0.
   */
  private int localImg_Int = 0;
  private StringAttributeData name_StringAttributeData = new StringAttributeData();
  private StringAttributeData value_StringAttributeData = new StringAttributeData();
  private StringAttributeData unit_StringAttributeData = new StringAttributeData();
  /**
   * May stay null; unbind also sets the view's listener back to null.
   */
  private View.OnClickListener clickListener_OnClickListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at add time, giving the later state checks in handlePreBind and
    // handlePostBind a baseline to compare against.
    addWithDebugValidation(controller);
    // Only bits 1 to 3 are required, so localImg and clickListener stay optional; a missing one
    // fails here at add time, with the message naming the setter to call.
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setName");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for setValue");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(3)) {
      throw new IllegalStateException("A value is required for setUnit");
    }
  }

  @Override
  protected HomeTwoItem buildView(ViewGroup parent) {
    // A new view is made from the parent's context on each call; width fills the parent, height
    // wraps the content, and the params are margin-capable so item margins can apply.
    HomeTwoItem v = new HomeTwoItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final HomeTwoItem object, final int position) {
    // Throws, with this message, if a setter changed the model after addTo recorded its state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(HomeTwoItem object) {
    super.bind(object);
    // Every attribute is pushed on this path even if unchanged; text is resolved with the view's
    // own context, so resource ids and plurals follow that context's configuration.
    object.setName(name_StringAttributeData.toString(object.getContext()));
    object.setClickListener(clickListener_OnClickListener);
    object.setLocalImg(localImg_Int);
    object.setValue(value_StringAttributeData.toString(object.getContext()));
    object.setUnit(unit_StringAttributeData.toString(object.getContext()));
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void bind(HomeTwoItem object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to compare against, so the full bind runs
    // instead.
    if (!(previousModel instanceof HomeTwoItemModel_)) {
      bind(object);
      return;
    }
    HomeTwoItemModel_ that = (HomeTwoItemModel_) previousModel;
    super.bind(object);
    // Each attribute is pushed only if it differs from the previous model's: if only value changed
    // from "72" to "75", only setValue runs and the view keeps its name, image, unit and listener.
    if ((name_StringAttributeData != null ? !name_StringAttributeData.equals(that.name_StringAttributeData) : that.name_StringAttributeData != null)) {
      object.setName(name_StringAttributeData.toString(object.getContext()));
    }
    // Listeners are compared only by whether each is null, as in equals and hashCode, so the
    // view's listener is replaced only when exactly one of the two models has one.
    if (((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null))) {
      object.setClickListener(clickListener_OnClickListener);
    }
    if (localImg_Int != that.localImg_Int) {
      object.setLocalImg(localImg_Int);
    }
    if ((value_StringAttributeData != null ? !value_StringAttributeData.equals(that.value_StringAttributeData) : that.value_StringAttributeData != null)) {
      object.setValue(value_StringAttributeData.toString(object.getContext()));
    }
    if ((unit_StringAttributeData != null ? !unit_StringAttributeData.equals(that.unit_StringAttributeData) : that.unit_StringAttributeData != null)) {
      object.setUnit(unit_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public void handlePostBind(HomeTwoItem object, int position) {
    // The bound listener runs before the state check, so a listener that calls a setter on this
    // model is reported by that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public HomeTwoItemModel_ onBind(
      OnModelBoundListener<HomeTwoItemModel_, HomeTwoItem> listener) {
    // onMutation reports the change to the base class before the field is replaced; every setter
    // in this class keeps that order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(HomeTwoItem object) {
    // The unbound listener still sees the view with its click listener in place; clearing it
    // afterwards stops a recycled view from calling this model's listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setClickListener(null);
  }

  @Override
  public HomeTwoItemModel_ onUnbind(
      OnModelUnboundListener<HomeTwoItemModel_, HomeTwoItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HomeTwoItem object) {
    // The model's listener is called before the base class handles the event.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public HomeTwoItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HomeTwoItemModel_, HomeTwoItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HomeTwoItem object) {
    // Same order as onVisibilityStateChanged: listener first, then the base class with the same
    // measurements.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public HomeTwoItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HomeTwoItemModel_, HomeTwoItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HomeTwoItemModel_ localImg(int localImg) {
    // Any int is stored without checks; the bit is set but addTo never requires it.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.localImg_Int = localImg;
    return this;
  }

  public int localImg() {
    return localImg_Int;
  }

  public CharSequence getName(Context context) {
    // Resolves on each call with the given context, so a resource-based name returns text for that
    // context's configuration.
    return name_StringAttributeData.toString(context);
  }

  @Override
  public HomeTwoItemModel_ name(@NonNull CharSequence name) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    if (name == null) {
      throw new IllegalArgumentException("name cannot be null");
    }
    name_StringAttributeData.setValue(name);
    return this;
  }

  @Override
  public HomeTwoItemModel_ name(@StringRes int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    // The resource id is stored unresolved; the lookup happens at bind time or in getName.
    name_StringAttributeData.setValue(stringRes);
    return this;
  }

  @Override
  public HomeTwoItemModel_ name(@StringRes int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    name_StringAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public HomeTwoItemModel_ nameQuantityRes(@PluralsRes int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    // quantity picks the plural form when the text is resolved, e.g. 1 selects the "one" form and
    // 3 the "other" form of an English plurals resource.
    name_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  public CharSequence getValue(Context context) {
    return value_StringAttributeData.toString(context);
  }

  @Override
  public HomeTwoItemModel_ value(@NonNull CharSequence value) {
    onMutation();
    // Same rules as name, tracked as bit 2 and required by addTo.
    assignedAttributes_epoxyGeneratedModel.set(2);
    if (value == null) {
      throw new IllegalArgumentException("value cannot be null");
    }
    value_StringAttributeData.setValue(value);
    return this;
  }

  @Override
  public HomeTwoItemModel_ value(@StringRes int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    value_StringAttributeData.setValue(stringRes);
    return this;
  }

  @Override
  public HomeTwoItemModel_ value(@StringRes int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    value_StringAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public HomeTwoItemModel_ valueQuantityRes(@PluralsRes int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    value_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  public CharSequence getUnit(Context context) {
    return unit_StringAttributeData.toString(context);
  }

  @Override
  public HomeTwoItemModel_ unit(@NonNull CharSequence unit) {
    onMutation();
    // Same rules as name, tracked as bit 3 and required by addTo.
    assignedAttributes_epoxyGeneratedModel.set(3);
    if (unit == null) {
      throw new IllegalArgumentException("unit cannot be null");
    }
    unit_StringAttributeData.setValue(unit);
    return this;
  }

  @Override
  public HomeTwoItemModel_ unit(@StringRes int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(3);
    unit_StringAttributeData.setValue(stringRes);
    return this;
  }

  @Override
  public HomeTwoItemModel_ unit(@StringRes int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(3);
    unit_StringAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public HomeTwoItemModel_ unitQuantityRes(@PluralsRes int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(3);
    unit_StringAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  @Override
  public HomeTwoItemModel_ clickListener(
      OnModelClickListener<HomeTwoItemModel_, HomeTwoItem> listener) {
    // Bit 4 is marked even for a null listener, and null clears the field instead of being
    // wrapped.
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    if (listener == null) {
      clickListener_OnClickListener = null;
    } else {
      // The wrapper turns the model-aware listener into a plain View.OnClickListener, the type
      // bind hands to the view.
      clickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public HomeTwoItemModel_ clickListener(View.OnClickListener clickListener) {
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    // Stored as given; null is allowed and clears the view's listener on the next full bind.
    this.clickListener_OnClickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener_OnClickListener;
  }

  @Override
  public HomeTwoItemModel_ id(long id) {
    // The id overloads only narrow the return type so chained calls keep this model type; the id
    // itself is kept by the base class.
    super.id(id);
    return this;
  }

  @Override
  public HomeTwoItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HomeTwoItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HomeTwoItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HomeTwoItemModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HomeTwoItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HomeTwoItemModel_ layout(@LayoutRes int layoutRes) {
    // The view comes from buildView, so any layout resource is refused with
    // UnsupportedOperationException.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public HomeTwoItemModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public HomeTwoItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeTwoItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeTwoItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Same reason as layout(): no layout resource backs this view.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public HomeTwoItemModel_ reset() {
    // Every field returns to its initial value, the text holders are replaced by new
    // StringAttributeData objects, and the assigned bits are cleared, so addTo again requires
    // name, value and unit.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    localImg_Int = 0;
    name_StringAttributeData = new StringAttributeData();
    value_StringAttributeData = new StringAttributeData();
    unit_StringAttributeData = new StringAttributeData();
    clickListener_OnClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean shouldSaveViewState() {
    // Makes Epoxy save the view's state when it is recycled and restore it when the model is bound
    // again.
    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof HomeTwoItemModel_)) return false;
    // Base-class state is compared first, before any attribute of this class.
    if (!super.equals(o)) return false;
    HomeTwoItemModel_ that = (HomeTwoItemModel_) o;
    // Listeners count only by presence: two models with different non-null listeners are equal, so
    // swapping one listener for another does not by itself cause a rebind.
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
    if (localImg_Int != that.localImg_Int) {
      return false;
    }
    if ((name_StringAttributeData != null ? !name_StringAttributeData.equals(that.name_StringAttributeData) : that.name_StringAttributeData != null)) {
      return false;
    }
    if ((value_StringAttributeData != null ? !value_StringAttributeData.equals(that.value_StringAttributeData) : that.value_StringAttributeData != null)) {
      return false;
    }
    if ((unit_StringAttributeData != null ? !unit_StringAttributeData.equals(that.unit_StringAttributeData) : that.unit_StringAttributeData != null)) {
      return false;
    }
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener adds 1 or 0 and each data field its value or hash, folded in
    // with the usual multiply-by-31 step; with base hash h and a bound listener present, the
    // second step gives 31*h+1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + localImg_Int;
    result = 31 * result + (name_StringAttributeData != null ? name_StringAttributeData.hashCode() : 0);
    result = 31 * result + (value_StringAttributeData != null ? value_StringAttributeData.hashCode() : 0);
    result = 31 * result + (unit_StringAttributeData != null ? unit_StringAttributeData.hashCode() : 0);
    result = 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the data fields and click listener are printed; the four lifecycle listeners are left
    // out.
    return "HomeTwoItemModel_{" +
        "localImg_Int=" + localImg_Int +
        ", name_StringAttributeData=" + name_StringAttributeData +
        ", value_StringAttributeData=" + value_StringAttributeData +
        ", unit_StringAttributeData=" + unit_StringAttributeData +
        ", clickListener_OnClickListener=" + clickListener_OnClickListener +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full count makes the item fill a whole row: in a 2-span grid it takes 2 spans,
    // in a 3-span grid all 3.
    return totalSpanCount;
  }

  // Views are built in code, so there is no layout to derive the view type from.
  @Override
  protected int getViewType() {
    return 0;
  }
}
