/*
 * Adds builder-style helpers to EpoxyController. Each helper creates a new model of its type, runs
 * the caller's builder lambda on it, and adds that model to the controller.
 */
package com.lorreto.healthy.view

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.collectionVideoItem(modelInitializer: CollectionVideoItemModelBuilder.() -> Unit) {
    CollectionVideoItemModel_().apply(modelInitializer).addTo(this)
}
fun EpoxyController.commonProblemItem(modelInitializer: CommonProblemItemModelBuilder.() -> Unit) {
    CommonProblemItemModel_().apply(modelInitializer).addTo(this)
}
fun EpoxyController.problemSaveMessageItem(modelInitializer: ProblemSaveMessageItemModelBuilder.() -> Unit) {
    ProblemSaveMessageItemModel_().apply(modelInitializer).addTo(this)
}
