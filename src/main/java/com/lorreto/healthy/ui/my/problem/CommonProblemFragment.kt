/*
 * Shows a screen of common problems, loaded by a fragment-scoped MvRx view model and drawn as
 * Epoxy models. onViewCreated looks up the header and list views and wires the back button.
 * invalidate() then reads the view model state and rebuilds the list straight on the recycler
 * view. The message item is the only row on a failed load, on a non-zero code or on a null result;
 * otherwise it follows the problem rows.
 */
package com.lorreto.healthy.ui.my.problem

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.R
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.utils.ToastUtils
import com.lorreto.healthy.view.commonProblemItem
import com.lorreto.healthy.view.problemSaveMessageItem

class CommonProblemFragment: BaseFragment(), View.OnClickListener {
    private lateinit var epoxyRecyclerView: EpoxyRecyclerView
    private lateinit var backImg: ImageView
    private lateinit var titleTv: TextView
    private lateinit var rightTv: TextView
    private lateinit var nullTv: TextView
    /**
     * The view model is scoped to this fragment, so the loaded state lasts only as long as the
     * fragment.
     */
    private val commonProblemViewModel: CommonProblemViewModel by fragmentViewModel(CommonProblemViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.lorreto.healthy.ui.R.layout.fragment_problem, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit views assigned here are read by invalidate(), so state must not be rendered
        // before onViewCreated has run.
        epoxyRecyclerView = view.findViewById(com.lorreto.healthy.ui.R.id.epoxyView_common_problem)
        epoxyRecyclerView.setItemSpacingDp(1)

        backImg = view.findViewById(R.id.iv_my_header_back)
        backImg.setOnClickListener(this)
        titleTv = view.findViewById(R.id.tv_my_header_title)
        titleTv.text = "常见问题"
        // The shared header's save button is hidden, because this screen has nothing to save.
        rightTv = view.findViewById(R.id.tv_my_header_save)
        rightTv.visibility = View.GONE

        // This empty-list label is hidden on a successful load with code 0.
        nullTv = view.findViewById(com.lorreto.healthy.ui.R.id.tv_no_problem)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_my_header_back -> {
                // Back leaves the screen by popping the navigation back stack.
                findNavController().popBackStack()
            }

        }
    }

    // Models are built directly on the recycler view in invalidate()
    override fun epoxyController() = simpleController {

    }

    override fun invalidate() {
        super.invalidate()
        withState(commonProblemViewModel) { state ->
            Log.d("search_common_problem", "outCode_" + state.commonProblemData()?.code)
            // commonProblemData is an Async value: Success and Fail rebuild the list, while any
            // other state leaves the current models in place.
            when (state.commonProblemData) {
                is Success -> {
                    // A code of 0 counts as a good response, so three problems give four models:
                    // three problem rows and then the message item.
                    if (state.commonProblemData() != null && state.commonProblemData()?.code == 0) {
                        nullTv.visibility = View.GONE
                        epoxyRecyclerView.withModels {
                            state.commonProblemData()?.data?.forEachIndexed { index, problem ->
                                commonProblemItem {
                                    // Each ID comes from the row's position, for example
                                    // "commonProblem0", so a row keeps its ID across rebuilds as
                                    // long as the order stays the same.
                                    id("commonProblem$index")
                                    problemItem(problem)
                                    onClickListener { _ ->
                                        ToastUtils.showToast("点击${problem.content}")
                                    }
                                }
                            }
                            problemSaveMessageItem {
                                id("problemSaveMessageItem")
                                problemSaveItem("还有问题，记得给我们留言哦！")
                                onClickListener { _ ->
                                    ToastUtils.showToast("跳转提交留言")
                                }
                            }
                        }
                    } else {
                        // A successful call with a non-zero code or a null body shows only the
                        // message item.
                        Log.d("search_common_problem", state.commonProblemData().toString())
                        epoxyRecyclerView.withModels {
                            problemSaveMessageItem {
                                id("problemSaveMessageItem")
                                problemSaveItem("有问题，记得给我们留言哦！")
                                onClickListener { _ ->
                                    ToastUtils.showToast("跳转提交留言")
                                }
                            }
                        }
                    }
                }


                is Fail -> {
                    Log.d("search_common_problem", "Fail" + state.commonProblemData())
                    // On a failed load, the message item is shown without a click listener.
                    epoxyRecyclerView.withModels {
                        problemSaveMessageItem {
                            id("problemSaveMessageItem")
                            problemSaveItem("有问题，记得给我们留言哦！")
                        }
                    }
                }
                else -> {}
            }
        }
    }

}
