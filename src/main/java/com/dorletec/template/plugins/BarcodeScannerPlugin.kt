/*
 * Exposes a Capacitor barcode plugin to the web page: each plugin method takes a PluginCall and
 * must end it with resolve or reject, often later from a Play services task listener or a scanner
 * callback rather than before returning. Live scans go through one lazily created ScanLauncher,
 * whose outcome carries either a barcode, turned into JSON by barcodeToJson, or a status and a
 * message. Image reads build an ML Kit barcode client, check whether its module is available,
 * install it when it is missing, and only then process the image. Format names from the page are
 * mapped through FORMATS to integer flags that are OR-ed together, and formatNameOf maps a single
 * flag back to its name.
 */
package com.dorletec.template.plugins

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.PermissionState
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.annotation.Permission
import com.getcapacitor.annotation.PermissionCallback
import com.dorletec.template.ScanLauncher
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Locale
import java.util.concurrent.Executor
import app.internal.*

/**
 * `BarcodeScanner` plugin backed by a full-screen scanner that owns its own camera view.
 *
 * Scanning (`scan`, `startScan`) opens that scanner and reports its result. Everything that
 * needs a camera preview the page controls (torch, zoom) rejects with `UNAVAILABLE`, and the
 * background calls resolve without doing anything. Barcodes in image files
 * (`readBarcodesFromImage`) are read with the barcode-scanning model, which is installed first
 * when it is not yet available.
 */
@CapacitorPlugin(
    name = "BarcodeScanner",
    permissions = [Permission(strings = [Manifest.permission.CAMERA], alias = BarcodeScannerPlugin.CAMERA)],
)
class BarcodeScannerPlugin : Plugin() {

    // Built on first use from the plugin's activity, so nothing is created until a scan is
    // requested; the same launcher then serves every later scan and startScan call.
    private val scanner by lazy {
        // Events from the scanner screen are not forwarded.
        ScanLauncher(activity) { _: String, _: JSONObject -> }
    }

    // Resolves with a supported flag that is true only when the Play services availability check
    // returns 0, its success result.
    @PluginMethod
    fun isSupported(call: PluginCall) {
        // Supported wherever Google Play services is available.
        val supported = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0
        call.resolve(JSObject().put("supported", supported))
    }

    @PluginMethod
    fun checkPermission(call: PluginCall) {
        // Without a declared camera permission, nothing can be asked, so the call answers granted.
        if (!cameraDeclared()) {
            call.resolve(JSObject().put("granted", true))
            return
        }
        val state = getPermissionState(CAMERA)
        // The force flag turns a check into a request while the permission is not yet granted. The
        // call is then saved and finished in cameraPermsCallback, which is why it returns here
        // instead of resolving.
        if (state != PermissionState.GRANTED && call.getBoolean("force", false) == true) {
            // The callback is looked up by this name, so it must stay equal to the
            // @PermissionCallback method's name.
            requestPermissionForAlias(CAMERA, call, "cameraPermsCallback")
            return
        }
        communityPermission(call)
    }

    @PluginMethod
    override fun requestPermissions(call: PluginCall) {
        if (!cameraDeclared()) {
            call.resolve(JSObject().put("camera", "granted"))
            return
        }
        // The result arrives in cameraPermsCallback, which answers in the standard
        // checkPermissions shape because this method name is not checkPermission.
        requestPermissionForAlias(CAMERA, call, "cameraPermsCallback")
    }

    @PluginMethod
    override fun checkPermissions(call: PluginCall) {
        if (!cameraDeclared()) {
            call.resolve(JSObject().put("camera", "granted"))
            return
        }
        super.checkPermissions(call)
    }

    @PermissionCallback
    private fun cameraPermsCallback(call: PluginCall) {
        // One callback serves both requesters. It tells them apart by the method name of the saved
        // call, so each gets the result shape it started with.
        if (call.methodName == "checkPermission") {
            communityPermission(call)
        } else {
            super.checkPermissions(call)
        }
    }

