/*
 * Gives the wheel the list's size and each entry's name, read by index from items.
 */
package com.mediamain.android.wheel

import com.zm.sport_zy.bean.XlybAreaEntity
import com.zm.sport_zy.contrarywind.adapter.WheelAdapter

/** Shows the area names on the wheel. */
class AreaWheelAdapter(private val items: List<XlybAreaEntity>) : WheelAdapter<String> {
    override fun getItemsCount() = items.size

    override fun getItem(index: Int) = items[index].name
}
