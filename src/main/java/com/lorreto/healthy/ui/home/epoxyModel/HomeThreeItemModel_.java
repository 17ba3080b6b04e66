/*
 * Describes one full-width HomeThreeItem row for an Epoxy list and carries three click listeners
 * for it: hospital guide, health inquiry and registration. Each builder setter marks its slot in a
 * bit set, calls onMutation, and stores either a plain View.OnClickListener or an
 * OnModelClickListener wrapped into one. When the view is bound, bind pushes the listeners onto
 * it, and unbind clears them again. Equality and hashing look only at whether each listener is
 * set, not at which one. Bound, unbound and visibility callbacks are stored and fired around the
 * matching lifecycle steps.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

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

public class HomeThreeItemModel_ extends EpoxyModel<HomeThreeItem> implements GeneratedModel<HomeThreeItem>, HomeThreeItemModelBuilder {
  private OnModelBoundListener<HomeThreeItemModel_, HomeThreeItem> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HomeThreeItemModel_, HomeThreeItem> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<HomeThreeItemModel_, HomeThreeItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<HomeThreeItemModel_, HomeThreeItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bits 0, 1 and 2 record that the hospital guide, health inquiry and registration setters were
   * called; reset clears all three.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  private View.OnClickListener hospitalGuideClickListener_OnClickListener;

  private View.OnClickListener healthInquiryClickListener_OnClickListener;

  private View.OnClickListener registrationClickListener_OnClickListener;

  /**
   * All three listeners start null, so a fresh model binds a row with no click handling until a
   * setter is called.
   */
  public HomeThreeItemModel_() {
    super();
    hospitalGuideClickListener_OnClickListener = null;
    healthInquiryClickListener_OnClickListener = null;
    registrationClickListener_OnClickListener = null;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected HomeThreeItem buildView(ViewGroup parent) {
    HomeThreeItem v = new HomeThreeItem(parent.getContext());
    // The view is built in code rather than inflated, so its layout params are set here: it spans
    // the parent's width and its height comes from its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final HomeThreeItem object, final int position) {
    // Passes the message used if the model's state differs from the state captured when it was
    // added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(HomeThreeItem object) {
    super.bind(object);
    object.setHospitalGuideClickListener(hospitalGuideClickListener_OnClickListener);
    object.setHealthInquiryClickListener(healthInquiryClickListener_OnClickListener);
    object.setRegistrationClickListener(registrationClickListener_OnClickListener);
  }

  /**
   * This is the partial rebind used when a previous model was bound to the same view. A previous
   * model of another type falls back to the full bind. Otherwise a listener is reapplied only when
   * its null-ness differs. For example, if the old hospital guide listener was X and the new one
   * is Y, both are non-null, so the setter is not called.
   */
  @Override
  public void bind(HomeThreeItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof HomeThreeItemModel_)) {
      bind(object);
      return;
    }
    HomeThreeItemModel_ that = (HomeThreeItemModel_) previousModel;
    // This calls super.bind rather than bind(object) so that the three setters are not all run
    // again.
    super.bind(object);
    if ((hospitalGuideClickListener_OnClickListener == null) != (that.hospitalGuideClickListener_OnClickListener == null)) {
      object.setHospitalGuideClickListener(hospitalGuideClickListener_OnClickListener);
    }
    if ((healthInquiryClickListener_OnClickListener == null) != (that.healthInquiryClickListener_OnClickListener == null)) {
      object.setHealthInquiryClickListener(healthInquiryClickListener_OnClickListener);
    }
    if ((registrationClickListener_OnClickListener == null) != (that.registrationClickListener_OnClickListener == null)) {
      object.setRegistrationClickListener(registrationClickListener_OnClickListener);
    }
  }

  /**
   * The bound listener runs first, and the check after it catches any change to the model made
   * during binding, including by that listener.
   */
  @Override
  public void handlePostBind(HomeThreeItem object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public HomeThreeItemModel_ onBind(
      OnModelBoundListener<HomeThreeItemModel_, HomeThreeItem> listener) {
    // onMutation runs before every write so the base class can reject changes made after the model
    // was added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The user's unbound callback runs while the view still holds its listeners. All three are then
   * nulled so that a recycled view does not keep this model's handlers.
   */
  @Override
  public void unbind(HomeThreeItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setHospitalGuideClickListener(null);
    object.setHealthInquiryClickListener(null);
    object.setRegistrationClickListener(null);
  }

  @Override
  public HomeThreeItemModel_ onUnbind(
      OnModelUnboundListener<HomeThreeItemModel_, HomeThreeItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The registered listener is notified before the base class handles the new state.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, HomeThreeItem object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public HomeThreeItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HomeThreeItemModel_, HomeThreeItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HomeThreeItem object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public HomeThreeItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HomeThreeItemModel_, HomeThreeItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * A model click listener is wrapped in WrappedEpoxyModelClickListener so it can be stored as a
   * View.OnClickListener. Null is stored as null instead of being wrapped.
   */
  @Override
  public HomeThreeItemModel_ hospitalGuideClickListener(
      OnModelClickListener<HomeThreeItemModel_, HomeThreeItem> listener) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    if (listener == null) {
      this.hospitalGuideClickListener_OnClickListener = null;
    } else {
      this.hospitalGuideClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  /**
   * The plain listener is stored as given, null included, and it still marks bit 0 as assigned.
   */
  @Override
  public HomeThreeItemModel_ hospitalGuideClickListener(
      @Nullable View.OnClickListener hospitalGuideClickListener) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.hospitalGuideClickListener_OnClickListener = hospitalGuideClickListener;
    return this;
  }

  /**
   * Returns whichever form was stored last, which may be the wrapper made from a model click
   * listener.
   */
  @Nullable
  public View.OnClickListener hospitalGuideClickListener() {
    return hospitalGuideClickListener_OnClickListener;
  }

  @Override
  public HomeThreeItemModel_ healthInquiryClickListener(
      OnModelClickListener<HomeThreeItemModel_, HomeThreeItem> listener) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    if (listener == null) {
      this.healthInquiryClickListener_OnClickListener = null;
    } else {
      this.healthInquiryClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public HomeThreeItemModel_ healthInquiryClickListener(
      @Nullable View.OnClickListener healthInquiryClickListener) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.healthInquiryClickListener_OnClickListener = healthInquiryClickListener;
    return this;
  }

  @Nullable
  public View.OnClickListener healthInquiryClickListener() {
    return healthInquiryClickListener_OnClickListener;
  }

  @Override
  public HomeThreeItemModel_ registrationClickListener(
      OnModelClickListener<HomeThreeItemModel_, HomeThreeItem> listener) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    if (listener == null) {
      this.registrationClickListener_OnClickListener = null;
    } else {
      this.registrationClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public HomeThreeItemModel_ registrationClickListener(
      @Nullable View.OnClickListener registrationClickListener) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.registrationClickListener_OnClickListener = registrationClickListener;
    return this;
  }

  @Nullable
  public View.OnClickListener registrationClickListener() {
    return registrationClickListener_OnClickListener;
  }

  /**
   * Each id overload defers to the base class and returns this model so calls can be chained.
   */
  @Override
  public HomeThreeItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeThreeItemModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HomeThreeItemModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public HomeThreeItemModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HomeThreeItemModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public HomeThreeItemModel_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  /**
   * This always throws, because the view comes from buildView and not from a layout resource.
   * getDefaultLayout throws for the same reason.
   */
  @Override
  public HomeThreeItemModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public HomeThreeItemModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public HomeThreeItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeThreeItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeThreeItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns the model to its constructed state: callbacks, listeners and assigned bits are cleared
   * before the base class resets its own fields.
   */
  @Override
  public HomeThreeItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.hospitalGuideClickListener_OnClickListener = null;
    this.healthInquiryClickListener_OnClickListener = null;
    this.registrationClickListener_OnClickListener = null;
    super.reset();
    return this;
  }

  /**
   * Apart from the base class fields, two models are equal when each of the seven listener fields
   * is null in both or non-null in both.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HomeThreeItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeThreeItemModel_ that = (HomeThreeItemModel_) o;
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
    if ((healthInquiryClickListener_OnClickListener == null) != (that.healthInquiryClickListener_OnClickListener == null)) {
      return false;
    }
    if ((registrationClickListener_OnClickListener == null) != (that.registrationClickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Each listener adds 1 if set and 0 if not, folded in with the usual factor of 31 and wrapping
   * int arithmetic. For example, with base hash h and only the hospital guide listener set, the
   * result is h*31^7 + 31^2, that is h*31^7 + 961.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (hospitalGuideClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (healthInquiryClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (registrationClickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The three click listeners are printed first, followed by the base class's own string.
    return "HomeThreeItemModel_{"
        + "hospitalGuideClickListener_OnClickListener=" + hospitalGuideClickListener_OnClickListener
        + ", healthInquiryClickListener_OnClickListener=" + healthInquiryClickListener_OnClickListener
        + ", registrationClickListener_OnClickListener=" + registrationClickListener_OnClickListener
        + "}"
        + super.toString();
  }

  /**
   * The row takes every span, so in a 4-span grid it gets 4 and fills the whole width.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * Returning true tells Epoxy to save and restore this row's view state across recycling.
   */
  @Override
  public boolean shouldSaveViewState() {
    return true;
  }
}