    // Builds the flag-style answer for checkPermission. granted comes from the system's own check,
    // while denied, asked and neverAsked come from Capacitor's state for the alias, so asked and
    // neverAsked are always opposites. For example, a permission never requested yields asked
    // false and neverAsked true.
    private fun communityPermission(call: PluginCall) {
        val granted = context.checkSelfPermission(Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        val state = getPermissionState(CAMERA)
        call.resolve(
            JSObject()
                .put("granted", granted)
                .put("denied", state == PermissionState.DENIED)
                .put("asked", state != PermissionState.PROMPT)
                .put("neverAsked", state == PermissionState.PROMPT)
                .put("restricted", false)
                .put("unknown", false),
        )
    }

    /**
     * Whether the manifest declares the camera permission. When it does not, the permission
     * calls answer "granted" instead of asking.
     */
    private fun cameraDeclared(): Boolean = isPermissionDeclared(CAMERA)

    @PluginMethod
    fun startScan(call: PluginCall) {
        // The page may pass the format list under either formats or targetedFormats. The second
        // key is read only when the first gives no known format, for example when it holds only
        // unrecognised names.
        var formats = formatsOf(call)
        if (formats.isEmpty()) {
            formats = formatsOf(call, "targetedFormats")
        }
        // Auto-zoom is always on for this call, unlike scan, where the page chooses it.
        scanner.launch(gmsOptions(formats, true)) { outcome ->
            val barcode = outcome.barcode
            if (barcode != null) {
                val json = barcodeToJson(barcode)
                // Both the single-barcode and the list-shaped events are sent before the call
                // resolves, so listeners of either shape receive the same JSON object.
                this@BarcodeScannerPlugin.notifyListeners(
                    "barcodeScanned",
                    JSObject().put("barcode", json),
                )
                this@BarcodeScannerPlugin.notifyListeners(
                    "barcodesScanned",
                    JSObject().put("barcodes", JSArray().put(json)),
                )
                // content falls back to an empty string, and format may be absent when the flag
                // has no entry in FORMATS.
                call.resolve(
                    JSObject()
                        .put("hasContent", true)
                        .put("content", barcode.a.f() ?: "")
                        .put("format", formatNameOf(barcode.a())),
                )
            } else {
                // Statuses other than "cancelled" are reported as a scanError event.
                if (outcome.status != "cancelled") {
                    this@BarcodeScannerPlugin.notifyListeners(
                        "scanError",
                        JSObject().put("message", outcome.message),
                    )
                }
                // Cancels and errors both resolve with hasContent false; only the scanError event
                // tells them apart.
                call.resolve(JSObject().put("hasContent", false))
            }
        }
    }

    @PluginMethod
    fun stopScan(call: PluginCall) {
        // The scanner screen closes itself, so there is nothing to stop here.
        call.resolve()
    }

    @PluginMethod
    fun scan(call: PluginCall) {
        // The result is wrapped in a one-element barcodes list, because the launcher reports a
        // single barcode.
        scanner.launch(gmsOptions(formatsOf(call), call.getBoolean("autoZoom", false) == true)) { outcome ->
            val barcode = outcome.barcode
            if (barcode != null) {
                call.resolve(JSObject().put("barcodes", JSArray().put(barcodeToJson(barcode))))
            } else if (outcome.status == "cancelled") {
                // A cancel is rejected with a message but no error code.
                call.reject("scan canceled.")
            } else {
                // The status is upper-cased with Locale.ROOT and used as the error code, so the
                // code does not change with the device language.
                call.reject(outcome.message, outcome.status.uppercase(Locale.ROOT))
            }
        }
    }

    @PluginMethod
    fun prepare(call: PluginCall) {
        call.resolve()
    }

    // The page background never has to change, because the scanner draws its own full screen.
    @PluginMethod
    fun showBackground(call: PluginCall) {
        call.resolve()
    }

    @PluginMethod
    fun hideBackground(call: PluginCall) {
        call.resolve()
    }

    @PluginMethod
    fun toggleTorch(call: PluginCall) = noPreview(call)

    @PluginMethod
    fun enableTorch(call: PluginCall) = noPreview(call)

    @PluginMethod
    fun disableTorch(call: PluginCall) = noPreview(call)

    @PluginMethod
    fun isTorchEnabled(call: PluginCall) {
        // The torch belongs to the scanner screen, so it is reported off and unavailable to the
        // page.
        call.resolve(JSObject().put("enabled", false))
    }

    @PluginMethod
    fun isTorchAvailable(call: PluginCall) {
        call.resolve(JSObject().put("available", false))
    }

    @PluginMethod
    fun setZoomRatio(call: PluginCall) = noPreview(call)

    @PluginMethod
    fun getZoomRatio(call: PluginCall) = noPreview(call)

    @PluginMethod
    fun getMinZoomRatio(call: PluginCall) = noPreview(call)

    @PluginMethod
    fun getMaxZoomRatio(call: PluginCall) = noPreview(call)

    @PluginMethod
    fun getTorchState(call: PluginCall) {
        call.resolve(JSObject().put("isEnabled", false))
    }

    @PluginMethod
    fun openAppSettings(call: PluginCall) {
        openSettings(call)
    }

    @PluginMethod
    fun openSettings(call: PluginCall) {
        // Opens the system details screen for this app's package. FLAG_ACTIVITY_NEW_TASK lets the
        // start succeed when the context is not an Activity.
        val intent = Intent(
            "android.settings.APPLICATION_DETAILS_SETTINGS",
            Uri.parse("package:" + context.packageName),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
            call.resolve()
        } catch (e: Exception) {
            // A failed start, for example when no activity handles the intent, rejects the call
            // instead of throwing out of the plugin method.
            call.reject(e.message ?: "settings could not be opened")
        }
    }

    @PluginMethod
    fun isGoogleBarcodeScannerModuleAvailable(call: PluginCall) {
        val client = ModuleInstall.getClient(context)
        // Options of format 0 with both flags false are used only to name the module whose
        // availability is checked.
        val task = client.areModulesAvailable(GmsBarcodeScanner(context, GmsBarcodeScannerOptions(0, false, false)))
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { res: ModuleAvailabilityResponse ->
            call.resolve(JSObject().put("available", res.areModulesAvailable))
        }
        // Unlike the success listener, this one is added without an executor argument.
        task.addOnFailureListener { e: Exception ->
            call.reject(e.message ?: "Google Play services is not available")
        }
    }

    @PluginMethod
    fun installGoogleBarcodeScannerModule(call: PluginCall) {
        val client = ModuleInstall.getClient(context)
        val listener = InstallStatusListener { state: ModuleInstallStatusUpdate ->
            val event = JSObject().put("state", state.installState)
            val progress = state.progressInfo
            if (progress != null) {
                val total = progress.totalBytesToDownload
                // The check avoids division by zero. For example, 512 of 2048 bytes gives 512 *
                // 100 / 2048 = 25; the multiplication is done in Long before narrowing to Int.
                if (total > 0L) {
                    event.put("progress", (progress.bytesDownloaded * 100 / total).toInt())
                }
            }
            notifyListeners("googleBarcodeScannerModuleInstallProgress", event)
        }
        val task = client.installModules(ModuleInstallRequest(arrayListOf(GmsBarcodeScanner(context, GmsBarcodeScannerOptions(0, false, false))), listener))
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { res: ModuleInstallResponse ->
            // 0 means the module was already installed.
            if (res.sessionId == 0) {
                call.reject("The Google Barcode Scanner Module is already installed.")
            } else {
                call.resolve()
            }
        }
        task.addOnFailureListener { e: Exception ->
            call.reject(e.message ?: "the scanner module could not be installed")
        }
    }

    @PluginMethod
    fun readBarcodesFromImage(call: PluginCall) {
        val path = call.getString("path")
        // A missing key and a blank string are rejected alike.
        if (path.isNullOrBlank()) {
            call.reject("path must be provided.")
            return
        }
        val image = try {
            if (path.startsWith("content://") || path.startsWith("file://")) {
                InputImage.fromFilePath(context, Uri.parse(path))
            } else {
                InputImage.fromFilePath(context, Uri.fromFile(File(path)))
            }
        } catch (e: Exception) {
            // Errors while opening or decoding the file end the call here, before any detector is
            // built.
            call.reject("image could not be read: ${e.message}")
            return
        }
        // Selected format flags are OR-ed together. An empty or unrecognised list folds to 0, the
        // starting value of the fold.
        val options = BarcodeScannerOptions(formatsOf(call).fold(0) { acc, f -> acc or f })
        val factory = MlKitContext.getInstance().get(BarcodeComponents::class.java)
        val detector = factory.detectorFactory.create(options) as BarcodeDetector
        val executor = factory.executorSource.executor.get() as Executor
        // The feature name depends on whether the bundled model is present, and this scanner
        // object is also what the availability check and the install request below refer to.
        val barcodeScanner = BarcodeScannerImpl(options, detector, executor, Feature.of(if (BundledModel.isPresent()) "barcode-scanning" else "play-services-mlkit-barcode-scanning"))

        // Defined locally so the same detection path runs whether the model was already available
        // or was just installed.
        fun run() {
            val detection = barcodeScanner.process(image)
            detection.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result: List<Barcode> ->
                val json = JSArray()
                // Every detected barcode is converted. An image with none resolves with an empty
                // barcodes array rather than rejecting.
                for (barcode in result) {
                    json.put(barcodeToJson(barcode))
                }
                call.resolve(JSObject().put("barcodes", json))
            }
            detection.addOnFailureListener { e: Exception ->
                call.reject(e.message ?: "barcode detection failed")
            }
        }

        val client = ModuleInstall.getClient(context)
        val availability = client.areModulesAvailable(barcodeScanner)
        availability.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { res: ModuleAvailabilityResponse ->
            if (res.areModulesAvailable) {
                run()
            } else {
                // The barcode model is not available yet: install it, then read the image.
                val install = client.installModules(ModuleInstallRequest(arrayListOf(barcodeScanner), null))
                install.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { _: ModuleInstallResponse ->
                    run()
                }
                install.addOnFailureListener { e: Exception ->
                    call.reject("the barcode model could not be downloaded: ${e.message}")
                }
            }
        }
        availability.addOnFailureListener { e: Exception ->
            call.reject(e.message ?: "Google Play services is not available")
        }
    }

