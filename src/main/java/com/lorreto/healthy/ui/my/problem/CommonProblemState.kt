/*
 * Holds the common-problem search result as an MvRx Async value, which starts Uninitialized until
 * a request runs.
 */
package com.lorreto.healthy.ui.my.problem

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.SearchCommonProblemResponse

data class CommonProblemState(
    val commonProblemData: Async<SearchCommonProblemResponse> = Uninitialized
) : MvRxState
