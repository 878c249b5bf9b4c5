/*
 * Callback that WheelView calls on release with the index it wrapped into range.
 */
package com.zm.sport_zy.contrarywind.listener

/** Told the index the wheel settles on after a drag. */
fun interface OnItemSelectedListener {
    fun onItemSelected(index: Int)
}
