// Stand-in for the app's backend (not served): the API from the data files under backend/data,
// plus the weather and IP-location pages the app asks for by absolute URL.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * One HTTP server on the loopback address. API paths are answered `{"code":0,"data":...}` (a
 * non-zero code with `msg` on bad input), and the task web page (`/task.html`). The weather
 * (`/api/weather/city/<code>`) and IP-location (`/v1`, by the caller's address) pages are reached
 * by pointing the JVM's `http.proxyHost`/`http.proxyPort` at this server.
 */
object Backend {
    private val gson = Gson()
    private var server: HttpServer? = null
    private const val WEATHER = "/api/weather/city/"

    /** province -> city -> counties (a city may have none). */
    private val areas: Map<String, Map<String, List<String>>> = data("areas.json")
    /** "province/city/county" ("province/city/" for a city with no counties) -> [name, address] rows. */
    private val stations: Map<String, List<List<String>>> = data("stations.json")
    private val weather: Map<String, JsonObject> = data("weather.json")
    /** The caller's address -> its province and city. */
    private val location: Map<String, Map<String, String>> = data("location.json")

    /**
     * The registration point of the API: path (as the app's relative `url`) -> handler of the form
     * fields, answering JSON text. Other areas add their endpoints here (mine: MineApi.routes).
     */
    val routes = mutableMapOf<String, (Map<String, String>) -> String>(
        "question/charge_station/area_list" to ::areaList,
        "question/charge_station/list" to ::stationList,
    ).apply { putAll(MineApi.routes) }

    /** Starts the server ([port] 0: any free port) and returns the bound port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/", ::handle)
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    @JvmStatic
    fun main(args: Array<String>) {
        println("backend listening on port " + start(args.firstOrNull()?.toInt() ?: 8080))
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val (status, body) = runCatching {
            when {
                path.startsWith(WEATHER) -> weather[path.removePrefix(WEATHER)]
                    ?.let { 200 to gson.toJson(mapOf("status" to 200, "message" to "success", "data" to it)) }
                    ?: (404 to gson.toJson(mapOf("status" to 404, "message" to "no such city")))
                path == "/v1" -> ex.remoteAddress.address.hostAddress.let { ip ->
                    location[ip]?.let { 200 to gson.toJson(mapOf("ip" to ip) + it) } ?: (404 to "no location for $ip")
                }
                path == "/task.html" -> 200 to text("task.html")
                else -> routes[path.removePrefix("/")]?.let { 200 to it(params(ex)) } ?: (404 to fail("no such path"))
            }
        }.getOrElse { 500 to fail(it.toString()) }
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", (if (path.endsWith(".html")) "text/html" else "application/json") + "; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** The query's and the form body's fields. */
    private fun params(ex: HttpExchange): Map<String, String> =
        listOfNotNull(ex.requestURI.rawQuery, ex.requestBody.readBytes().toString(Charsets.UTF_8))
            .flatMap { it.split("&") }.filter { "=" in it }
            .associate { f -> f.split("=", limit = 2).let { decode(it[0]) to decode(it[1]) } }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    /** type 1: provinces; 2: the cities of province parent_name; 3: the counties of city parent_name. */
    private fun areaList(p: Map<String, String>): String {
        val parent = p["parent_name"].orEmpty()
        val names = when (p["type"]) {
            "1" -> areas.keys
            "2" -> areas[parent]?.keys.orEmpty()
            "3" -> areas.values.firstNotNullOfOrNull { it[parent] }.orEmpty()
            else -> return fail("type must be 1, 2 or 3")
        }
        return ok(names.map { mapOf("name" to it) })
    }

    /** The stations of a county, or of the whole city when district_name is empty, one page of them. */
    private fun stationList(p: Map<String, String>): String {
        val page = (p["page"] ?: "1").toIntOrNull() ?: 0
        val size = (p["page_size"] ?: "10").toIntOrNull() ?: 0
        if (page < 1 || size < 1) return fail("page and page_size must be positive numbers")
        val district = p["district_name"].orEmpty()
        val key = "${p["province_name"].orEmpty()}/${p["city_name"].orEmpty()}/$district"
        val rows = stations.filterKeys { if (district.isEmpty()) it.startsWith(key) else it == key }.values.flatten()
        return ok(rows.drop((page - 1) * size).take(size).map { mapOf("cdz_name" to it[0], "cdz_addr" to it[1]) })
    }

    private fun ok(data: Any?) = gson.toJson(mapOf("code" to 0, "msg" to "ok", "data" to data))

    private fun fail(msg: String) = gson.toJson(mapOf("code" to 1, "msg" to msg))

    private fun text(file: String) =
        Backend::class.java.getResourceAsStream("/backend/data/$file")!!.bufferedReader().use { it.readText() }

    private inline fun <reified T> data(file: String): T = gson.fromJson(text(file), object : TypeToken<T>() {}.type)
}
