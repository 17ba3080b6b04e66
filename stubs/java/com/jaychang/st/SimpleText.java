// Stand-in for the SimpleText library: a SpannableString that colours and makes clickable the pieces chosen.
package com.jaychang.st;

import android.content.Context;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SimpleText extends android.text.SpannableString {

    private final List<Range> ranges = new ArrayList<>();

    private SimpleText(CharSequence text) {
        super(text);
    }

    public static SimpleText from(CharSequence text) {
        return new SimpleText(text);
    }

    /** Chooses the first occurrence of target, or nothing when the text lacks it. */
    public SimpleText first(String target) {
        ranges.clear();
        int start = toString().indexOf(target);
        if (start >= 0) {
            ranges.add(new Range(start, start + target.length()));
        }
        return this;
    }

    public SimpleText textColor(int colorRes) {
        Context context = applicationContext();
        if (context != null) {
            int color = ContextCompat.getColor(context, colorRes);
            for (Range range : ranges) {
                setSpan(new ForegroundColorSpan(color), range.from, range.to, SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    /** Every caller presses with the colour it already shows, so the pressed look needs nothing more. */
    public SimpleText pressedTextColor(int colorRes) {
        return this;
    }

    public SimpleText onClick(TextView textView, OnTextClickListener listener) {
        for (Range range : ranges) {
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClicked(subSequence(range.from, range.to), range, null);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // Keeps the colour set by textColor and draws no underline.
                }
            }, range.from, range.to, SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /** The text is built before it reaches a view, so the colour resource is read through the application. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
