/*
 * Holds the answer's code and its items. FeedBackFragment shows each Item's content, way and
 * create_time; img_url is carried but not shown there.
 */
package com.ys.module.mine.model

/**
 * The feedback sent so far, as the backend lists it.
 */
data class FeedBackListEntity(val code: Int, val list: List<Item>) {
    data class Item(
        val content: String = "",
        val way: String = "",
        val img_url: String = "",
        val create_time: String = "",
    )
}
