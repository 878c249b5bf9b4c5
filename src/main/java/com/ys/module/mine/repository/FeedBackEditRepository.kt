/*
 * Both calls go through post, which sends a form POST on a background thread. Every outcome
 * becomes one FeedBackEditEntity. A response gives the code from getErrorCode plus msg and
 * data.url from the JSON body. A failure gives -1 and the exception message. postValue is used
 * because these callbacks run off the main thread.
 */
package com.ys.module.mine.repository

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.ys.module.mine.model.FeedBackEditEntity
import com.zm.common.Kue
import configs.getErrorCode
import configs.getHttp
import org.json.JSONObject
import java.io.File

/**
 * Sends feedback and uploads its image; each answer is posted into [liveData].
 */
class FeedBackEditRepository(var liveData: MutableLiveData<FeedBackEditEntity>) {

    fun sendFeedBack(content: String, way: String, imgUrl: String) {
        post("feedback/submit", mapOf("content" to content, "way" to way, "img_url" to imgUrl))
    }

    /** The file's content goes base64-encoded in the form field `file`. */
    fun uploadPic(path: String) {
        val file = File(path)
        // The whole file is read into memory before encoding. NO_WRAP keeps the base64 on one
        // line, with no newlines in the form value.
        post("feedback/upload", mapOf("name" to file.name, "file" to Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)))
    }

    private fun post(path: String, params: Map<String, Any?>) {
        Kue.kue.getHttp().post {
            url = path
            data = params
            then {
                // A null or non-JSON body, for example an empty one, leaves body null. msg then
                // becomes "" and url null instead of an exception escaping.
                val body = runCatching { JSONObject(it.data ?: "") }.getOrNull()
                // optString gives "" when data exists without url, so url is null only when the
                // body or its data object is missing.
                val url = body?.optJSONObject("data")?.optString("url")
                liveData.postValue(FeedBackEditEntity(it.getErrorCode(), body?.optString("msg") ?: "", url))
            }
            catch {
                liveData.postValue(FeedBackEditEntity(-1, it.message ?: ""))
            }
        }
    }
}
