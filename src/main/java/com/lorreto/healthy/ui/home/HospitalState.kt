/*
 * MvRx state for the hospital screen; its default lets MvRx build it without arguments.
 */
package com.lorreto.healthy.ui.home

import com.airbnb.mvrx.MvRxState

data class HospitalState(val name: String = "shy") : MvRxState
