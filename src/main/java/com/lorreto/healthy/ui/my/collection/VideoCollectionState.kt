/*
 * Holds one MvRx Async result for the collection request, Uninitialized until a fetch starts.
 */
package com.lorreto.healthy.ui.my.collection

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.CollectionResponse

data class VideoCollectionState(var videoCollectionData: Async<CollectionResponse> = Uninitialized) :
    MvRxState
