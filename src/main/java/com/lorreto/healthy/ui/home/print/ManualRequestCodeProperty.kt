/*
 * Property reference object for ManualState.requestCode.
 */
package com.lorreto.healthy.ui.home.print

import kotlin.jvm.internal.PropertyReference1Impl

// Reference to ManualState.requestCode
internal object ManualRequestCodeProperty : PropertyReference1Impl(ManualState::class.java, "requestCode", "getRequestCode()Lcom/airbnb/mvrx/Async;", 0) {
    /**
     * Any receiver that is not a ManualState throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ManualState).requestCode
    }
}
