// Stand-in for the app's backend (not served): the mine module's endpoints, data kept in memory.
package backend

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale

/**
 * Handlers for `user/tourist`, `feedback/submit`, `feedback/upload` and `feedback/list`: form
 * parameters in, JSON text out (`{"code":0,"data":...}`, or a non-zero code with `msg`).
 */
object MineApi {
    private val gson = Gson()
    private val feedbacks = mutableListOf<Map<String, String>>()
    private val images = mutableListOf<ByteArray>()
    private var lastUserId = 0

    val routes: Map<String, (Map<String, String>) -> String> = mapOf(
        "user/tourist" to ::tourist,
        "feedback/submit" to ::submit,
        "feedback/upload" to ::upload,
        "feedback/list" to ::list,
    )

    private fun ok(data: Any?) = gson.toJson(mapOf("code" to 0, "msg" to "ok", "data" to data))

    private fun fail(msg: String) = gson.toJson(mapOf("code" to 1, "msg" to msg))

    @Synchronized
    fun tourist(params: Map<String, String>): String {
        val id = ++lastUserId
        return ok(
            mapOf(
                "id" to id, "user_name" to "游客$id", "head_img" to "", "bingPhone" to "", "bingWx" to "",
                "inviteCode" to "T%05d".format(id), "member" to 0,
            )
        )
    }

    @Synchronized
    fun submit(params: Map<String, String>): String {
        val content = params["content"].orEmpty()
        if (content.isBlank()) return fail("content is empty")
        feedbacks.add(
            mapOf(
                "content" to content, "way" to params["way"].orEmpty(), "img_url" to params["img_url"].orEmpty(),
                "create_time" to SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date()),
            )
        )
        return ok(null)
    }

    /** `file` is the image's content, base64; the answer's url names the stored image. */
    @Synchronized
    fun upload(params: Map<String, String>): String {
        val bytes = runCatching { Base64.getDecoder().decode(params["file"].orEmpty()) }.getOrNull()
        if (bytes == null || bytes.isEmpty()) return fail("file is empty")
        images.add(bytes)
        return ok(mapOf("url" to "feedback/image/${images.size}"))
    }

    @Synchronized
    fun list(params: Map<String, String>): String = ok(feedbacks.reversed())
}
