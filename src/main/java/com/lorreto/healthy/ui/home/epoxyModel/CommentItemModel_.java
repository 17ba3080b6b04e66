/*
 * Describes one comment row, made of a cover string plus name, time and comment text, for an Epoxy
 * list, and binds it to a CommentItem view that it builds in code. Callers chain the setters,
 * which each mark their attribute in a bitset, and then add the model to a controller. addTo
 * rejects the model unless all four attributes were set. On bind, each text is resolved against
 * the view's Context and pushed to the view; when the previous model is of this type, only the
 * attributes that differ are pushed. equals and hashCode cover the four attributes and whether
 * each listener is set, so the list can tell when a row has changed.
 */
package com.lorreto.healthy.ui.home.epoxyModel;

import android.content.Context;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class CommentItemModel_ extends EpoxyModel<CommentItem> implements GeneratedModel<CommentItem>, CommentItemModelBuilder {
  private OnModelBoundListener<CommentItemModel_, CommentItem> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CommentItemModel_, CommentItem> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<CommentItemModel_, CommentItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<CommentItemModel_, CommentItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks cover, bit 1 name, bit 2 time and bit 3 comment as assigned; addTo reads these
   * bits and reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);

  private String cover;

  /**
   * Holds either plain text or a string, formatted or plural resource, and turns it into text only
   * when given a Context.
   */
  private StringAttributeData name = new StringAttributeData();

  private StringAttributeData time = new StringAttributeData();

  private StringAttributeData comment = new StringAttributeData();

  @Override
  public void addTo(EpoxyController controller) {
    // The base class registers the model first, and debug validation then lets later calls to
    // validateStateHasNotChangedSinceAdded detect any change made after this point.
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The checks run in the order name, cover, comment, time, so with both name and time unset the
    // message names setName; by then the model has already gone through super.addTo.
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setName");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setCover");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(3)) {
      throw new IllegalStateException("A value is required for setComment");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for setTime");
    }
  }

  @Override
  protected CommentItem buildView(ViewGroup parent) {
    // The view is built in code rather than inflated, which is why layout and getDefaultLayout
    // throw.
    CommentItem v = new CommentItem(parent.getContext());
    // The row fills the parent's width and takes the height of its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CommentItem object,
      final int position) {
    // Throws if any setter ran after addTo, because the view would then show state that differs
    // from what the controller was given.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(CommentItem object) {
    // Every attribute is pushed here, and the text ones are resolved now so that resource strings
    // follow the view's current Context.
    super.bind(object);
    object.setName(name.toString(object.getContext()));
    object.setCover(cover);
    object.setComment(comment.toString(object.getContext()));
    object.setTime(time.toString(object.getContext()));
  }

  @Override
  public void bind(CommentItem object, EpoxyModel previousModel) {
    // With no previous model of this type there is nothing to compare against, so every attribute
    // is bound in full.
    if (!(previousModel instanceof CommentItemModel_)) {
      bind(object);
      return;
    }
    CommentItemModel_ that = (CommentItemModel_) previousModel;
    super.bind(object);
    // Only changed attributes reach the view: if the previous model had cover "a.jpg" and name
    // "Ann" and this one has cover "b.jpg" and name "Ann", only setCover runs for those two.
    if (name != null ? !name.equals(that.name) : that.name != null) {
      object.setName(name.toString(object.getContext()));
    }
    if (cover != null ? !cover.equals(that.cover) : that.cover != null) {
      object.setCover(cover);
    }
    if (comment != null ? !comment.equals(that.comment) : that.comment != null) {
      object.setComment(comment.toString(object.getContext()));
    }
    if (time != null ? !time.equals(that.time) : that.time != null) {
      object.setTime(time.toString(object.getContext()));
    }
  }

  @Override
  public void handlePostBind(final CommentItem object, final int position) {
    // The listener runs before the check, so any change it makes to the model during the bind is
    // still caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CommentItemModel_ onBind(
      OnModelBoundListener<CommentItemModel_, CommentItem> listener) {
    // Setting a listener counts as a mutation because equals and hashCode take into account
    // whether each listener is set.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CommentItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public CommentItemModel_ onUnbind(
      OnModelUnboundListener<CommentItemModel_, CommentItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CommentItem object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public CommentItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommentItemModel_, CommentItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CommentItem object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public CommentItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CommentItemModel_, CommentItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CommentItemModel_ cover(String cover) {
    // Cover is a raw String with no resource form; null is rejected before the bit is set, so a
    // failed call leaves cover unassigned for addTo.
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

  /**
   * Resource-backed names can only be turned into text with a Context, hence the parameter.
   */
  public CharSequence getName(Context context) {
    return name.toString(context);
  }

  @Override
  public CommentItemModel_ name(CharSequence name) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    if (name == null) {
      throw new IllegalArgumentException("name cannot be null");
    }
    this.name.setValue(name);
    return this;
  }

  @Override
  public CommentItemModel_ name(int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.name.setValue(stringRes);
    return this;
  }

  @Override
  public CommentItemModel_ name(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.name.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public CommentItemModel_ nameQuantityRes(int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    // Android picks the plural form of pluralRes that matches quantity, for example 1 versus 5 in
    // English, and formatArgs fill its placeholders; the text is resolved only at bind time.
    this.name.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  public CharSequence getTime(Context context) {
    return time.toString(context);
  }

  @Override
  public CommentItemModel_ time(CharSequence time) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    if (time == null) {
      throw new IllegalArgumentException("time cannot be null");
    }
    this.time.setValue(time);
    return this;
  }

  @Override
  public CommentItemModel_ time(int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    this.time.setValue(stringRes);
    return this;
  }

  @Override
  public CommentItemModel_ time(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    this.time.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public CommentItemModel_ timeQuantityRes(int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    // Same plural handling as nameQuantityRes, stored in the time holder and marked as bit 2.
    this.time.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  public CharSequence getComment(Context context) {
    return comment.toString(context);
  }

  @Override
  public CommentItemModel_ comment(CharSequence comment) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(3);
    if (comment == null) {
      throw new IllegalArgumentException("comment cannot be null");
    }
    this.comment.setValue(comment);
    return this;
  }

  @Override
  public CommentItemModel_ comment(int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(3);
    this.comment.setValue(stringRes);
    return this;
  }

  @Override
  public CommentItemModel_ comment(int stringRes, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(3);
    this.comment.setValue(stringRes, formatArgs);
    return this;
  }

  @Override
  public CommentItemModel_ commentQuantityRes(int pluralRes, int quantity,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(3);
    // Same plural handling as nameQuantityRes, stored in the comment holder and marked as bit 3.
    this.comment.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  @Override
  public CommentItemModel_ id(long id) {
    // The id overloads only narrow the return type so chains keep the model type; the base model
    // stores the id itself.
    super.id(id);
    return this;
  }

  @Override
  public CommentItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CommentItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CommentItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CommentItemModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CommentItemModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public CommentItemModel_ layout(int layoutRes) {
    // Views always come from buildView, so a layout resource would never be used and is refused
    // outright.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic " + "views.");
  }

  @Override
  public CommentItemModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CommentItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CommentItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CommentItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created " + "programmatically.");
  }

  @Override
  public CommentItemModel_ reset() {
    // Clears everything a caller set so the same instance can be configured again; afterwards
    // addTo fails until all four attributes are set once more.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    cover = null;
    // New holders drop any text or resource stored earlier.
    name = new StringAttributeData();
    time = new StringAttributeData();
    comment = new StringAttributeData();
    super.reset();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row always spans the full width: in a grid of 3 spans it takes all 3.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
        return true;
    }
    if (!(o instanceof CommentItemModel_)) {
        return false;
    }
    if (!super.equals(o)) {
        return false;
    }
    CommentItemModel_ that = (CommentItemModel_) o;
    // Listeners are compared only by whether they are set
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
    if (cover != null ? !cover.equals(that.cover) : that.cover != null) {
        return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
        return false;
    }
    if (time != null ? !time.equals(that.time) : that.time != null) {
        return false;
    }
    if (comment != null ? !comment.equals(that.comment) : that.comment != null) {
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listeners add 1 or 0 in the same way as equals, so two models that differ only in which
    // listener instance they hold get the same hash.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (cover != null ? cover.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (time != null ? time.hashCode() : 0);
    result = 31 * result + (comment != null ? comment.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The text attributes appear through StringAttributeData.toString rather than as resolved
    // text, because no Context is available here.
    return "CommentItemModel_{" +
        "cover_String=" + cover +
        ", name_StringAttributeData=" + name +
        ", time_StringAttributeData=" + time +
        ", comment_StringAttributeData=" + comment +
        "}" + super.toString();
  }
}
