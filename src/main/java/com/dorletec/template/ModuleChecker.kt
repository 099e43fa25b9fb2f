/*
 * Asks the module install client whether one named module is available and reports the answer to
 * the callback as JSON. check starts the request. Success runs on the main-thread executor and
 * maps the flag to status available or missing, with the message installed or not installed.
 * Failures go through CallbackAdapter. reportStatus assembles the JSON and hands it to
 * ActionDispatcher with code 5.
 */
package com.dorletec.template

import android.content.Context
import app.internal.ActionDispatcher
import app.internal.CallbackAdapter
import app.internal.Invokable
import app.internal.ModuleAvailabilityResponse
import app.internal.ModuleInstall
import app.internal.OptionalModuleApi
import app.internal.TaskExecutors
import org.json.JSONObject

/** Checks whether a Play-services module is installed and reports it to [callback]. */
class ModuleChecker(private val context: Context, @JvmField val callback: Invokable) {

    fun check(module: String) {
        val task = ModuleInstall.getClient(context).areModulesAvailable(object : OptionalModuleApi {
            override val moduleName = module
        })
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { res: ModuleAvailabilityResponse ->
            reportStatus(this, module, if (res.areModulesAvailable) "available" else "missing", res.areModulesAvailable, if (res.areModulesAvailable) "installed" else "not installed", 0)
        }
        // InternalsTest shows this path reporting status failed and message module check, with no
        // available key.
        task.addOnFailureListener { e: Exception -> CallbackAdapter(this, module).onFailure(e) }
    }

    companion object {
        /** Reports {module, status, message}; bit 4 of [defaults] leaves [available] out. */
        @JvmStatic
        fun reportStatus(checker: ModuleChecker, module: String, status: String, available: Boolean?, message: String?, defaults: Int) {
            val response = JSONObject().put("module", module).put("status", status).put("message", message)
            // The mask keeps available only when the value 4 is clear: 0 keeps it, while 4 or 6
            // drop it. The success path passes 0. Because JSONObject.put with a null value removes
            // the key, a null message or available never appears.
            if (defaults and 4 == 0) {
                response.put("available", available)
            }
            ActionDispatcher(checker, 5).invoke(response)
        }
    }
}
