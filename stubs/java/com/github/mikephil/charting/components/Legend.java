// Stand-in for MPAndroidChart's Legend: only whether it is shown.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
