package com.lorreto.healthy.ui.home.print

import com.airbnb.epoxy.EpoxyController

/**
 * Builds the epoxy models for the manual screen; it adds none for any state.
 */
fun ManualEpoxyBuilder(
  controller: EpoxyController,
  state: ManualState
) {

}
