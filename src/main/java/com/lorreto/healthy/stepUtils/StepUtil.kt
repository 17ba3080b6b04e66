package com.lorreto.healthy.stepUtils

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's step count, as StepService keeps it in its own SharedPreferences file.
 */
object StepUtil {
    private const val SP_STEP_FILE = "HEALTH_APP_STEP"
    const val KEY_DATE = "STEP_DATE"
    const val KEY_BASE = "STEP_BASE"
    const val KEY_STEPS = "STEP_TODAY"

    fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(SP_STEP_FILE, Context.MODE_PRIVATE)

    fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    /** 0 without a context, and 0 until the service has counted a step today. */
    fun getTodayStep(context: Context?): Int {
        val sp = context?.let { prefs(it) } ?: return 0
        return if (sp.getString(KEY_DATE, "") == today()) sp.getInt(KEY_STEPS, 0) else 0
    }
}
