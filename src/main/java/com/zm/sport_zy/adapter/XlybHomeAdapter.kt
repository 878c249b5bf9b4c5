/*
 * Binds charge-station beans to xlyb_item_home rows. BaseQuickAdapter calls convert once per bound
 * row with that row's item, and implementing LoadMoreModule turns on the library's load-more
 * support.
 */
package com.zm.sport_zy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.sport_zy.R
import com.zm.sport_zy.bean.XlybChargeStationEntity

/** The charge-station list: name and address per row, with load more. */
class XlybHomeAdapter : BaseQuickAdapter<XlybChargeStationEntity, BaseViewHolder>(R.layout.xlyb_item_home),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: XlybChargeStationEntity) {
        holder.setText(R.id.tv_item_title, item.cdz_name)
        holder.setText(R.id.tv_address_detail, item.cdz_addr)
    }
}
