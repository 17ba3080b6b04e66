// Stand-in for SimpleText's click listener: told which piece of text was tapped.
package com.jaychang.st;

public interface OnTextClickListener {
    void onClicked(CharSequence text, Range range, Object tag);
}
