// Stand-in for BRVAH 3's BaseQuickAdapter (not served): only the members this app calls.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Rows of [layoutResId] over [data]; a load-more footer follows them when the adapter is a [LoadMoreModule]. */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(private val layoutResId: Int) :
    RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = arrayListOf()
        private set
    val loadMoreModule: BaseLoadMoreModule? = if (this is LoadMoreModule) BaseLoadMoreModule(this) else null
    internal var recyclerView: RecyclerView? = null
    private val childClickViewIds = LinkedHashSet<Int>()
    private var onItemChildClickListener: OnItemChildClickListener? = null

    protected abstract fun convert(holder: VH, item: T)

    fun setNewData(data: MutableList<T>?) {
        this.data = data ?: arrayListOf()
        loadMoreModule?.reset()
        notifyDataSetChanged()
    }

    fun addData(newData: Collection<T>) {
        data.addAll(newData)
        notifyItemRangeInserted(data.size - newData.size, newData.size)
    }

    fun addChildClickViewIds(vararg viewIds: Int) {
        viewIds.forEach { childClickViewIds.add(it) }
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    override fun getItemCount() = data.size + if (loadMoreModule?.hasLoadMoreView() == true) 1 else 0

    override fun getItemViewType(position: Int) =
        if (position == data.size && loadMoreModule?.hasLoadMoreView() == true) LOAD_MORE_VIEW else 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (viewType == LOAD_MORE_VIEW) {
            return BaseViewHolder(loadMoreModule!!.loadMoreView.getRootView(parent)) as VH
        }
        // This stub always builds a plain BaseViewHolder and casts it to VH unchecked, while BRVAH
        // creates the adapter's own holder class by reflection.
        val holder = BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) as VH
        childClickViewIds.forEach { id ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) onItemChildClickListener?.onItemChildClick(this, v, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        loadMoreModule?.autoLoadMore(position)
        if (holder.itemViewType == LOAD_MORE_VIEW) {
            loadMoreModule!!.let { it.loadMoreView.convert(holder, position, it.loadMoreStatus) }
        } else {
            convert(holder, data[position])
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    companion object {
        const val LOAD_MORE_VIEW = 0x10000222
    }
}
