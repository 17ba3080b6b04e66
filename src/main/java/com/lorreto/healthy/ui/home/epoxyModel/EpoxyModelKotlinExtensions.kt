/*
 * Gives an EpoxyController one builder function per generated home-screen model type, fourteen in
 * all, and every one follows the same pattern. A call creates a fresh generated model, runs the
 * caller's lambda on it through that model's builder interface to set its id and props, and then
 * adds it to the receiving controller. These functions belong inside the controller's buildModels
 * pass. The order of the calls there is the order in which the rows appear.
 */
package com.lorreto.healthy.ui.home.epoxyModel

/**
 * The lambda has the builder interface as its receiver, so id(...) and prop setters called inside
 * it go straight to the newly created model.
 */
fun com.airbnb.epoxy.EpoxyController.articleItem(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.ArticleItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.ArticleItemModel_()
    // The initializer must run before addTo. Epoxy rejects changes to a model once a controller
    // holds it, and the controller throws if a model is added without an id.
    modelInitializer(model)
    // A new model is built on every call, so each buildModels pass hands Epoxy fresh models to
    // diff against the previous pass.
    model.addTo(this)
}

fun com.airbnb.epoxy.EpoxyController.articleMoreItem(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.ArticleMoreItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.ArticleMoreItemModel_()
    modelInitializer(model)
    model.addTo(this)
}

fun com.airbnb.epoxy.EpoxyController.articleRecItem(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.ArticleRecItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.ArticleRecItemModel_()
    modelInitializer(model)
    model.addTo(this)
}

fun com.airbnb.epoxy.EpoxyController.commentItem(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.CommentItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.CommentItemModel_()
    modelInitializer(model)
    model.addTo(this)
}

fun com.airbnb.epoxy.EpoxyController.contentRecItem(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.ContentRecItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.ContentRecItemModel_()
    modelInitializer(model)
    model.addTo(this)
}

fun com.airbnb.epoxy.EpoxyController.episodeItem(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.EpisodeItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.EpisodeItemModel_()
    modelInitializer(model)
    model.addTo(this)
}

fun com.airbnb.epoxy.EpoxyController.homeHospitalGuide(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.HomeHospitalGuideModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.HomeHospitalGuideModel_()
    modelInitializer(model)
    model.addTo(this)
}

fun com.airbnb.epoxy.EpoxyController.homeMatchItem(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.HomeMatchItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.HomeMatchItemModel_()
    modelInitializer(model)
    model.addTo(this)
}

fun com.airbnb.epoxy.EpoxyController.homeThreeItem(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.HomeThreeItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.HomeThreeItemModel_()
    modelInitializer(model)
    model.addTo(this)
}

fun com.airbnb.epoxy.EpoxyController.homeTwoItem(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.HomeTwoItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.HomeTwoItemModel_()
    modelInitializer(model)
    model.addTo(this)
}

fun com.airbnb.epoxy.EpoxyController.hotSearchItem(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.HotSearchItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.HotSearchItemModel_()
    modelInitializer(model)
    model.addTo(this)
}

/**
 * This one follows the same pattern, but the function keeps the Model suffix, so controllers call
 * reportItemModel { ... }.
 */
fun com.airbnb.epoxy.EpoxyController.reportItemModel(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.ReportItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.ReportItemModel_()
    modelInitializer(model)
    model.addTo(this)
}

fun com.airbnb.epoxy.EpoxyController.videoItem(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.VideoItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.VideoItemModel_()
    modelInitializer(model)
    model.addTo(this)
}

fun com.airbnb.epoxy.EpoxyController.videoRecItem(modelInitializer: com.lorreto.healthy.ui.home.epoxyModel.VideoRecItemModelBuilder.() -> Unit) {
    val model = com.lorreto.healthy.ui.home.epoxyModel.VideoRecItemModel_()
    modelInitializer(model)
    model.addTo(this)
}
