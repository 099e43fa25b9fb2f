// Stand-in for Capacitor's bridge: registers plugins by name and starts their calls; results and
// events go to the callbacks its creator gives.
package com.getcapacitor

import android.app.Activity
import app.internal.PairFunction
import com.getcapacitor.annotation.CapacitorPlugin
import java.lang.reflect.InvocationTargetException

class Bridge(val activity: Activity, private val onResult: PairFunction, private val onEvent: (String, JSObject) -> Unit) {
    private val plugins = HashMap<String, Plugin>()
    private var lastCallId = 0

    fun registerPlugin(type: Class<out Plugin>) {
        val name = type.getAnnotation(CapacitorPlugin::class.java)!!.name
        plugins[name] = type.getDeclaredConstructor().newInstance().also { it.bridge = this }
    }

    /** Starts a call of the plugin's method; answers its call id. An unknown plugin or method throws. */
    fun handleRequest(pluginName: String, methodName: String, optionsJson: String?): String {
        val plugin = plugins[pluginName] ?: throw IllegalArgumentException("no plugin $pluginName")
        val method = plugin.javaClass.methods.firstOrNull { it.name == methodName && it.isAnnotationPresent(PluginMethod::class.java) }
            ?: throw NoSuchMethodException("$pluginName.$methodName")
        val callId = (++lastCallId).toString()
        val options = if (optionsJson.isNullOrBlank()) JSObject() else JSObject(optionsJson)
        // Here the method runs on the caller's thread and its exceptions reach the caller.
        // Capacitor's bridge runs plugin methods on its own plugin thread and turns their failures
        // into call errors.
        try {
            method.invoke(plugin, PluginCall(this, callId, methodName, options))
        } catch (e: InvocationTargetException) {
            throw e.cause ?: e
        }
        return JSObject().put("callbackId", callId).toString()
    }

    fun onRequestPermissionsResult() = plugins.values.forEach { it.onPermissionsAnswered() }

    fun sendResult(callId: String, result: JSObject) {
        onResult.invoke(callId, result)
    }

    fun sendEvent(event: String, data: JSObject) = onEvent(event, data)
}
