package com.dorletec.template

import android.content.Context
import app.internal.ActionDispatcher
import app.internal.CallbackAdapter
import app.internal.Invokable
import app.internal.ModuleApi
import app.internal.bk2
import app.internal.i40
import app.internal.ri1
import org.json.JSONObject

/** Checks whether a Play-services module is installed and reports it to [callback]. */
class ModuleChecker(private val context: Context, @JvmField val callback: Invokable) {

    fun check(module: String) {
        val task = i40.p(context).f(object : ModuleApi {
            override val moduleName = module
        })
        task.f(bk2.a) { res: ri1 ->
            reportStatus(this, module, if (res.x) "available" else "missing", res.x, if (res.x) "installed" else "not installed", 0)
        }
        task.e { e: Exception -> CallbackAdapter(this, module).onFailure(e) }
    }

    companion object {
        /** Reports {module, status, message}; bit 4 of [defaults] leaves [available] out. */
        @JvmStatic
        fun reportStatus(checker: ModuleChecker, module: String, status: String, available: Boolean?, message: String?, defaults: Int) {
            val response = JSONObject().put("module", module).put("status", status).put("message", message)
            if (defaults and 4 == 0) {
                response.put("available", available)
            }
            ActionDispatcher(checker, 5).invoke(response)
        }
    }
}
