/*
 * Starts a barcode scan over the activity and turns how it ends into an Outcome passed to done.
 * The constructor's listener is attached to each new scanner before startScan. Success runs on the
 * main-thread executor and branches on whether a barcode came back.
 */
package com.dorletec.template

import android.app.Activity
import app.internal.Barcode
import app.internal.GmsBarcodeScanner
import app.internal.GmsBarcodeScannerOptions
import app.internal.TaskExecutors
import org.json.JSONObject

class ScanLauncher(private val activity: Activity, private val listener: (String, JSONObject) -> Unit) {

    /** A scan's end: the barcode, or null with "cancelled" when the user backs out, or "failed". */
    class Outcome(val barcode: Barcode?, val status: String, val message: String?)

    fun launch(options: GmsBarcodeScannerOptions, done: (Outcome) -> Unit) {
        val scanner = GmsBarcodeScanner(activity, options)
        scanner.listener = listener
        val task = scanner.startScan()
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { barcode: Barcode? ->
            done(if (barcode != null) Outcome(barcode, "scanned", null) else Outcome(null, "cancelled", "scan canceled."))
        }
        /**
         * A failure whose exception has no message falls back to the text scan failed.
         */
        task.addOnFailureListener { e: Exception -> done(Outcome(null, "failed", e.message ?: "scan failed")) }
    }
}
