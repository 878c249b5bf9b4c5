/*
 * Gives a wheel its item count and the item at an index; WheelView wraps indexes into 0 until
 * count before asking.
 */
package com.zm.sport_zy.contrarywind.adapter

/** The items of a [com.zm.sport_zy.contrarywind.view.WheelView]; each is shown by its toString(). */
interface WheelAdapter<T> {
    fun getItemsCount(): Int
    fun getItem(index: Int): T
}
