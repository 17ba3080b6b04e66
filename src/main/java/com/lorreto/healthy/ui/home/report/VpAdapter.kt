/*
 * Supplies a ViewPager with a fixed list of fragments and optional tab titles. One constructor
 * takes ready-made fragments and no titles. The other two use the passed list only for its size,
 * building one article or video fragment per index from the matching title and catalog ID. They
 * also record each title and ID in parallel lists, which getItem, getCount and getPageTitle read
 * by position.
 */
package com.lorreto.healthy.ui.home.report

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lorreto.healthy.ui.home.ArticleRecFragment
import com.lorreto.healthy.ui.home.VideoRecFragment
import com.lorreto.healthy.ui.home.article.ArticleVpFragment
import com.lorreto.healthy.ui.home.video.VideoVpFragment

class VpAdapter : FragmentPagerAdapter {
    /**
     * Starts as an ArrayList so the later constructors can cast it to MutableList and add to it;
     * the first constructor replaces it with the given list instead.
     */
    var listFragment: List<Fragment> = ArrayList()
    val mFragmentTitle = mutableListOf<String>()
    val mFragmentCatalogId = mutableListOf<String>()

    constructor(fm: FragmentManager, list: List<Fragment>) : super(fm) {
        listFragment = list
    }

    /**
     * 这写法有点冗余，考虑优化在Fragment中动态生成内容！
     */
    constructor(
        fm: FragmentManager,
        list: List<Fragment>,
        listTitle: List<String>,
        listIds: List<String>,
        type: String
    ) : super(fm) {
        // listTitle and listIds are read at every index of list, so both must be at least as long
        // as list; the type string picks the article or video fragment class.
        list.forEachIndexed { index, it ->
            if (type == "资讯推荐") {
                (listFragment as MutableList<Fragment>).add(ArticleVpFragment.newInstance(listTitle[index], listIds[index]))
            } else if (type == "视频推荐") {
                (listFragment as MutableList<Fragment>).add(VideoVpFragment.newInstance(listTitle[index], listIds[index]))
            }
            mFragmentTitle.add(listTitle[index])
            mFragmentCatalogId.add(listIds[index])
        }
    }

    /**
     * Same as the previous constructor, but builds the recommendation fragment classes and passes
     * linkUrl to each one.
     */
    constructor(
        fm: FragmentManager,
        list: List<Fragment>,
        listTitle: List<String>,
        listIds: List<String>,
        linkUrl: String, type: String
    ) : super(fm) {
        list.forEachIndexed { index, it ->
            if (type == "资讯推荐") {
                (listFragment as MutableList<Fragment>).add(
                    ArticleRecFragment.newInstance(
                        listTitle[index],
                        listIds[index],
                        linkUrl
                    )
                )
            } else if (type == "视频推荐") {
                (listFragment as MutableList<Fragment>).add(
                    VideoRecFragment.newInstance(
                        listTitle[index],
                        listIds[index],
                        linkUrl
                    )
                )
            }
            mFragmentTitle.add(listTitle[index])
            mFragmentCatalogId.add(listIds[index])
        }
    }

    override fun getItem(position: Int): Fragment {
        return listFragment[position]
    }

    override fun getCount(): Int {
        return listFragment.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // With the first constructor no titles are stored, so the superclass default is returned;
        // otherwise titles are looked up by the same position as fragments.
        return if (mFragmentTitle.size > 0) mFragmentTitle[position] else super.getPageTitle(
            position
        )
    }
}
