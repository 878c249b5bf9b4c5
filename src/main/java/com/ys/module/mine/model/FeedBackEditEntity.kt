package com.ys.module.mine.model

/**
 * The backend's answer to a submit or an upload: code 0 is success, url is the uploaded image's
 * address (uploads only).
 */
data class FeedBackEditEntity(val code: Int, val msg: String, val url: String? = null)
