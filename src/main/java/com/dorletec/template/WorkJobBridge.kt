/*
 * Performs one blocking HTTP request and returns JSON tagged with the caller's id. Every exception
 * is caught, so the caller always gets an object back, holding either status and body or an error
 * string.
 */
package com.dorletec.template

import android.content.Context
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

object WorkJobBridge {
    /** Answers the id with the status and body, or with the error. */
    @JvmStatic
    fun runWork(context: Context, id: String, url: String, method: String?, headers: String?, body: String?): JSONObject {
        val result = JSONObject().put("id", id)
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            // A null or blank method means GET; any other method is upper-cased, so post becomes
            // POST.
            connection.requestMethod = if (method.isNullOrBlank()) "GET" else method.uppercase()
            if (!headers.isNullOrBlank()) {
                val json = JSONObject(headers)
                json.keys().forEach { connection.setRequestProperty(it, json.getString(it)) }
            }
            // Only a non-empty body enables output; it is written as UTF-8 bytes.
            if (!body.isNullOrEmpty()) {
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val status = connection.responseCode
            // Codes of 400 and above read errorStream, which may be null, and a missing stream
            // gives an empty body. Because status is stored before the body is read, a failed read
            // leaves both status and error in the result.
            val stream = if (status >= 400) connection.errorStream else connection.inputStream
            result.put("status", status).put("body", stream?.bufferedReader()?.use { it.readText() } ?: "")
            connection.disconnect()
        } catch (e: Exception) {
            result.put("error", e.toString())
        }
        return result
    }
}
