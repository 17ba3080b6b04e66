/*
 * Describes one full-width row that shows a ProblemSaveMessageItem view built in code, with a
 * required text and an optional click listener. Callers chain setters, and each setter calls
 * onMutation before it writes its field. addTo then rejects the model if the text was never set.
 * Epoxy creates the view through buildView and binds it, either fully or by diffing against the
 * previous model. Post-bind runs the bound listener and checks that the model did not change.
 * equals and hashCode compare the text by value but the listeners only by presence, and that
 * comparison decides which models count as changed.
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

import java.util.BitSet;

public class ProblemSaveMessageItemModel_ extends EpoxyModel<ProblemSaveMessageItem>
    implements GeneratedModel<ProblemSaveMessageItem>, ProblemSaveMessageItemModelBuilder {
  private OnModelBoundListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bit 0 records that problemSaveItem was set and bit 1 that either onClickListener setter was
   * called; only bit 0 is checked, in addTo, and reset clears both.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
  private String problemSaveItem_String;
  /**
   * Written by both onClickListener overloads; the overload taking a model listener stores it
   * wrapped, so the view always receives a plain View.OnClickListener or null.
   */
  private View.OnClickListener onClickListener_OnClickListener = null;

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the item fill a whole grid row, for example 3 of 3
    // columns whatever its position.
    return totalSpanCount;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The required-attribute check runs after the model is added and validated, so a model without
    // problemSaveItem throws IllegalStateException here, before any bind.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setProblemSaveItem");
    }
  }

  @Override
  protected ProblemSaveMessageItem buildView(ViewGroup parent) {
    ProblemSaveMessageItem v = new ProblemSaveMessageItem(parent.getContext());
    // Both dimensions are WRAP_CONTENT; MarginLayoutParams lets the parent apply margins to this
    // view.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ProblemSaveMessageItem object,
      final int position) {
    // Throws if any setter ran after addTo, because the model's state no longer matches what it
    // had when it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(ProblemSaveMessageItem object) {
    super.bind(object);
    // A null listener clears any click handling left on a recycled view.
    object.onClickListener(onClickListener_OnClickListener);
    object.setProblemSaveItem(problemSaveItem_String);
  }

  @Override
  public void bind(ProblemSaveMessageItem object, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to diff against, so every attribute is
    // pushed.
    if (!(previousModel instanceof ProblemSaveMessageItemModel_)) {
      bind(object);
      return;
    }
    ProblemSaveMessageItemModel_ that = (ProblemSaveMessageItemModel_) previousModel;
    super.bind(object);
    // Only a switch between null and non-null pushes the listener, which matches equals, where
    // listeners count by presence alone.
    if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
      object.onClickListener(onClickListener_OnClickListener);
    }
    // A null-safe comparison in which two nulls are equal, so setProblemSaveItem runs only when
    // the text actually differs.
    if ((problemSaveItem_String != null) ? !problemSaveItem_String.equals(that.problemSaveItem_String) : that.problemSaveItem_String != null) {
      object.setProblemSaveItem(problemSaveItem_String);
    }
  }

  @Override
  public void handlePostBind(ProblemSaveMessageItem object, int position) {
    // The bound listener runs before the second validation, so a listener that calls a setter on
    // this model makes that check throw.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ProblemSaveMessageItemModel_ onBind(
      OnModelBoundListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> listener) {
    // The same onMutation-then-assign order is used by every listener and attribute setter below.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ProblemSaveMessageItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clears the listener so that a view that is unbound and kept for reuse no longer calls this
    // model's handler.
    object.onClickListener(null);
  }

  public ProblemSaveMessageItemModel_ onUnbind(
      OnModelUnboundListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ProblemSaveMessageItem object) {
    // The custom listener is notified before the superclass handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public ProblemSaveMessageItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ProblemSaveMessageItem object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public ProblemSaveMessageItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public ProblemSaveMessageItemModel_ problemSaveItem(String problemSaveItem) {
    // Null is rejected before bit 0 is set, so a failed call leaves the attribute counted as unset
    // and addTo still throws.
    if (problemSaveItem == null) {
      throw new IllegalArgumentException("problemSaveItem cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.problemSaveItem_String = problemSaveItem;
    return this;
  }

  public String problemSaveItem() {
    return problemSaveItem_String;
  }

  @Override
  public ProblemSaveMessageItemModel_ onClickListener(
      OnModelClickListener<ProblemSaveMessageItemModel_, ProblemSaveMessageItem> onClickListener) {
    // Bit 1 is set even when the listener is null, so it records the call, not a non-null value.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    if (onClickListener == null) {
      this.onClickListener_OnClickListener = null;
    } else {
      // The model listener is wrapped so that it fits the view's View.OnClickListener slot.
      this.onClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(onClickListener);
    }
    return this;
  }

  public ProblemSaveMessageItemModel_ onClickListener(View.OnClickListener onClickListener) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.onClickListener_OnClickListener = onClickListener;
    return this;
  }

  public View.OnClickListener onClickListener() {
    return onClickListener_OnClickListener;
  }

  @Override
  protected int getDefaultLayout() {
    // The view comes from buildView, so there is no layout resource; layout(int) refuses one for
    // the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public boolean shouldSaveViewState() {
    // Asks Epoxy to save and restore this view's state when it is recycled and bound again.
    return true;
  }

  @Override
  public ProblemSaveMessageItemModel_ id(long id) {
    // Each id overload delegates to the superclass and returns this, so it can sit in the same
    // setter chain.
    super.id(id);
    return this;
  }

  @Override
  public ProblemSaveMessageItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ProblemSaveMessageItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ProblemSaveMessageItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ProblemSaveMessageItemModel_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ProblemSaveMessageItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ProblemSaveMessageItemModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public ProblemSaveMessageItemModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ProblemSaveMessageItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ProblemSaveMessageItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ProblemSaveMessageItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ProblemSaveMessageItemModel_ reset() {
    // Every field and both bits are cleared before super.reset, so after a reset, addTo throws
    // again until problemSaveItem is set anew.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    problemSaveItem_String = null;
    onClickListener_OnClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ProblemSaveMessageItemModel_)) return false;
    if (!super.equals(o)) return false;
    ProblemSaveMessageItemModel_ that = (ProblemSaveMessageItemModel_) o;
    // Listeners are compared only by presence, so two models that hold different non-null
    // listeners but the same text are equal.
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
    if ((problemSaveItem_String != null) ? !problemSaveItem_String.equals(that.problemSaveItem_String) : that.problemSaveItem_String != null) {
      return false;
    }
    if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals by adding 1 or 0 for each listener's presence; with every listener and the
    // text null, each step only multiplies by 31, giving super.hashCode() times 31 to the sixth
    // power.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (problemSaveItem_String != null ? problemSaveItem_String.hashCode() : 0);
    result = 31 * result + (onClickListener_OnClickListener == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // Prints the text and listener fields, followed by the superclass's own string.
    return "ProblemSaveMessageItemModel_{"
        + "problemSaveItem_String=" + problemSaveItem_String
        + ", onClickListener_OnClickListener=" + onClickListener_OnClickListener
        + "}"
        + super.toString();
  }
}
