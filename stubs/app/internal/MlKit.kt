// Stand-ins for ML Kit's barcode scanning: its context, the scanner's components, detector, scanner,
// feature name, bundled check, options and input image. Decoding is handed on to ZXing.
package app.internal

import android.content.Context
import android.graphics.Point
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.client.result.*
import com.google.zxing.multi.GenericMultipleBarcodeReader
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.function.Supplier
import javax.imageio.ImageIO

class MlKitContext private constructor() {
    private val components = HashMap<Class<*>, Any>()

    @Synchronized
    fun <T : Any> get(type: Class<T>): T = type.cast(components.getOrPut(type) { type.getDeclaredConstructor().newInstance() })

    companion object {
        private val instance = MlKitContext()

        @JvmStatic
        fun getInstance() = instance
    }
}

class BarcodeComponents {
    @JvmField
    val detectorFactory = DetectorFactory()

    @JvmField
    val executorSource = ExecutorSource()

    class DetectorFactory {
        fun create(options: BarcodeScannerOptions): Any = BarcodeDetector(options)
    }

    class ExecutorSource {
        @JvmField
        val executor = Supplier<Any> { background }
    }

    private companion object {
        val background: Executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
    }
}

class BarcodeScannerOptions(@JvmField val barcodeFormats: Int)

class Feature(@JvmField val name: String) {
    companion object {
        @JvmStatic
        fun of(name: String) = Feature(name)
    }
}

object BundledModel {
    /** Whether the app carries the bundled barcode model: this one uses Play services' module. */
    @JvmStatic
    fun isPresent() = false
}

class BarcodeDetector(@JvmField val options: BarcodeScannerOptions) {
    fun detect(image: InputImage) = decodeAll(image, options.barcodeFormats)
}

class BarcodeScannerImpl(@JvmField val options: BarcodeScannerOptions, private val detector: BarcodeDetector, private val executor: Executor, @JvmField val feature: Feature) : OptionalModuleApi {
    override val moduleName get() = feature.name

    fun process(image: InputImage): Task<List<Barcode>> {
        val task = Task<List<Barcode>>()
        executor.execute {
            try {
                task.succeed(detector.detect(image))
            } catch (e: Exception) {
                task.fail(e)
            }
        }
        return task
    }
}

class InputImage(@JvmField val width: Int, @JvmField val height: Int, @JvmField val pixels: IntArray) {
    companion object {
        @JvmStatic
        fun fromFilePath(context: Context, uri: Uri): InputImage {
            val input = if (uri.scheme == "file") FileInputStream(uri.path!!) else context.contentResolver.openInputStream(uri)
            val image = input?.use { ImageIO.read(it) } ?: throw IOException("not an image: $uri")
            return InputImage(image.width, image.height, image.getRGB(0, 0, image.width, image.height, null, 0, image.width))
        }
    }
}

val FORMAT_BITS = mapOf(
    BarcodeFormat.CODE_128 to 1, BarcodeFormat.CODE_39 to 2, BarcodeFormat.CODE_93 to 4, BarcodeFormat.CODABAR to 8,
    BarcodeFormat.DATA_MATRIX to 16, BarcodeFormat.EAN_13 to 32, BarcodeFormat.EAN_8 to 64, BarcodeFormat.ITF to 128,
    BarcodeFormat.QR_CODE to 256, BarcodeFormat.UPC_A to 512, BarcodeFormat.UPC_E to 1024, BarcodeFormat.PDF_417 to 2048,
    BarcodeFormat.AZTEC to 4096,
)

/** Every barcode in the image whose format bit is in the mask (0: all). */
fun decodeAll(image: InputImage, mask: Int): List<Barcode> {
    val formats = FORMAT_BITS.filterValues { mask == 0 || mask and it != 0 }.keys.toList()
    val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to formats, DecodeHintType.TRY_HARDER to true)
    val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, image.pixels)))
    val results = try {
        GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(bitmap, hints)
    } catch (e: NotFoundException) {
        emptyArray()
    }
    return results.map { result ->
        val text = result.text
        val parsed = ResultParser.parseResult(result)
        val (type, typed) = typedValue(text, parsed)
        // A ZXing format with no bit in FORMAT_BITS gets format 0 in this stub, unlike ML Kit,
        // where 0 is FORMAT_ALL_FORMATS and an unrecognized format is FORMAT_UNKNOWN, -1.
        Barcode(
            Barcode.Value(text, text.toByteArray(), parsed.displayResult, type, typed),
            result.resultPoints?.map { Point(it.x.toInt(), it.y.toInt()) }?.toTypedArray(),
            FORMAT_BITS[result.barcodeFormat] ?: 0,
        )
    }
}

