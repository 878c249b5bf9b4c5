// Stand-in for BRVAH 3's load-more footer view (not served).
package com.chad.library.adapter.base.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

enum class LoadMoreStatus { Complete, Loading, Fail, End }

/** The footer: one of its four state views is shown at a time. */
abstract class BaseLoadMoreView {

    open fun convert(holder: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus) {
        listOf(getLoadComplete(holder), getLoadingView(holder), getLoadFailView(holder), getLoadEndView(holder))
            .forEachIndexed { i, v -> v.visibility = if (i == loadMoreStatus.ordinal) View.VISIBLE else View.GONE }
    }

    abstract fun getRootView(parent: ViewGroup): View
    abstract fun getLoadingView(holder: BaseViewHolder): View
    abstract fun getLoadComplete(holder: BaseViewHolder): View
    abstract fun getLoadEndView(holder: BaseViewHolder): View
    abstract fun getLoadFailView(holder: BaseViewHolder): View
}
