// Stand-ins for Google Play services: availability, module installs, the code scanner and its tasks.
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
            // A second succeed or fail is ignored here, whereas Play services'
            // TaskCompletionSource.setResult and setException throw when the task is already
            // complete.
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
    fun addOnSuccessListener(executor: Executor, listener: (T) -> Unit) = whenDone { if (error == null) executor.execute { listener(value as T) } }

    fun addOnFailureListener(listener: (Exception) -> Unit) = whenDone { error?.let { TaskExecutors.MAIN_THREAD.execute { listener(it) } } }
}

object TaskExecutors {
    @JvmField
    val MAIN_THREAD = Executor { Handler(Looper.getMainLooper()).post(it) }
}

object GoogleApiAvailabilityLight {
    const val GOOGLE_PLAY_SERVICES_VERSION_CODE = 12451000
}

class GoogleApiAvailability {
    /** 0 when Play services is installed at minVersion or later, 1 when it is missing, 2 when it is older. */
    fun isGooglePlayServicesAvailable(context: Context, minVersion: Int): Int = try {
        // This stub checks only whether the package is present and its version. Play services also
        // reports a disabled or invalid install, with other ConnectionResult codes.
        if (context.packageManager.getPackageInfo(GMS, 0).longVersionCode >= minVersion) 0 else 2
    } catch (e: PackageManager.NameNotFoundException) {
        1
    }

    companion object {
        const val GMS = "com.google.android.gms"

        @JvmStatic
        fun getInstance() = instance

        private val instance = GoogleApiAvailability()
    }
}

internal fun playServicesMissing(context: Context) = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) != 0

interface OptionalModuleApi {
    val moduleName: String
}

class ModuleAvailabilityResponse(@JvmField val areModulesAvailable: Boolean)

class ModuleInstallResponse(@JvmField val sessionId: Int)

class ModuleInstallStatusUpdate(@JvmField val installState: Int, @JvmField val progressInfo: ProgressInfo?) {
    class ProgressInfo(@JvmField val bytesDownloaded: Long, @JvmField val totalBytesToDownload: Long)
}

fun interface InstallStatusListener {
    fun onInstallStatusUpdated(update: ModuleInstallStatusUpdate)
}

class ModuleInstallRequest(@JvmField val apis: List<OptionalModuleApi>, @JvmField val listener: InstallStatusListener?)

object ModuleInstall {
    @JvmStatic
    fun getClient(context: Context) = ModuleInstallClient(context.applicationContext ?: context)
}

class ModuleInstallClient internal constructor(private val context: Context) {
    fun areModulesAvailable(vararg modules: OptionalModuleApi): Task<ModuleAvailabilityResponse> = whenAvailable { ModuleAvailabilityResponse(modules.all { it.moduleName in installed }) }

    /** Installs the missing modules, telling the listener pending, downloading and completed; answers 0 when none was missing. */
    fun installModules(request: ModuleInstallRequest): Task<ModuleInstallResponse> = whenAvailable {
        val missing = request.apis.map { it.moduleName }.filter { it !in installed }.distinct()
        if (missing.isEmpty()) return@whenAvailable ModuleInstallResponse(0)
        // The sizes and progress are made up from a fixed size per module and are all reported at
        // once on the main thread. Nothing is downloaded, unlike Play services.
        val total = MODULE_SIZE * missing.size
        request.listener?.run {
            onInstallStatusUpdated(ModuleInstallStatusUpdate(STATE_PENDING, null))
            onInstallStatusUpdated(ModuleInstallStatusUpdate(STATE_DOWNLOADING, ModuleInstallStatusUpdate.ProgressInfo(total / 2, total)))
            onInstallStatusUpdated(ModuleInstallStatusUpdate(STATE_DOWNLOADING, ModuleInstallStatusUpdate.ProgressInfo(total, total)))
        }
        installed.addAll(missing)
        request.listener?.onInstallStatusUpdated(ModuleInstallStatusUpdate(STATE_COMPLETED, null))
        ModuleInstallResponse(++sessions)
    }

    private fun <T> whenAvailable(work: () -> T): Task<T> {
        val task = Task<T>()
        TaskExecutors.MAIN_THREAD.execute {
            if (playServicesMissing(context)) task.fail(IllegalStateException("Google Play services is not available")) else task.succeed(work())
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
    }
}

/**
 * This stub never reads allowManualInput or enableAutoZoom, while in Play services they change the
 * scanner's screen.
 */
class GmsBarcodeScannerOptions(@JvmField val barcodeFormats: Int, @JvmField val allowManualInput: Boolean, @JvmField val enableAutoZoom: Boolean)

/** The full-screen code scanner: it scans the camera's frame, the image file that "scanner.frame" names. */
class GmsBarcodeScanner(private val context: Context, private val options: GmsBarcodeScannerOptions) : OptionalModuleApi {
    override val moduleName get() = "barcode_ui"

    /** Told "opened" when the screen opens and "closed" with its result when it closes. */
    var listener: ((String, JSONObject) -> Unit)? = null

    /** Answers the first barcode in the frame, or null when the user backs out: no frame, or no barcode in it. */
    fun startScan(): Task<Barcode?> {
        val task = Task<Barcode?>()
        listener?.invoke("opened", JSONObject().put("formats", options.barcodeFormats))
        Thread {
            try {
                check(!playServicesMissing(context)) { "Google Play services is not available" }
                val barcode = System.getProperty("scanner.frame")?.let { decodeAll(InputImage.fromFilePath(context, Uri.fromFile(File(it))), options.barcodeFormats).firstOrNull() }
                TaskExecutors.MAIN_THREAD.execute { listener?.invoke("closed", JSONObject().put("result", if (barcode == null) "cancelled" else "scanned")) }
                task.succeed(barcode)
            } catch (e: Exception) {
                TaskExecutors.MAIN_THREAD.execute { listener?.invoke("closed", JSONObject().put("result", "failed")) }
                task.fail(e)
            }
        }.start()
        return task
    }
}
