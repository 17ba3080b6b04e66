/*
 * Epoxy model that builds an ArticleMoreItem view in code and passes one optional click listener
 * to it. Chained setters store the listener and the bind, unbind and visibility callbacks, and
 * each one calls onMutation first. bind copies the click listener onto the view, and unbind runs
 * the unbound callback and then clears the listener. Equality and hashing look only at whether
 * each listener is set, not at which listener it is. The item always spans the full row, reports
 * view type 0 and asks Epoxy to save its view state.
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

public class ArticleMoreItemModel_ extends EpoxyModel<ArticleMoreItem> implements GeneratedModel<ArticleMoreItem>, ArticleMoreItemModelBuilder {
  private OnModelBoundListener<ArticleMoreItemModel_, ArticleMoreItem> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ArticleMoreItemModel_, ArticleMoreItem> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ArticleMoreItemModel_, ArticleMoreItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ArticleMoreItemModel_, ArticleMoreItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * One bit. Bit 0 is set by either articleMoreClickListener setter, even when the listener is
   * null, and reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * Listener given to the view on bind. Null means none. It holds either the View.OnClickListener
   * passed in or a WrappedEpoxyModelClickListener around an OnModelClickListener.
   */
  private View.OnClickListener articleMoreClickListener_OnClickListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // super.addTo adds the model to the controller. The follow-up call lets the
    // validateStateHasNotChangedSinceAdded checks in handlePreBind and handlePostBind compare the
    // model against its state at this point.
    addWithDebugValidation(controller);
  }

  @Override
  protected ArticleMoreItem buildView(ViewGroup parent) {
    ArticleMoreItem view = new ArticleMoreItem(parent.getContext());
    // The view is built in code, so layout params are set here: full parent width and content
    // height. This is also why layout() and getDefaultLayout throw.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  @SuppressWarnings({
      "unchecked",
      "PointlessBooleanExpression"
  })
  public void handlePreBind(final EpoxyViewHolder holder, final ArticleMoreItem object,
      final int position) {
    // Throws with this message if a setter changed the model after it was added and before
    // binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(ArticleMoreItem object) {
    super.bind(object);
    // Assigned even when null, so a recycled view does not keep a listener from the model it
    // showed before.
    object.setArticleMoreClickListener(articleMoreClickListener_OnClickListener);
  }

  @Override
  public void bind(ArticleMoreItem object, EpoxyModel previousModel) {
    // A previous model of another class gives no basis for comparison, so a full bind is done.
    if (!(previousModel instanceof ArticleMoreItemModel_)) {
      bind(object);
      return;
    }
    ArticleMoreItemModel_ that = (ArticleMoreItemModel_) previousModel;
    super.bind(object);
    // The listener is reassigned only when its presence changes. Example: previous listener A, new
    // listener B, both non-null, so the view keeps A. This matches equals, which treats those two
    // models as equal.
    if ((articleMoreClickListener_OnClickListener == null) != (that.articleMoreClickListener_OnClickListener == null)) {
      object.setArticleMoreClickListener(articleMoreClickListener_OnClickListener);
    }
  }

  @Override
  public void handlePostBind(final ArticleMoreItem object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound callback runs before the check below, so a callback that changes the model also
      // triggers the "changed during the bind call" error.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ArticleMoreItemModel_ onBind(
      OnModelBoundListener<ArticleMoreItemModel_, ArticleMoreItem> listener) {
    // onMutation runs before the field changes so Epoxy can reject edits made after the model was
    // added to a controller. The other setters follow the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ArticleMoreItem object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Cleared after the unbound callback, so the callback still sees the view as bound and the
    // recycled view keeps no reference to this listener.
    object.setArticleMoreClickListener(null);
  }

  @Override
  public ArticleMoreItemModel_ onUnbind(
      OnModelUnboundListener<ArticleMoreItemModel_, ArticleMoreItem> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ArticleMoreItem object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The user callback runs before the superclass handling.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ArticleMoreItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ArticleMoreItemModel_, ArticleMoreItem> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ArticleMoreItem object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ArticleMoreItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ArticleMoreItemModel_, ArticleMoreItem> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ArticleMoreItemModel_ articleMoreClickListener(
      OnModelClickListener<ArticleMoreItemModel_, ArticleMoreItem> listener) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    if (listener == null) {
      this.articleMoreClickListener_OnClickListener = null;
    } else {
      // The wrapper turns an OnModelClickListener into a View.OnClickListener that also passes
      // this model and the clicked view to the callback.
      this.articleMoreClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public ArticleMoreItemModel_ articleMoreClickListener(View.OnClickListener articleMoreClickListener) {
    // Sets the same bit as the other overload. Whichever setter is called last decides the stored
    // listener.
    this.assignedAttributes_epoxyGeneratedModel.set(0);
    this.onMutation();
    this.articleMoreClickListener_OnClickListener = articleMoreClickListener;
    return this;
  }

  public View.OnClickListener articleMoreClickListener() {
    return articleMoreClickListener_OnClickListener;}

  @Override
  public ArticleMoreItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ArticleMoreItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ArticleMoreItemModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ArticleMoreItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ArticleMoreItemModel_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ArticleMoreItemModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ArticleMoreItemModel_ layout(int layoutRes) {
    // Programmatic views have no layout resource, so setting one always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public ArticleMoreItemModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ArticleMoreItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ArticleMoreItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ArticleMoreItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ArticleMoreItemModel_ reset() {
    // Clears every callback, the click listener and the assigned bits before the superclass resets
    // its own state, so the instance can be filled again from scratch.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes_epoxyGeneratedModel.clear();
    this.articleMoreClickListener_OnClickListener = null;
    super.reset();
    return this;
  }

  @Override
  @SuppressWarnings({
      "EqualsWhichDoesntCheckParameterClass",
      "EqualsReplaceableByObjectsCall"
  })
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ArticleMoreItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ArticleMoreItemModel_ that = (ArticleMoreItemModel_) o;
    // Each listener is compared only by whether it is null. Two models that differ only in which
    // non-null listener they hold are equal, so a listener swap alone does not count as a change.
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
    if ((articleMoreClickListener_OnClickListener == null) != (that.articleMoreClickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals by adding 1 or 0 for each listener. Example: superclass hash h with only the
    // click listener set gives 31^5·h + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (articleMoreClickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listener prints through its own toString, followed by the superclass description.
    return "ArticleMoreItemModel_{"
        + "articleMoreClickListener_OnClickListener=" + articleMoreClickListener_OnClickListener
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returns the whole span count, so the item fills a grid row. For example, spanCount 2 returns
    // 2.
    return spanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public boolean shouldSaveViewState() {
    // Returning true asks Epoxy to save this item's view state when the view is recycled and
    // restore it when the item is bound again.
    return true;
  }
}
