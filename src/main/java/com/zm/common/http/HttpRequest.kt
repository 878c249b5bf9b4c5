/*
 * Holds a request's settings and callbacks, filled by the block passed to KueHttp.post or get.
 * then and catch each store one callback, and a second call replaces the first.
 */
package com.zm.common.http

class HttpRequest {
    /** Relative to Constants.BASE_URL. */
    var url = ""
    /** An absolute URL, used as is. */
    var baseURL = ""
    /** Sent form-encoded. */
    var data: Map<String, Any?> = emptyMap()
    /** False: the request runs on a background thread. */
    var synch = false
    internal var onThen: ((HttpResponse) -> Unit)? = null
    internal var onCatch: ((Throwable) -> Unit)? = null

    fun then(block: (HttpResponse) -> Unit) { onThen = block }

    fun catch(block: (Throwable) -> Unit) { onCatch = block }
}
