package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Base64
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.StringFormat
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7BaseQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.LIT_RK7_REQUEST_ERROR
import ru.welrozo.rkmobwaiter5.entities.Result

/**
 * Transport of the POS server's XML interface: posts an RK7Query over HTTPS to the address in the
 * settings, turns the XML answer into JSON (attributes and child elements as keys, element text as
 * "content") and decodes it into RK7Response<T>.
 */
class RK7ApiHelper(
    val settingsApi: SettingsApi,
    val logApi: LogApi,
) {

    val format: StringFormat = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        isLenient = true
    }

    /**
     * Sends the request and decodes the answer. arrays: element paths always read as a list;
     * containers: element paths always read as one object (repeats merged); renames: path of an
     * attribute or element to the key its value (an element's text) is read under. Only the status "Ok" is a Success; another status is logged
     * under 10111 and returned with the server's code and text; a server that can't be reached
     * gives NetworkError; any other local error is logged under 10001 and returned as code 21.
     */
    suspend inline fun <reified T : RK7BaseQueryResult> query(
        request: String,
        arrays: Set<String> = emptySet(),
        containers: Set<String> = emptySet(),
        renames: Map<String, String> = emptyMap(),
    ): Result<T> {
        val startTime = DateTime.nowUnixLong()
        return try {
            val answer = post(request)
            val rk7QueryResult = format
                .decodeFromString<RK7Response<T>>(toJson(answer, arrays, containers, renames))
                .RK7QueryResult
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${DateTime.nowUnixLong() - startTime} ms")
            if (rk7QueryResult!!.status == "Ok") {
                Result.Success(rk7QueryResult)
            } else {
                logApi.addLogItem(
                    LIT_RK7_REQUEST_ERROR,
                    rk7QueryResult.errorText ?: "",
                    rk7QueryResult.errorCode?.toInt() ?: 0
                )
                Result.Failure(rk7QueryResult.errorCode?.toInt(), rk7QueryResult.errorText)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (isNotReachable(e)) {
                println("RK7ApiHelper, not connected: ${e.message}")
                Result.NetworkError
            } else {
                println("RK7ApiHelper, Exception ${e.printStackTrace()}")
                logApi.addLogItem(10001, e.message ?: "")
                Result.Failure(21, e.message)
            }
        }
    }

    fun isNotReachable(e: Exception): Boolean =
        e is SocketException || e is SocketTimeoutException || e is UnknownHostException

    /** https://<backendIP>:<backendPort>, read from the settings on every call. */
    fun baseUrl(): String = "https://" + settingsApi.backendIP + ":" + settingsApi.backendPort

    /**
     * Posts body to path on the POS server with HTTP Basic from the settings and returns the
     * answer's text. The server's own (self-signed) certificate is accepted.
     */
    suspend fun post(body: String, path: String = "/"): String = postTo(baseUrl() + path, body)

    /** As post, to a full address. */
    suspend fun postTo(url: String, body: String): String = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        if (connection is HttpsURLConnection) {
            connection.sslSocketFactory = trustingContext.socketFactory
            connection.hostnameVerifier = javax.net.ssl.HostnameVerifier { _, _ -> true }
        }
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 60_000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8")
            val login = settingsApi.backendLogin
            if (login != null) {
                val token = Base64.getEncoder()
                    .encodeToString("$login:${settingsApi.backendPass ?: ""}".toByteArray(Charsets.UTF_8))
                connection.setRequestProperty("Authorization", "Basic $token")
            }
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val text = stream?.use { String(it.readBytes(), Charsets.UTF_8) } ?: ""
            if (code >= 400 && !text.trimStart().startsWith("<")) {
                throw IllegalStateException("HTTP $code $text")
            }
            text
        } finally {
            connection.disconnect()
        }
    }

    /**
     * The XML answer as JSON text: the root element under its own name; every element an object
     * of its attributes and child elements, its text under "content" (null when it has none);
     * repeated children become a list.
     */
    fun toJson(
        xml: String,
        arrays: Set<String>,
        containers: Set<String>,
        renames: Map<String, String>
    ): String {
        val factory = DocumentBuilderFactory.newInstance()
        runCatching {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
        }
        val root = factory.newDocumentBuilder().parse(InputSource(StringReader(xml))).documentElement
        val rootPath = "/" + root.tagName
        return JsonObject(
            mapOf((renames[rootPath] ?: root.tagName) to elementToJson(root, rootPath, arrays, containers, renames))
        ).toString()
    }

    private fun elementToJson(
        element: Element,
        path: String,
        arrays: Set<String>,
        containers: Set<String>,
        renames: Map<String, String>
    ): JsonObject {
        val fields = LinkedHashMap<String, JsonElement>()
        val attributes = element.attributes
        for (i in 0 until attributes.length) {
            val attribute = attributes.item(i)
            fields[renames[path + "/" + attribute.nodeName] ?: attribute.nodeName] = JsonPrimitive(attribute.nodeValue)
        }
        val text = StringBuilder()
        val children = LinkedHashMap<String, MutableList<JsonObject>>()
        val childNodes = element.childNodes
        for (i in 0 until childNodes.length) {
            val node = childNodes.item(i)
            when (node.nodeType) {
                Node.ELEMENT_NODE -> {
                    val child = node as Element
                    children.getOrPut(child.tagName) { mutableListOf() }
                        .add(elementToJson(child, path + "/" + child.tagName, arrays, containers, renames))
                }
                Node.TEXT_NODE, Node.CDATA_SECTION_NODE -> text.append(node.nodeValue)
            }
        }
        for ((tag, list) in children) {
            val childPath = "$path/$tag"
            val renamed = renames[childPath]
            fields[renamed ?: tag] = when {
                renamed != null -> list[0]["content"] ?: JsonNull
                childPath in containers -> mergeObjects(list)
                childPath in arrays || list.size > 1 -> JsonArray(list)
                else -> list[0]
            }
        }
        val content = text.toString().trim()
        fields["content"] = if (content.isEmpty()) JsonNull else JsonPrimitive(content)
        return JsonObject(fields)
    }

    private fun mergeObjects(list: List<JsonObject>): JsonObject {
        if (list.size == 1) return list[0]
        val merged = LinkedHashMap<String, JsonElement>()
        for (item in list) {
            for ((key, value) in item) {
                val old = merged[key]
                merged[key] = when {
                    old is JsonArray && value is JsonArray -> JsonArray(old + value)
                    old == null || old is JsonNull -> value
                    else -> old
                }
            }
        }
        return JsonObject(merged)
    }

    /** One command: <RK7CMD CMD="..." attributes...>body</RK7CMD>; null attributes are left out. */
    fun rk7Cmd(command: RK7Command, vararg attributes: Pair<String, Any?>, body: String = ""): String {
        val sb = StringBuilder("<RK7CMD CMD=\"").append(command.value).append('"')
        for ((name, value) in attributes) {
            if (value != null) sb.append(' ').append(name).append("=\"").append(escape(value.toString())).append('"')
        }
        return if (body.isEmpty()) sb.append("/>").toString() else sb.append('>').append(body).append("</RK7CMD>").toString()
    }

    /**
     * The request document. With multi the server answers each command in its own CommandResult
     * element, in the order given.
     */
    fun rk7Query(vararg commands: String, multi: Boolean = false): String =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                (if (multi) "<RK7Query Multi=\"1\">" else "<RK7Query>") +
                commands.joinToString("") + "</RK7Query>"

    fun escape(value: String): String = value
        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    companion object {
        private val trustingContext: SSLContext by lazy {
            val trustAll = object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
                override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
                override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
            }
            SSLContext.getInstance("TLS").apply { init(null, arrayOf<TrustManager>(trustAll), SecureRandom()) }
        }
    }
}
