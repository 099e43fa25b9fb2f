// Stand-ins for Google Play services under the names the plugin imports: availability (kp0, lp0, iy),
// module installs (i40, c76, e41, vi1, ui1, ri1), the code scanner (rg6, dp0), the main thread (bk2).
// Availability follows whether its package is installed; the camera's frame is the file "scanner.frame" names.
package app.internal

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executor

/** Succeeds with a value or fails, and tells the listeners added before or after. */
class Task<T> {
    private var done = false
    private var value: T? = null
    private var error: Exception? = null
    private val waiting = ArrayList<() -> Unit>()

    fun succeed(result: T) = finish(result, null)

    fun fail(e: Exception) = finish(null, e)

    private fun finish(result: T?, e: Exception?) {
        val listeners = synchronized(this) {
            if (done) return
            done = true
            value = result
            error = e
            ArrayList(waiting).also { waiting.clear() }
        }
        listeners.forEach { it() }
    }

    private fun whenDone(action: () -> Unit): Task<T> {
        synchronized(this) {
            if (!done) {
                waiting.add(action)
                return this
            }
        }
        action()
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun f(executor: Executor, listener: (T) -> Unit) = whenDone { if (error == null) executor.execute { listener(value as T) } }

    fun e(listener: (Exception) -> Unit) = whenDone { error?.let { bk2.a.execute { listener(it) } } }
}

object bk2 {
    @JvmField
    val a = Executor { Handler(Looper.getMainLooper()).post(it) }
}

object lp0 {
    const val a = 12451000
}

class kp0 {
    /** 0 when Play services is installed at minVersion or later, 1 when it is missing, 2 when it is older. */
    fun c(context: Context, minVersion: Int): Int = try {
        if (context.packageManager.getPackageInfo(GMS, 0).longVersionCode >= minVersion) 0 else 2
    } catch (e: PackageManager.NameNotFoundException) {
        1
    }

    companion object {
        const val GMS = "com.google.android.gms"

        @JvmField
        val d = kp0()
    }
}

object iy {
    fun a(context: Context, permission: String) = context.checkSelfPermission(permission)
}

interface ModuleApi {
    val moduleName: String
}

class ri1(@JvmField val x: Boolean)

class ui1(@JvmField val x: Int)

class vi1(@JvmField val y: Int, @JvmField val C: Progress?) {
    class Progress(@JvmField val a: Long, @JvmField val b: Long)
}

fun interface e41 {
    fun a(update: vi1)
}

class c76(@JvmField val a: List<ModuleApi>, @JvmField val b: e41?)

class i40 private constructor(private val context: Context) {
    fun f(vararg modules: ModuleApi): Task<ri1> = whenAvailable { ri1(modules.all { it.moduleName in installed }) }

    /** Installs the missing modules, telling the listener pending, downloading and completed; answers 0 when none was missing. */
    fun g(request: c76): Task<ui1> = whenAvailable {
        val missing = request.a.map { it.moduleName }.filter { it !in installed }.distinct()
        if (missing.isEmpty()) return@whenAvailable ui1(0)
        val total = MODULE_SIZE * missing.size
        request.b?.run {
            a(vi1(STATE_PENDING, null))
            a(vi1(STATE_DOWNLOADING, vi1.Progress(total / 2, total)))
            a(vi1(STATE_DOWNLOADING, vi1.Progress(total, total)))
        }
        installed.addAll(missing)
        request.b?.a(vi1(STATE_COMPLETED, null))
        ui1(++sessions)
    }

    private fun <T> whenAvailable(work: () -> T): Task<T> {
        val task = Task<T>()
        bk2.a.execute {
            if (kp0.d.c(context, lp0.a) != 0) task.fail(IllegalStateException("Google Play services is not available")) else task.succeed(work())
        }
        return task
    }

    companion object {
        const val STATE_PENDING = 1
        const val STATE_DOWNLOADING = 2
        const val STATE_COMPLETED = 4
        const val MODULE_SIZE = 2048L

        @JvmField
        val installed: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
        private var sessions = 0

        @JvmStatic
        fun p(context: Context) = i40(context.applicationContext ?: context)
    }
}

class dp0(@JvmField val a: Int, @JvmField val b: Boolean, @JvmField val c: Boolean)

/** The full-screen code scanner: it scans the camera's frame, the image file that "scanner.frame" names. */
class rg6(private val context: Context, private val options: dp0) : ModuleApi {
    override val moduleName get() = "barcode_ui"

    /** Told "opened" when the screen opens and "closed" with its result when it closes. */
    var listener: ((String, JSONObject) -> Unit)? = null

    /** Answers the first barcode in the frame, or null when the user backs out: no frame, or no barcode in it. */
    fun startScan(): Task<xg?> {
        val task = Task<xg?>()
        listener?.invoke("opened", JSONObject().put("formats", options.a))
        Thread {
            try {
                check(kp0.d.c(context, lp0.a) == 0) { "Google Play services is not available" }
                val barcode = System.getProperty("scanner.frame")?.let { decodeAll(r31.a(context, Uri.fromFile(File(it))), options.a).firstOrNull() }
                bk2.a.execute { listener?.invoke("closed", JSONObject().put("result", if (barcode == null) "cancelled" else "scanned")) }
                task.succeed(barcode)
            } catch (e: Exception) {
                bk2.a.execute { listener?.invoke("closed", JSONObject().put("result", "failed")) }
                task.fail(e)
            }
        }.start()
        return task
    }
}
