/*
 * Each call to get runs request, which performs the GET on the IO dispatcher and returns the raw
 * status and body. It then runs decode, which turns that pair into a Result. serverUrl picks the
 * address again on every request. request returns null only when an IOException breaks the
 * exchange, and get maps that straight to NetworkError without calling decode. The helpers get
 * calls are @PublishedApi internal because a public inline function cannot otherwise reach
 * internal members.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import ru.welrozo.rkmobwaiter5.LICENSE_API_TOKEN
import ru.welrozo.rkmobwaiter5.LICENSE_SERVER_URL
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.UCSLicenseErrorResult
import ru.welrozo.rkmobwaiter5.entities.LIT_LICENSE_INFO
import ru.welrozo.rkmobwaiter5.entities.Result
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Requests to the licence server: GET LICENSE_SERVER_URL + uri with the API token and, when there
 * is one, the user's hash token; the JSON answer is decoded into T. The server's error answer
 * (ErrorCode, ErrorMessage) becomes a Failure, no answer at all a NetworkError.
 * The system property "ucs.license.url" (e.g. "http://127.0.0.1:8090"), when set, replaces the
 * scheme, host and port of LICENSE_SERVER_URL; its path stays.
 */
class UCSLicenseApiHelper(
    private val usrToken: String?,
    private val logApi: LogApi
) {

    @PublishedApi
    internal val json = Json { ignoreUnknownKeys = true; isLenient = true }

    suspend inline fun <reified T> get(uri: String): Result<T> {
        val answer = request(uri) ?: return Result.NetworkError
        return decode(uri, answer.first, answer.second, serializer<T>())
    }

    /**
     * Returns the HTTP status and the body, or null when the server gave no answer.
     */
    @PublishedApi
    internal suspend fun request(uri: String): Pair<Int, String>? {
        val url = serverUrl() + uri
        val answer = withContext(Dispatchers.IO) {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.connectTimeout = 15000
                connection.readTimeout = 30000
                connection.setRequestProperty("Accept", "application/json")
                connection.setRequestProperty("Authorization", "Bearer $LICENSE_API_TOKEN")
                // The usrToken header is sent only when the helper was built with a non-null
                // token.
                if (usrToken != null) connection.setRequestProperty("usrToken", usrToken)
                try {
                    val status = connection.responseCode
                    // Non-2xx answers are read from the error stream, so the server's JSON error
                    // body still reaches decode; a missing stream gives an empty body.
                    val stream = if (status in 200..299) connection.inputStream else connection.errorStream
                    Pair(status, stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: "")
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                println("UCSLicenseApiHelper.get($url), Exception $e")
                // Refused connections and timeouts arrive here as IOException, so request returns
                // null.
                null
            }
        }
        if (answer == null) logApi.addLogItem(LIT_LICENSE_INFO, "UCSLicenseApiHelper.get($uri): no answer")
        return answer
    }

    @PublishedApi
    internal suspend fun <T> decode(uri: String, status: Int, body: String, deserializer: DeserializationStrategy<T>): Result<T> {
        // A body that does not parse as JSON leaves element null, which rules out Success below.
        val element: JsonElement? = try {
            json.parseToJsonElement(body)
        } catch (e: SerializationException) {
            null
        }
        // Success needs a 2xx status, a parsed body and no top-level ErrorCode key, so a 200
        // answer {"ErrorCode":"5"} still fails. A body that parses but does not match T also falls
        // through to the failure path.
        if (status in 200..299 && element != null && !(element is JsonObject && element.containsKey("ErrorCode"))) {
            try {
                return Result.Success(json.decodeFromJsonElement(deserializer, element))
            } catch (e: SerializationException) {
                println("UCSLicenseApiHelper.get($uri), Exception $e")
            } catch (e: IllegalArgumentException) {
                println("UCSLicenseApiHelper.get($uri), Exception $e")
            }
        }
        // Error fields are read from any JSON object body, whatever the status.
        val error = (element as? JsonObject)?.let {
            try {
                json.decodeFromJsonElement(UCSLicenseErrorResult.serializer(), it)
            } catch (e: SerializationException) {
                null
            }
        }
        logApi.addLogItem(LIT_LICENSE_INFO, "UCSLicenseApiHelper.get($uri): $status ${error?.code} ${error?.message}")
        // The code is the server's ErrorCode when it parses as an integer, else the HTTP status.
        // For example, status 404 with body "not found" gives Failure(404, "not found").
        return Result.Failure(error?.code?.toIntOrNull() ?: status, error?.message ?: body)
    }

    @PublishedApi
    internal fun serverUrl(): String {
        val address = System.getProperty("ucs.license.url") ?: return LICENSE_SERVER_URL
        // Trailing slashes of the override are trimmed so that joining it with the path of
        // LICENSE_SERVER_URL does not double the slash.
        return address.trimEnd('/') + URL(LICENSE_SERVER_URL).path
    }
}
