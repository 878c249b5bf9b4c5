// Stand-in for BRVAH 3's load-more module (not served): only the members this app calls.
package com.chad.library.adapter.base.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus

/** Marks an adapter that has a load-more footer. */
interface LoadMoreModule

/**
 * The footer follows the rows while a listener is set, load more is enabled and there are rows.
 * Binding it while its state is Complete starts loading the next page (auto load more).
 */
class BaseLoadMoreModule(private val adapter: BaseQuickAdapter<*, *>) {
    private var listener: OnLoadMoreListener? = null
    var loadMoreStatus = LoadMoreStatus.Complete
        private set
    var isEnableLoadMore = false
        set(value) {
            field = value
            // BRVAH notifies only the footer's insertion or removal here; this stub redraws the
            // whole list.
            adapter.notifyDataSetChanged()
        }
    var isAutoLoadMore = true
    /** Kept as set; this stand-in loads more also when the first page does not fill the list (the app's `true`). */
    var isEnableLoadMoreIfNotFullPage = true
    lateinit var loadMoreView: BaseLoadMoreView

    private val footerPosition get() = adapter.data.size

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        this.listener = listener
    }

    fun hasLoadMoreView() = listener != null && isEnableLoadMore && adapter.data.isNotEmpty()

    internal fun reset() {
        loadMoreStatus = LoadMoreStatus.Complete
    }

    internal fun autoLoadMore(position: Int) {
        if (!isAutoLoadMore || !hasLoadMoreView() || position < adapter.itemCount - 1) return
        if (loadMoreStatus != LoadMoreStatus.Complete) return
        loadMoreStatus = LoadMoreStatus.Loading
        val load = Runnable { listener?.onLoadMore() }
        adapter.recyclerView?.post(load) ?: load.run()
    }

    fun loadMoreComplete() {
        if (!hasLoadMoreView()) return
        loadMoreStatus = LoadMoreStatus.Complete
        adapter.notifyItemChanged(footerPosition)
    }

    fun loadMoreEnd() {
        if (!hasLoadMoreView()) return
        loadMoreStatus = LoadMoreStatus.End
        adapter.notifyItemChanged(footerPosition)
    }
}
