// Stand-in for Android-PickerView's settings holder: what the builders collect for the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** Which of year, month, day, hour, minute and second the time picker shows. */
    public boolean[] type = {true, true, true, true, true, true};
    public int option1;

    public String titleText = "";
    public int titleSize = 18;
    public int titleColor = Color.BLACK;
    public int contentTextSize = 0;
    public int subCalSize = 17;
    public int cancelColor = Color.GRAY;
    public int submitColor = Color.BLUE;
}
