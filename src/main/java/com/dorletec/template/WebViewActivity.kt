/*
 * Hosts a WebView that loads the URL from the starting intent and lets the page call native code
 * through NativeCalls. Answers and events go back to the page through evaluate, which always runs
 * script on the UI thread. webView and requestHandler are lateinit, so nothing may use them before
 * onCreate has finished. ACTIVE follows onResume and onPause and decides how background HTTP work
 * is built.
 */
package com.dorletec.template

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.internal.Invokable
import app.internal.MessageFormatter
import app.internal.ReflectInvoker
import app.internal.ResultSlot
import app.internal.TaskRunnable
import app.internal.ViewUtils
import com.dorletec.template.plugins.BarcodeScannerPlugin
import com.getcapacitor.Bridge
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

/** Shows the dev server's page and gives it native calls through the AppMint object. */
class WebViewActivity : Activity() {
    lateinit var webView: WebView
    private lateinit var requestHandler: Bridge

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // A load failure shows a long toast, with the error description filled in as
                // it[0].
                val formatter = MessageFormatter { "The page could not be loaded: " + it[0] }
                ViewUtils.showToast(formatter, arrayOf(description), this@WebViewActivity, Toast.LENGTH_LONG)
            }
        }
        // Bridge events are sent back with their name used both as the DOM event type and as the
        // window function name: an event foo with data {} becomes dispatchEvent("foo", "foo",
        // "{}").
        requestHandler = Bridge(this, ReflectInvoker(this, 1)) { event, data -> dispatchEvent(event, event, data.toString()) }
        requestHandler.registerPlugin(BarcodeScannerPlugin::class.java)
        // WebView injects interfaces on the next page load, so this must come before loadUrl for
        // the first page to see the interface.
        webView.addJavascriptInterface(NativeCalls(), "AppMint")
        enabled = true
        setContentView(webView)
        webView.loadUrl(intent.dataString!!)
    }

    fun getRequestHandler() = requestHandler

    override fun onResume() {
        super.onResume()
        ACTIVE = true
    }

    override fun onPause() {
        ACTIVE = false
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        requestHandler.onRequestPermissionsResult()
    }

    /** Sends the page a DOM event with the JSON as detail, and calls the window function [callback] when the page has one. */
    fun dispatchEvent(event: String, callback: String, json: String) {
        // JSONObject.quote turns the names into JavaScript string literals, while json is pasted
        // raw and must be a valid expression. With event a, callback b and json {"x":1}, the page
        // receives a CustomEvent a whose detail is {"x":1}, then calls b({"x":1}) if window.b is a
        // function.
        val name = JSONObject.quote(callback)
        evaluate("window.dispatchEvent(new CustomEvent(${JSONObject.quote(event)}, {detail: $json}));" +
            "if (typeof window[$name] === 'function') window[$name]($json);")
    }

    fun evaluate(script: String) = runOnUiThread {
        // WebView must be used from the UI thread, so logging and evaluation run inside
        // runOnUiThread; when already on that thread, the block runs at once.
        Log.d(TAG, script)
        webView.evaluateJavascript(script, null)
    }

    inner class NativeCalls {
        @JavascriptInterface
        fun request(plugin: String, method: String, options: String?): String? {
            // JavascriptInterface calls arrive on a WebView background thread. That thread waits
            // here until the posted TaskRunnable counts the latch down from one, and the volatile
            // slot makes the value it stored visible on return.
            val slot = ResultSlot()
            val latch = CountDownLatch(1)
            runOnUiThread(TaskRunnable(slot, this@WebViewActivity, plugin, method, options, latch))
            latch.await()
            return slot.value as String?
        }

        @JavascriptInterface
        fun work(id: String, url: String, method: String?, headers: String?, body: String?) {
            // While resumed, the task gets this activity and mode 2; otherwise it gets only the
            // application context and mode 0. Each call starts its own thread, so concurrent calls
            // can finish in any order.
            val task = if (ACTIVE) {
                TaskRunnable(this@WebViewActivity, id, url, method, headers, body, 2)
            } else {
                TaskRunnable(TaskPayload(applicationContext), id, url, method, headers, body, 0)
            }
            Thread(task).start()
        }

        @JavascriptInterface
        fun checkModule(module: String) {
            // Each call creates a new ModuleChecker whose callback fires appmint:module and calls
            // window.onAppMintModule with the report JSON.
            ModuleChecker(this@WebViewActivity, Invokable { dispatchEvent("appmint:module", "onAppMintModule", it.toString()) }).check(module)
        }
    }

    companion object {
        const val TAG = "WebViewActivity"

        @JvmField
        var ACTIVE = false

        @JvmField
        var enabled = false
    }
}
