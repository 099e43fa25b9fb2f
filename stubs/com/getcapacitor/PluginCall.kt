// Stand-in for Capacitor's PluginCall: one call's options, answered once to the bridge.
package com.getcapacitor

import org.json.JSONArray

class PluginCall(private val bridge: Bridge, val callbackId: String, val methodName: String, val data: JSObject) {
    private var answered = false

    fun getString(key: String): String? = data.opt(key) as? String

    fun getBoolean(key: String, defaultValue: Boolean?): Boolean? = data.opt(key) as? Boolean ?: defaultValue

    fun getArray(key: String): JSArray? = (data.opt(key) as? JSONArray)?.let { JSArray(it.toString()) }

    fun resolve(result: JSObject = JSObject()) = answer(JSObject().put("success", true).put("data", result))

    fun reject(message: String?, code: String? = null) =
        answer(JSObject().put("success", false).put("error", JSObject().put("message", message).put("code", code)))

    private fun answer(result: JSObject) {
        synchronized(this) {
            // A second resolve or reject is dropped here, unlike Capacitor's PluginCall, which
            // sends every response.
            if (answered) return
            answered = true
        }
        bridge.sendResult(callbackId, result.put("methodName", methodName))
    }
}
