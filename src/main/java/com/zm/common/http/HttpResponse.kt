package com.zm.common.http

/** The HTTP status and the body text. */
class HttpResponse(val code: Int, val data: String?)
