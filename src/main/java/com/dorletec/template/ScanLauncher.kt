package com.dorletec.template

import android.app.Activity
import app.internal.bk2
import app.internal.dp0
import app.internal.rg6
import app.internal.xg
import org.json.JSONObject

class ScanLauncher(private val activity: Activity, private val listener: (String, JSONObject) -> Unit) {

    /** A scan's end: the barcode, or null with "cancelled" when the user backs out, or "failed". */
    class Outcome(val barcode: xg?, val status: String, val message: String?)

    fun launch(options: dp0, done: (Outcome) -> Unit) {
        val scanner = rg6(activity, options)
        scanner.listener = listener
        val task = scanner.startScan()
        task.f(bk2.a) { barcode: xg? ->
            done(if (barcode != null) Outcome(barcode, "scanned", null) else Outcome(null, "cancelled", "scan canceled."))
        }
        task.e { e: Exception -> done(Outcome(null, "failed", e.message ?: "scan failed")) }
    }
}