private fun kindOf(name: String?) = listOf("WORK", "HOME", "FAX", "CELL").indexOf(name?.uppercase()) + 1

private fun field(text: String, name: String) = Regex("(?m)^$name[^:\\n]*:(.*)$").find(text)?.groupValues?.get(1)?.trim()

/** The value type and its typed fields, from ZXing's parsed result. */
private fun typedValue(text: String, parsed: ParsedResult): Pair<Int, Any?> = when (parsed) {
    is AddressBookParsedResult -> {
        val n = Regex("(?:^|[\\n;:])N:([^\\n]*)").find(text)?.groupValues?.get(1).orEmpty()
        val parts = if (text.startsWith("MECARD")) n.substringBefore(';').split(',') else n.split(';')
        fun part(i: Int) = parts.getOrNull(i)?.takeIf { it.isNotBlank() }
        val name = Barcode.PersonName(parsed.names?.firstOrNull(), parsed.pronunciation, part(3), part(1), part(2), part(0), part(4))
        val phones = parsed.phoneNumbers.orEmpty().mapIndexed { i, p -> Barcode.Phone(p, kindOf(parsed.phoneTypes?.getOrNull(i))) }
        val emails = parsed.emails.orEmpty().mapIndexed { i, e -> Barcode.Email(kindOf(parsed.emailTypes?.getOrNull(i)), e, null, null) }
        val addresses = parsed.addresses.orEmpty().mapIndexed { i, a -> Barcode.Address(kindOf(parsed.addressTypes?.getOrNull(i)), a.split('\n')) }
        1 to Barcode.ContactInfo(name, parsed.org, parsed.title, phones, emails, parsed.urLs.orEmpty().toList(), addresses)
    }
    is EmailAddressParsedResult -> 2 to Barcode.Email(0, parsed.tos?.firstOrNull(), parsed.subject, parsed.body)
    is ISBNParsedResult -> 3 to null
    is TelParsedResult -> 4 to Barcode.Phone(parsed.number, 0)
    is ProductParsedResult -> 5 to null
    is SMSParsedResult -> 6 to Barcode.Sms(parsed.body, parsed.numbers?.firstOrNull())
    is URIParsedResult -> 8 to Barcode.UrlBookmark(parsed.title, parsed.uri)
    is WifiParsedResult -> 9 to Barcode.WiFi(parsed.ssid, parsed.password, when (parsed.networkEncryption?.uppercase()) { "WPA", "WPA2" -> 2; "WEP" -> 3; else -> 1 })
    is GeoParsedResult -> 10 to Barcode.GeoPoint(parsed.latitude, parsed.longitude)
    is CalendarParsedResult -> 11 to Barcode.CalendarEvent(
        parsed.summary, parsed.description, parsed.location, parsed.organizer, field(text, "STATUS"),
        field(text, "DTSTART")?.let { Barcode.DateTime(it) }, field(text, "DTEND")?.let { Barcode.DateTime(it) },
    )
    else -> if (text.startsWith("@") && "ANSI " in text) 12 to driverLicense(text) else 7 to null
}

/** A driver's licence in the AAMVA layout: one element a line, each led by its three-letter id. */
private fun driverLicense(text: String): Barcode.DriverLicense {
    val elements = Regex("(?m)(?:^|DL|ID)(D[A-Z]{2})(.*)$").findAll(text).associate { it.groupValues[1] to it.groupValues[2].trim() }
    fun e(id: String) = elements[id]
    return Barcode.DriverLicense(
        Regex("(DL|ID)\\d{8}").find(text)?.groupValues?.get(1), e("DAC") ?: e("DCT"), e("DAD"), e("DCS") ?: e("DAB"), e("DBC"),
        e("DAG"), e("DAI"), e("DAJ"), e("DAK"), e("DAQ"), e("DBD"), e("DBA"), e("DBB"), e("DCG"),
    )
}
