package com.lorreto.healthy.ui.home.print

import kotlin.reflect.KClass

/** Uses the view model class name as the key. */
internal fun ActivityViewModelKeyFactory(viewModelClass: KClass<*>): () -> String =
  {
    viewModelClass.java.name
  }