    // Entries are trimmed and upper-cased before the lookup, and unknown names are dropped without
    // error. For example, [" qr_code", "EAN_13", "foo"] gives [256, 32].
    private fun formatsOf(call: PluginCall, key: String = "formats"): IntArray {
        return (call.getArray(key)?.toList<Any>() ?: emptyList<Any>())
            .mapNotNull { name ->
                FORMATS[name.toString().trim().uppercase(Locale.ROOT)]
            }
            .toIntArray()
    }

    private fun gmsOptions(formats: IntArray, autoZoom: Boolean): GmsBarcodeScannerOptions {
        // reduce throws on an empty array, so an empty list is turned into 0 first. For example,
        // [1, 256] gives 1 or 256 = 257.
        val format = if (formats.isEmpty()) 0 else formats.reduce { acc, f -> acc or f }
        return GmsBarcodeScannerOptions(format, false, autoZoom)
    }

    private fun noPreview(call: PluginCall) {
        // Every preview-only method rejects with the UNAVAILABLE code, so the page can tell this
        // case apart from other failures.
        call.reject(
            "Not available in this app: the scanner is a full screen with its own flashlight and zoom, not a camera preview the page controls.",
            "UNAVAILABLE",
        )
    }

    companion object {
        const val CAMERA = "camera"

        /**
         * Each format name maps to a distinct single-bit value, so OR-ing several values keeps
         * every chosen format and never mixes up two of them.
         */
        private val FORMATS = mapOf(
            "AZTEC" to 4096,
            "CODABAR" to 8,
            "CODE_39" to 2,
            "CODE_93" to 4,
            "CODE_128" to 1,
            "DATA_MATRIX" to 16,
            "EAN_8" to 64,
            "EAN_13" to 32,
            "ITF" to 128,
            "PDF_417" to 2048,
            "QR_CODE" to 256,
            "UPC_A" to 512,
            "UPC_E" to 1024,
        )

        fun formatNameOf(format: Int): String? {
            // A reverse lookup that matches only a single exact value. A combined value such as
            // 257 has no entry and gives null.
            return FORMATS.entries.firstOrNull { it.value == format }?.key
        }

        fun barcodeToJson(barcode: Barcode): JSObject {
            val json = JSObject()
            // Byte.toInt keeps the sign, so byte values above 127 appear in the bytes array as
            // negative numbers, for example -1 for 0xFF.
            barcode.a.j()?.let { bytes -> json.put("bytes", JSONArray().apply { bytes.forEach { put(it.toInt()) } }) }
            // Each corner is written as a two-element [x, y] array.
            barcode.b?.let { points ->
                json.put("cornerPoints", JSONArray().apply { points.forEach { put(JSONArray().put(it.x).put(it.y)) } })
            }
            // displayValue falls back to the rawValue entry's source and then to an empty string,
            // so this key is always a string.
            json.put("displayValue", barcode.a.b() ?: barcode.a.f() ?: "")
            json.put("format", formatNameOf(barcode.a()))
            json.put("rawValue", barcode.a.f())
            json.put(
                "valueType",
                when (barcode.a.g()) {
                    // Numbers outside 1 to 12 all become UNKNOWN.
                    1 -> "CONTACT_INFO"
                    2 -> "EMAIL"
                    3 -> "ISBN"
                    4 -> "PHONE"
                    5 -> "PRODUCT"
                    6 -> "SMS"
                    7 -> "TEXT"
                    8 -> "URL"
                    9 -> "WIFI"
                    10 -> "GEO"
                    11 -> "CALENDAR_EVENT"
                    12 -> "DRIVERS_LICENSE"
                    else -> "UNKNOWN"
                },
            )
            barcode.a.getUrl()?.let { url ->
                json.put("urlBookmark", JSObject().put("title", url.a).put("url", url.b))
            }
            barcode.a.getEmail()?.let { email ->
                json.put(
                    "email",
                    JSObject()
                        .put("address", email.b)
                        .put("body", email.d)
                        .put("subject", email.c)
                        .put("type", email.a),
                )
            }
            barcode.a.c()?.let { phone ->
                json.put("phone", JSObject().put("number", phone.a).put("type", phone.b))
            }
            barcode.a.h()?.let { sms ->
                json.put("sms", JSObject().put("phoneNumber", sms.b).put("message", sms.a))
            }
            barcode.a.l()?.let { geo ->
                json.put("geoPoint", JSObject().put("latitude", geo.a).put("longitude", geo.b))
            }
            barcode.a.getWifi()?.let { wifi ->
                json.put(
                    "wifi",
                    JSObject()
                        .put("encryptionType", wifi.c)
                        .put("password", wifi.b)
                        .put("ssid", wifi.a),
                )
            }
            barcode.a.i()?.let { info ->
                val infoJson = JSObject()
                // The name object is added only when present, while the scalar contact fields are
                // put even when they are null.
                info.a?.let { name ->
                    infoJson.put(
                        "name",
                        JSObject()
                            .put("first", name.d)
                            .put("last", name.f)
                            .put("middle", name.e)
                            .put("prefix", name.c)
                            .put("suffix", name.g)
                            .put("formattedName", name.a)
                            .put("pronunciation", name.b),
                    )
                }
                infoJson.put("organization", info.b)
                infoJson.put("title", info.c)
                // The list fields are always written as arrays, which are empty when the contact
                // holds no items.
                infoJson.put(
                    "phones",
                    JSONArray().apply {
                        info.d.forEach { phone -> put(JSObject().put("number", phone.a).put("type", phone.b)) }
                    },
                )
                infoJson.put(
                    "emails",
                    JSONArray().apply {
                        info.e.forEach { email ->
                            put(JSObject().put("address", email.b).put("body", email.d).put("subject", email.c).put("type", email.a))
                        }
                    },
                )
                infoJson.put("urls", JSONArray().apply { info.f.forEach { url -> put(url) } })
                infoJson.put(
                    "addresses",
                    JSONArray().apply {
                        info.g.forEach { address ->
                            put(JSObject().put("addressLines", JSONArray().apply { address.b.forEach { line -> put(line) } }).put("type", address.a))
                        }
                    },
                )
                json.put("contactInfo", infoJson)
            }
            barcode.a.a()?.let { event ->
                json.put(
                    "calendarEvent",
                    JSObject()
                        .put("description", event.b)
                        .put("location", event.c)
                        .put("organizer", event.d)
                        .put("status", event.e)
                        .put("summary", event.a)
                        .put("start", event.f?.a)
                        .put("end", event.g?.a),
                )
            }
            barcode.a.d()?.let { license ->
                json.put(
                    "driverLicense",
                    JSObject()
                        .put("addressCity", license.g)
                        .put("addressState", license.h)
                        .put("addressStreet", license.f)
                        .put("addressZip", license.i)
                        .put("birthDate", license.m)
                        .put("documentType", license.a)
                        .put("expiryDate", license.l)
                        .put("firstName", license.b)
                        .put("gender", license.e)
                        .put("issueDate", license.k)
                        .put("issuingCountry", license.n)
                        .put("lastName", license.d)
                        .put("licenseNumber", license.j)
                        .put("middleName", license.c),
                )
            }
            // Each optional section is added only when its value exists, so the keys present
            // depend on what the barcode carries.
            return json
        }
    }
}
