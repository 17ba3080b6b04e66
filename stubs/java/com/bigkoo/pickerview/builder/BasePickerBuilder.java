// Stand-in for Android-PickerView's builders: the settings the time and options builders share.
package com.bigkoo.pickerview.builder;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {

    protected final PickerOptions options = new PickerOptions();

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setTitleText(String text) {
        options.titleText = text;
        return self();
    }

    public B setTitleSize(int size) {
        options.titleSize = size;
        return self();
    }

    public B setTitleColor(int color) {
        options.titleColor = color;
        return self();
    }

    public B setContentTextSize(int size) {
        options.contentTextSize = size;
        return self();
    }

    /** Text size of the confirm and cancel buttons. */
    public B setSubCalSize(int size) {
        options.subCalSize = size;
        return self();
    }

    public B setCancelColor(int color) {
        options.cancelColor = color;
        return self();
    }

    public B setSubmitColor(int color) {
        options.submitColor = color;
        return self();
    }

    // The wheels are android.widget.NumberPicker, which shows a fixed look, and the picker is
    // always a dialog, so these only keep the fluent chain.

    public B setItemVisibleCount(int count) {
        return self();
    }

    public B setLineSpacingMultiplier(float multiplier) {
        return self();
    }

    public B isAlphaGradient(boolean alphaGradient) {
        return self();
    }

    public B isDialog(boolean dialog) {
        return self();
    }
}
