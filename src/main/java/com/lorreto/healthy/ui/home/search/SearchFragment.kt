/*
 * Runs a search screen: it lists recent keywords from shared preferences and hot words from the
 * model, and sends typed keywords to SearchModel. Results come back through the model's state.
 * asyncSubscribe sees searchResult change and switches the panels to the result list, and
 * epoxyController builds the article rows plus a paging row. invalidate draws the hot-word grid
 * only while the model is not searching and has no results. The panel methods toggle the same
 * group of layouts, so the last one called decides what is on screen.
 */
package com.lorreto.healthy.ui.home.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.LoadingRowModel_
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.ToArticleDetail
import com.lorreto.healthy.bean.ToVideoDetail
import com.lorreto.healthy.bean.home.ContentData
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.epoxyModel.ArticleItemModel_
import com.lorreto.healthy.ui.home.epoxyModel.HotSearchItemModel_
import com.lorreto.healthy.utils.SpUtils
import com.lorreto.healthy.utils.ToastUtils
import com.lorreto.healthy.view.LabelView
import kotlinx.android.synthetic.main.fragment_search.*

class SearchFragment : BaseFragment() {

    //初始化数据
    private val searchModel: SearchModel by fragmentViewModel()




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view is inflated, because it reads the synthetic view references.
        setSearchHis()
        setHotSearch()
        //订阅搜索结果
        asyncSubscribe(searchModel, SearchState::searchResult, onFail = {
            //请求数据出错
            loadError()
        },onSuccess = {
            loadSearchSuccess()
        })
    }

    override fun onResume() {
        super.onResume()
        // The watcher calls searchModel.resetSearch on every edit, including programmatic setText
        // from history or hot-word clicks.
        etSearch.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               Log.e("啊","我去")
                searchModel.resetSearch()
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    // The history clicks, cancel button and Enter key listener are all wired here, so this must
    // run once the view exists.
    fun setSearchHis(){
        // Keywords are appended at the end of the stored string, so reversing puts the newest
        // first. For example, "|a|b" becomes ["b","a",""].
        SpUtils.getSearchHistory().split("|").reversed().apply {
            if (!isNullOrEmpty()){
                // Only indexes 0 to 9 get a label, so at most ten entries show. Empty pieces still
                // use up one of those indexes but add no label.
                forEachIndexed { index, s ->
                  if (index>=0&&index<=9){
                      if (s.isNotEmpty()){
                          LabelView(context!!).apply {
                              label=s
                              setOnClickListener({
                                  // Only fills the box; the search itself runs when Enter is
                                  // released.
                                  etSearch.setText(Editable.Factory.getInstance().newEditable(label))
                              })
                          }.let {
                              flHistory.addView(it)
                          }
                      }

                  }
                }
            }
        }
        //取消按钮点击事件
        tvCancle.setOnClickListener {
            findNavController().popBackStack()
        }
        //搜索按钮回调
        etSearch.setOnKeyListener({ v, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_ENTER)&&(event.action == KeyEvent.ACTION_UP)){
                // Enter fires on both key down and key up. Only ACTION_UP searches, so one press
                // sends one request; key down returns false.
                if (etSearch.text.toString().isNotEmpty()){
                    loading()
                    val keyWord=etSearch.text.toString()
                    searchModel.getSearchResult(keyWord)
                     // When the stored history is empty this writes a leading "|", which later
                     // gives an empty piece that setSearchHis skips.
                     val historyWord=SpUtils.getSearchHistory()+"|"+keyWord
                     SpUtils.put("SP_SEARCH_HIS",historyWord)
                }else{
                    ToastUtils.showToast("关键词不能为空")
                }
                // Returning true consumes the Enter key-up event so the EditText does not also
                // handle it.
                return@setOnKeyListener true
            }
            false
        })
    }

    //设置热门搜索与搜索结果列表
    fun setHotSearch(){
        // Four spans per row; each hot-word item asks for two spans, so two words sit side by
        // side.
        hotList.layoutManager=GridLayoutManager(context,4)
        hotList.setItemSpacingDp(15)

        searchResultList.layoutManager=LinearLayoutManager(context)
        searchResultList.setItemSpacingDp(15)
        // Only the result list uses the fragment's controller; the hot-word grid builds its models
        // inline in invalidate.
        searchResultList.setController(epoxyController)
    }

    fun loading(){
        llState.visibility=View.VISIBLE
        llLoad.visibility=View.VISIBLE
        llMain.visibility=View.GONE
        llError.visibility=View.GONE
    }

    fun loadError(){
        llState.visibility=View.VISIBLE
        llLoad.visibility=View.GONE
        llError.visibility=View.VISIBLE
        llMain.visibility=View.GONE

        // The error panel also hides both the hot-word area and the result list, so neither can
        // show through it.
        llSearch.visibility=View.GONE
        searchResultList.visibility=View.GONE
    }

    fun loadPageSuccess(){
        // Called from invalidate when hot words load: it shows llSearch and hides the result list,
        // the reverse of loadSearchSuccess.
        searchModel.showSearchPage()
        llState.visibility=View.GONE
        llLoad.visibility=View.GONE
        llError.visibility=View.GONE
        llMain.visibility=View.VISIBLE

        llSearch.visibility=View.VISIBLE
        searchResultList.visibility=View.GONE
    }

    fun loadSearchSuccess(){
        searchModel.showSearchResultPage()
        llState.visibility=View.GONE
        llLoad.visibility=View.GONE
        llError.visibility=View.GONE
        llMain.visibility=View.VISIBLE

        llSearch.visibility=View.GONE
        searchResultList.visibility=View.VISIBLE
    }

    // Called by the base controller whenever searchModel's state changes, and rebuilds every
    // result row from state.searchList.
    override fun epoxyController()= simpleController(searchModel) { state ->
        //搜索结果
        state.searchList.forEachIndexed { index, data ->
           ArticleItemModel_()
               .id("item_search_result"+index)
               .title(data.conName)
               .des(data.introd)
               .cover(data.conImg)
               .source("新华报")
               .comments("197")
               .clickListener { model, parentView, clickedView, position ->
                   if (data.contentProper=="12"){
                      // contentProper "12" opens the article detail, passing a full
                      // ContentData.Data copy of the row. "11" or "0" open the video detail, and
                      // any other value makes the click do nothing.
                      navigateTo(R.id.action_searchFragment_to_articleDetailFragment,
                              ContentData.Data(
                                  data.author,data.catalogConId,data.catalogId,data.catalogName,
                                  data.conArgsId,data.conImg,data.conName,data.conTitle,data.contentProper,
                                  data.cpId,data.firstLetter,data.introd,data.isFree,data.isNormal,data.orderNum,
                                  data.tjurl
                              ).let {
                                  ToArticleDetail(
                                      data.conArgsId,data.catalogConId.toString(),data.contentProper,it
                                  )
                              })
                   }else if(data.contentProper=="11"||data.contentProper=="0"){
                      navigateTo(R.id.action_searchFragment_to_videoDetailFragment,
                              ToVideoDetail(data.conArgsId,data.catalogConId.toString(),data.contentProper,false))
                   }
               }
               .addTo(this)
        }
        //分页加载数据
        if (state.searchList!=null&&state.searchList.isNotEmpty()){
           state.searchResult.invoke()?.data?.let {
               // A full page suggests more results. With pageCount 10, a reply of 10 items adds
               // the loading row, while a reply of 7 ends paging.
               if (it.size==state.pageCount){
                   LoadingRowModel_()
                           .id("loading_search_result"+state.page)
                           .onBind { model, view, position ->
                               if (state.page>0){
                                   // onBind runs when the loading row is bound as it scrolls into
                                   // view, so reaching the end asks for the next page with the
                                   // current text. The id includes state.page, so each page gets
                                   // its own loading row.
                                   searchModel.getSearchResult(etSearch.text.toString())
                               }
                           }.addTo(this)
               }
           }
        }
    }

    override fun invalidate(){
        super.invalidate()
        withState(searchModel){ state ->
       //热门搜索
         if (!state.isSearch && state.searchList.isEmpty()){
             // hotSearchData is an Async value. While it is still loading, neither branch runs and
             // the loading view stays.
             if (state.hotSearchData is Success){
                 hotList.withModels {
                       state.hotSearchData.invoke()?.data?.let {
                         if (it.isNotEmpty()){
                             //开始渲染列表
                             state.hotSearchData.invoke()?.data?.forEachIndexed{index,data->
                                 HotSearchItemModel_()
                                         .id("item_hotword"+index)
                                         .hotWord(data.wordName)
                                         .clickListener { model, parentView, clickedView, position ->
                                             etSearch.setText(Editable.Factory.getInstance().newEditable(data.wordName))
                                         }
                                         .spanSizeOverride { totalSpanCount, position, itemCount ->
                                             2
                                         }
                                         .addTo(this)
                             }
                         }
                       }
                 }
                 // Runs on every invalidate that sees a successful hot-word load, not just the
                 // first.
                 loadPageSuccess()
             }else if (state.hotSearchData is Fail){
                 // Only a failed hot-word request shows the error panel; while it is still in
                 // flight the loading view stays.
                 loadError()
                 Log.e("失败了","fuck")
             }
          }
        }
    }
}
