/*
 * Converts a centre point into the coordinates where Paint should draw text so that it appears
 * centred.
 */
package com.lorreto.healthy.utils

import android.graphics.Paint
import android.graphics.Rect

object MViewUtils {
    fun baselineX(paint: Paint, text: String, width: Float): Float {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        // Subtracts half of the text's measured width, which gives the x where the text starts.
        return width - bounds.width()/2
    }

    fun baselineY(paint: Paint, height: Float): Float {
        val fontMetrics = paint.fontMetricsInt
        return height + (fontMetrics.bottom - fontMetrics.top)/2 - fontMetrics.bottom
    }
}
