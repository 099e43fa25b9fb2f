// Stand-ins for Capacitor's plugin base, plugin-method annotation, permission state and JS array.
package com.getcapacitor

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.getcapacitor.annotation.CapacitorPlugin
import org.json.JSONArray

@Retention(AnnotationRetention.RUNTIME)
annotation class PluginMethod

enum class PermissionState {
    /**
     * Capacitor also has a prompt-with-rationale state, which this stub never gives.
     */
    GRANTED, DENIED, PROMPT;

    override fun toString() = name.lowercase()
}

class JSArray : JSONArray {
    constructor() : super()
    constructor(json: String) : super(json)

    @Suppress("UNCHECKED_CAST")
    fun <T> toList(): List<T> = (0 until length()).map { get(it) as T }
}

open class Plugin {
    lateinit var bridge: Bridge
    private var pending: Pair<PluginCall, String?>? = null

    val activity: Activity get() = bridge.activity
    val context: Context get() = bridge.activity

    private val aliases get() = javaClass.getAnnotation(CapacitorPlugin::class.java)!!.permissions
    private val asked get() = context.getSharedPreferences("PluginPermissions", Context.MODE_PRIVATE)

    private fun permissionsOf(alias: String) = aliases.first { it.alias == alias }.strings

    /** Granted when the system says so, denied when asked before and not granted, else prompt. */
    fun getPermissionState(alias: String): PermissionState = when {
        permissionsOf(alias).all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED } -> PermissionState.GRANTED
        asked.getBoolean(alias, false) -> PermissionState.DENIED
        else -> PermissionState.PROMPT
    }

    /** Whether the manifest requests every permission of the alias. */
    fun isPermissionDeclared(alias: String): Boolean {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        val requested = info.requestedPermissions ?: emptyArray()
        return permissionsOf(alias).all { it in requested }
    }

    fun requestPermissionForAlias(alias: String, call: PluginCall, callbackName: String) = ask(listOf(alias), call, callbackName)

    private fun ask(names: List<String>, call: PluginCall, callbackName: String?) {
        names.forEach { asked.edit().putBoolean(it, true).apply() }
        pending = call to callbackName
        activity.requestPermissions(names.flatMap { permissionsOf(it).asList() }.toTypedArray(), 9000)
    }

    fun onPermissionsAnswered() {
        val (call, callbackName) = pending ?: return
        pending = null
        if (callbackName == null) {
            checkPermissions(call)
        } else {
            // This stub finds the callback by name alone and never checks @PermissionCallback.
            // Capacitor only calls callback methods that carry that annotation.
            javaClass.getDeclaredMethod(callbackName, PluginCall::class.java).apply { isAccessible = true }.invoke(this, call)
        }
    }

    fun notifyListeners(event: String, data: JSObject) = bridge.sendEvent(event, data)

    @PluginMethod
    open fun checkPermissions(call: PluginCall) {
        val states = JSObject()
        aliases.forEach { states.put(it.alias, getPermissionState(it.alias).toString()) }
        call.resolve(states)
    }

    @PluginMethod
    open fun requestPermissions(call: PluginCall) = ask(aliases.map { it.alias }, call, null)
}
