/*
 * Adapts a HomeHospitalGuide view, built in code rather than from a layout resource, to an Epoxy
 * list. buildView creates the view, bind passes the model's single click listener to it, and
 * unbind sets that listener back to null. Each chainable setter calls onMutation before changing a
 * field, and handlePreBind and handlePostBind check that the model was not changed after being
 * added to a controller or during a bind. equals and hashCode look only at whether each listener
 * is null, so replacing one non-null listener with another does not count as a change when models
 * are compared.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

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

public class HomeHospitalGuideModel_ extends EpoxyModel<HomeHospitalGuide> implements GeneratedModel<HomeHospitalGuide>, HomeHospitalGuideModelBuilder {
  private OnModelBoundListener<HomeHospitalGuideModel_, HomeHospitalGuide> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HomeHospitalGuideModel_, HomeHospitalGuide> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<HomeHospitalGuideModel_, HomeHospitalGuide> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<HomeHospitalGuideModel_, HomeHospitalGuide> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is set by either hospitalGuideClickListener setter and cleared by reset; no other bit is
   * used here.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * The listener passed to the view on bind; null means the view gets no listener.
   */
  private View.OnClickListener hospitalGuideClickListener_OnClickListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adds the model with validation, which the later validateStateHasNotChangedSinceAdded calls
    // depend on.
    addWithDebugValidation(controller);
  }

  @Override
  protected HomeHospitalGuide buildView(ViewGroup parent) {
    HomeHospitalGuide v = new HomeHospitalGuide(parent.getContext());
    // The view fills the parent's width and wraps its content's height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, HomeHospitalGuide object, int position) {
    // Fails if the model's state differs from the state it had when it was added to the
    // controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(HomeHospitalGuide object) {
    super.bind(object);
    object.setHospitalGuideClickListener(hospitalGuideClickListener_OnClickListener);
  }

  @Override
  public void bind(HomeHospitalGuide object, EpoxyModel previousModel) {
    // A previous model of another type cannot be compared field by field, so a full bind is done
    // instead.
    if (!(previousModel instanceof HomeHospitalGuideModel_)) {
      bind(object);
      return;
    }
    HomeHospitalGuideModel_ that = (HomeHospitalGuideModel_) previousModel;
    super.bind(object);
    // Only nullness is compared, as in equals. An old null and a new listener trigger a set call,
    // while two different non-null listeners leave the view unchanged.
    if ((hospitalGuideClickListener_OnClickListener == null) != (that.hospitalGuideClickListener_OnClickListener == null)) {
      object.setHospitalGuideClickListener(hospitalGuideClickListener_OnClickListener);
    }
  }

  @Override
  public void handlePostBind(HomeHospitalGuide object, int position) {
    // The bound listener runs before the check below, so any change it makes to this model is
    // caught there.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public HomeHospitalGuideModel_ onBind(
      OnModelBoundListener<HomeHospitalGuideModel_, HomeHospitalGuide> listener) {
    // onMutation runs before the field changes, so the base class sees the change on a model that
    // may already be added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(HomeHospitalGuide object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clears the listener so a recycled view does not keep this model's click handler.
    object.setHospitalGuideClickListener(null);
  }

  @Override
  public HomeHospitalGuideModel_ onUnbind(
      OnModelUnboundListener<HomeHospitalGuideModel_, HomeHospitalGuide> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HomeHospitalGuide object) {
    // The listener is called before the base implementation, and the same order holds in
    // onVisibilityChanged.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public HomeHospitalGuideModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HomeHospitalGuideModel_, HomeHospitalGuide> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HomeHospitalGuide object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public HomeHospitalGuideModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HomeHospitalGuideModel_, HomeHospitalGuide> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HomeHospitalGuideModel_ hospitalGuideClickListener(
      OnModelClickListener<HomeHospitalGuideModel_, HomeHospitalGuide> hospitalGuideClickListener) {
    // Marks the attribute as assigned, whether or not the listener is null.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    if (hospitalGuideClickListener == null) {
      this.hospitalGuideClickListener_OnClickListener = null;
    } else {
      // Wraps the model-aware listener so the view only needs a plain View.OnClickListener.
      this.hospitalGuideClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(hospitalGuideClickListener);
    }
    return this;
  }

  @Override
  public HomeHospitalGuideModel_ hospitalGuideClickListener(
      View.OnClickListener hospitalGuideClickListener) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.hospitalGuideClickListener_OnClickListener = hospitalGuideClickListener;
    return this;
  }

  /**
   * Returns the stored listener, which is the wrapper if the model-aware setter was used.
   */
  public View.OnClickListener hospitalGuideClickListener() {
    return hospitalGuideClickListener_OnClickListener;
  }

  @Override
  public HomeHospitalGuideModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeHospitalGuideModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HomeHospitalGuideModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HomeHospitalGuideModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HomeHospitalGuideModel_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public HomeHospitalGuideModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HomeHospitalGuideModel_ layout(int layoutRes) {
    // Every call throws, because this view is never inflated from a layout.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public HomeHospitalGuideModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public HomeHospitalGuideModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeHospitalGuideModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeHospitalGuideModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item always takes the whole row. For example, with totalSpanCount 3 it returns 3 at any
    // position.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public HomeHospitalGuideModel_ reset() {
    // Clears all listeners and the assigned bits before the base reset, so the model can be reused
    // from an empty state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.hospitalGuideClickListener_OnClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean shouldSaveViewState() {
    // Asks the base class to save and restore this view's state when the view is unbound and bound
    // again.
    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HomeHospitalGuideModel_)) {
      return false;
    }
    // The base comparison covers the fields kept by EpoxyModel, such as the id, before the
    // listener checks here.
    if (!super.equals(o)) {
      return false;
    }
    HomeHospitalGuideModel_ that = (HomeHospitalGuideModel_) o;
    // Listeners are compared only by nullness, never by identity or by equals.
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
    if ((hospitalGuideClickListener_OnClickListener == null) != (that.hospitalGuideClickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set and 0 if not. With only the click listener set and a base hash
    // h, the result is 31^5·h + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (hospitalGuideClickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the click listener is printed, followed by the base class's text.
    return "HomeHospitalGuideModel_{"
        + "hospitalGuideClickListener_OnClickListener=" + hospitalGuideClickListener_OnClickListener
        + "}"
        + super.toString();
  }
}
