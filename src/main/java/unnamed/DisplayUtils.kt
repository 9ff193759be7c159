package unnamed

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.net.nsd.NsdServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.os.Process
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.widget.ConstraintLayout
import com.velveza.aidownload.R
import com.velveza.libraryasustorlogin.autoScan.AutoScanInfo
import com.google.android.material.textfield.TextInputEditText
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

abstract class DisplayUtils {
    abstract fun getBounds(): Bounds

    companion object {
        @JvmField
        val EMPTY: Any? = null

        @JvmField
        val helper = Helper()

        /**
         * LOCK and MONITOR are two separate plain monitor objects, so holding one does not exclude
         * code synchronized on the other.
         */
        @JvmField
        val LOCK = Any()

        @JvmField
        val defaultPointerIcon = PointerIconType(1000)

        /**
         * Declared without an initializer and assigned in the init block below; Kotlin runs
         * property initializers and init blocks in source order, so defaultPointerIcon and EMPTY,
         * helper and LOCK exist before the init block runs.
         */
        @JvmField
        val handPointerIcon: PointerIconType

        @JvmField
        val MONITOR: Any

        init {
            PointerIconType(1007)
            PointerIconType(1008)
            handPointerIcon = PointerIconType(1002)
            MONITOR = Any()
        }

        /**
         * Returns a theme-aware color list, first from the per-(resources, theme) cache and then
         * by inflating the resource's XML itself. The result is cached only when that inflation
         * succeeds; otherwise the framework's getColorStateList(resId, theme) answers and nothing
         * is cached.
         */
        @JvmStatic
        fun loadColorStateList(context: Context, resId: Int): ColorStateList? {
            val resources = context.resources
            val theme = context.theme
            val key = ColorCacheKey(resources, theme)
            // The lookup and any stale-entry removal happen under cacheLock, so a concurrent
            // writer cannot add to the same SparseArray mid-check.
            val cached: ColorStateList? = synchronized(ColorResourceCache.cacheLock) {
                val entries = ColorResourceCache.colorCache[key] as SparseArray<ColorCacheEntry>?
                if (entries != null && entries.size() > 0) {
                    val entry = entries.get(resId)
                    if (entry != null) {
                        // An entry is reused only if it was built for an equal Configuration and
                        // the same theme, with the theme identified by hashCode (0 stands for no
                        // theme). A locale or night-mode change therefore misses the cache.
                        if (entry.configuration == resources.configuration
                            && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())
                        ) {
                            return@synchronized entry.value
                        }
                        // Entries that fail the check are dropped right away, so the rebuilt list
                        // below replaces rather than sits beside them.
                        entries.remove(resId)
                    }
                }
                null
            }
            if (cached != null) {
                return cached
            }
            // One TypedValue is created on first use and kept in the holder, so repeated lookups
            // reuse it instead of allocating; it is overwritten by every getValue call.
            val holder = ColorResourceCache.typedValueHolder
            var value = holder.get()
            if (value == null) {
                value = TypedValue()
                holder.set(value)
            }
            // resolveRefs is true, so a reference chain (a color pointing to another color
            // resource) is followed to its final value before the type check below.
            resources.getValue(resId, value, true)
            val type = value.type
            var list: ColorStateList? = null
            // Plain color values are left to the framework; only XML color lists are inflated here
            if (type < 28 || type > 31) {
                val xml = resources.getXml(resId)
                try {
                    list = ColorListInflater.inflate(resources, xml, theme)
                } catch (e: Exception) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e)
                }
            }
            // Cache writes take the same lock as reads; the per-key SparseArray is created lazily
            // the first time a key gets an entry.
            if (list != null) {
                synchronized(ColorResourceCache.cacheLock) {
                    val cache = ColorResourceCache.colorCache
                    var entries = cache[key] as SparseArray<ColorCacheEntry>?
                    if (entries == null) {
                        entries = SparseArray()
                        cache[key] = entries
                    }
                    // The stored configuration comes from key.resources, the same Resources object
                    // used for the lookup, so the check above compares like with like.
                    entries.append(resId, ColorCacheEntry(list, key.resources.configuration, theme))
                }
                return list
            }
            // Reached for plain color values, failed inflation, or an XML that yields no list.
            return resources.getColorStateList(resId, theme)
        }

        @JvmStatic
        fun getCopyrightText(activity: AppCompatActivity): String {
            val packageName = activity.packageName
            return try {
                val packageInfo =
                    activity.packageManager.getPackageInfo(packageName, 0)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    "\u00a9 ${(packageInfo.longVersionCode / 100000)} Example Corp. All Rights Reserved."
                else
                    "\u00a9 ${(packageInfo.versionCode / 100000)} Example Corp. All Rights Reserved."
            } catch (e: Exception){
                ""
            }

        }

        /**
         * Turns a version code of at least nine digits into "R" plus four symbols. Digits 0-3
         * minus a fixed base, digits 4-5 minus one and digits 6-7 minus one each index the symbol
         * table modulo its size, and digit 8 indexes it directly. Shorter codes throw
         * StringIndexOutOfBoundsException; a negative difference keeps its sign under Kotlin's %
         * and throws on the array index.
         */
        @JvmStatic
        fun getBuildCode(packageInfo:PackageInfo):String{
            val buildNumber =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                packageInfo.longVersionCode.toString()
            else
                packageInfo.versionCode.toString()

            val symbols = "1,2,3,4,5,6,7,8,9,A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,R,S,T,U,V,W,X,Y,Z"
                .split(",").toTypedArray()
            val firstFour = buildNumber.substring(0, 4)
            val firstSymbol = symbols[(firstFour.toInt() - "2024".toInt()) % symbols.size]
            val secondFour = buildNumber.substring(4, 6)
            // Example: digits "03" give 3 - 1 = 2, and symbols[2] is "3"; "12" gives index 11,
            // which is "C".
            val secondSymbol = symbols[(secondFour.toInt() - 1) % symbols.size]
            val thirdFour = buildNumber.substring(6, 8)
            val thirdSymbol = symbols[(thirdFour.toInt() - 1) % symbols.size]
            // A single digit 0-9 indexes the table with no offset, so 0 maps to "1" and 9 maps to
            // "A".
            val number = buildNumber[8].toString().toInt()

            return "R${firstSymbol}${secondSymbol}${thirdSymbol}${symbols[number]}"

        }

        /**
         * Appends the build code to versionName, e.g. "2.1" and "RABC4" give "2.1.RABC4". Because
         * getBuildCode runs inside the try, a version code it cannot parse also yields an empty
         * string rather than an exception.
         */
        @JvmStatic
        fun getVersionDisplayName(wrapper: ContextWrapper): String {
            val packageName = wrapper.packageName
            return try {
                val packageInfo =
                    wrapper.packageManager.getPackageInfo(packageName, 0)

                "${packageInfo.versionName}.${getBuildCode(packageInfo = packageInfo)}"
            } catch (e: Exception){
                ""
            }

        }

        /**
         * Returns the text after the last dot: "a.b.txt" gives "txt", "name." gives an empty
         * string, and null or a name without a dot gives an empty string.
         */
        @JvmStatic
        fun getFileExtension(name: String?): String {
            if (name != null) {
                var index = name.lastIndexOf('.')
                if (index >= 0) {
                    index++
                    if (index <= name.length) {
                        return name.substring(index)
                    }
                }
            }
            return ""
        }

        /**
         * Reads a property from the entry's configuration and returns null when the key is absent.
         */
        @JvmStatic
        fun getSemanticsValue(entry: SemanticsEntry, key: PropertyKey): Any? {
            return entry.config.getOrNull(key)
        }

        /**
         * On API 34 and up the typed Bundle lookup is delegated to BundleCompatApi. Older versions
         * read an untyped Parcelable and return it only if it really is an ActivityResult, so a
         * value of another type under the key yields null.
         */
        @JvmStatic
        fun getActivityResult(bundle: Bundle, key: String): Any? {
            if (Build.VERSION.SDK_INT >= 34) {
                return BundleCompatApi.getActivityResult(bundle, key)
            }
            val type = ActivityResult::class.java
            val parcelable = bundle.getParcelable<Parcelable>(key)
            if (type.isInstance(parcelable)) {
                return parcelable
            }
            return null
        }

        /**
         * Height of the default display in pixels. A null context or a missing window service
         * gives 0. On API 30+ the height comes from Display.height; earlier versions read
         * DisplayMetrics.heightPixels, which stays 0 when no manager was found.
         */
        @JvmStatic
        fun getScreenHeight(context: Context?): Int {
            var display: Display? = null
            val systemService: Any? = context?.getSystemService("window")
            val manager: WindowManager? = if (systemService is WindowManager) systemService else null
            if (Build.VERSION.SDK_INT >= 30) {
                val currentWindowMetrics = manager?.currentWindowMetrics
                currentWindowMetrics?.bounds?.height()
                if (manager != null) {
                    display = manager.defaultDisplay
                }
                return display?.height ?: 0
            }
            val metrics = DisplayMetrics()
            manager?.defaultDisplay?.getMetrics(metrics)
            return metrics.heightPixels
        }

        /**
         * True at 130% system font scale or above; the comparison is inclusive, so exactly 1.3
         * counts as large.
         */
        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            return context.resources.configuration.fontScale >= 1.3f
        }

        /**
         * Measures one row or column of children between startIndex and endIndex, along an axis
         * abstracted by policy. Children without weight are measured first against the space that
         * is left. The remaining space, after gaps, is split among weighted children by weight.
         * The result is then sized, arranged and placed. placeables is read and written in place:
         * measured children are stored there, and weighted children must arrive as null.
         */
        @JvmStatic
        fun measureRowColumn(
            policy: RowColumnPolicy,
            mainAxisMin: Int,
            crossAxisMin: Int,
            mainAxisMax: Int,
            crossAxisMax: Int,
            spacing: Int,
            scope: MeasureHost,
            measurables: List<*>,
            placeables: Array<MeasuredChild?>,
            startIndex: Int,
            endIndex: Int,
            crossAxisOffset: IntArray?,
            lineIndex: Int
        ): MeasureOutcome {
            val spacingLong = spacing.toLong()
            val count = endIndex - startIndex
            val mainAxisSizes = IntArray(count)
            var crossAxisSpace = 0
            var weightChildrenCount = 0
            var fixedSpace = 0
            var spaceAfterLast = 0
            var totalWeight = 0f
            // First pass: only unweighted children are measured here; weighted ones just add to
            // totalWeight and the count for the second pass.
            for (index in startIndex until endIndex) {
                val child = measurables[index] as ChildMeasurable
                val weight = HexDigits.weightOf(HexDigits.parentDataOf(child))
                if (weight > 0f) {
                    totalWeight += weight
                    weightChildrenCount++
                } else {
                    // Space left on the main axis for this child; with an unbounded parent the
                    // child is offered Int.MAX_VALUE, otherwise the remainder floored at 0.
                    val remaining = mainAxisMax - fixedSpace
                    var placeable = placeables[index]
                    if (placeable == null) {
                        val maxMain = if (mainAxisMax == Int.MAX_VALUE) {
                            Int.MAX_VALUE
                        } else {
                            if (remaining < 0) 0 else remaining
                        }
                        placeable = child.measure(policy.createConstraints(0, maxMain, crossAxisMax, false))
                    }
                    val main = policy.mainAxisSize(placeable)
                    val cross = policy.crossAxisSize(placeable)
                    mainAxisSizes[index - startIndex] = main
                    // A gap is added only as far as room remains: spaceAfterLast is min(spacing,
                    // space left after this child). Example: max 100, spacing 10, widths 30 and 20
                    // give fixedSpace 40 and then 70.
                    var left = remaining - main
                    if (left < 0) {
                        left = 0
                    }
                    spaceAfterLast = Math.min(spacing, left)
                    fixedSpace += main + spaceAfterLast
                    crossAxisSpace = Math.max(crossAxisSpace, cross)
                    placeables[index] = placeable
                }
            }
            val weightedSpace: Int
            // Without weighted children the gap after the last fixed child is removed, so the
            // example above ends at fixedSpace 60.
            if (weightChildrenCount == 0) {
                fixedSpace -= spaceAfterLast
                weightedSpace = 0
            } else {
                // Weighted children share what is left after fixed space and the gaps between
                // them. With an unbounded max, mainAxisMin is the target. Example: max 100, one
                // fixed 30 (fixedSpace 40), weights 1 and 1, spacing 10: remainingToTarget = 100 -
                // 40 - 10 = 50 and weightUnitSpace = 25.
                val totalSpacing = (weightChildrenCount - 1) * spacingLong
                var remainingToTarget =
                    (if (mainAxisMax != Int.MAX_VALUE) mainAxisMax else mainAxisMin) - fixedSpace - totalSpacing
                if (remainingToTarget < 0L) {
                    remainingToTarget = 0L
                }
                val weightUnitSpace = remainingToTarget / totalWeight
                // remainingToTarget now becomes the rounding error, target minus the sum of the
                // rounded weighted sizes. The loop also visits unweighted children, but their
                // weight of 0 subtracts nothing.
                for (index in startIndex until endIndex) {
                    remainingToTarget -= Math.round(
                        HexDigits.weightOf(HexDigits.parentDataOf(measurables[index] as ChildMeasurable)) * weightUnitSpace
                    ).toLong()
                }
                var weightedTotal = 0
                for (index in startIndex until endIndex) {
                    if (placeables[index] == null) {
                        val child = measurables[index] as ChildMeasurable
                        val parentData = HexDigits.parentDataOf(child)
                        val weight = HexDigits.weightOf(parentData)
                        if (!(weight > 0f)) {
                            Requirements.fail("All weights <= 0 should have placeables")
                        }
                        // The rounding error is spread one pixel at a time through signum.
                        // Example: a target of 51 with two equal weights rounds each share to 26,
                        // leaving -1. The first weighted child gets 25 and the error drops to 0,
                        // so the second gets 26.
                        val remainderUnit = java.lang.Long.signum(remainingToTarget)
                        val size = Math.round(weight * weightUnitSpace) + remainderUnit
                        remainingToTarget -= remainderUnit.toLong()
                        val childMain = Math.max(0, size)
                        // When fill is set or there is no parent data, the minimum constraint
                        // equals the share, forcing the child to take its full slot; otherwise the
                        // minimum is 0 and the child may be smaller.
                        val placeable = child.measure(
                            policy.createConstraints(
                                if ((parentData?.fill ?: true) && childMain != Int.MAX_VALUE) childMain else 0,
                                childMain,
                                crossAxisMax,
                                true
                            )
                        )
                        val main = policy.mainAxisSize(placeable)
                        val cross = policy.crossAxisSize(placeable)
                        mainAxisSizes[index - startIndex] = main
                        weightedTotal += main
                        crossAxisSpace = Math.max(crossAxisSpace, cross)
                        placeables[index] = placeable
                    }
                }
                // The weighted span, including its gaps, is clamped between 0 and what the fixed
                // children left; in the 50/50 example that is 50 + 10 = 60 against 60 available.
                var space = (weightedTotal + totalSpacing).toInt()
                val available = mainAxisMax - fixedSpace
                if (space < 0) {
                    space = 0
                }
                if (space > available) {
                    space = available
                }
                weightedSpace = space
            }
            val mainAxisTotal = weightedSpace + fixedSpace
            // The final main size is at least mainAxisMin. The cross size is the tallest child,
            // but no less than crossAxisMin.
            val mainAxisLayoutSize = Math.max(if (mainAxisTotal < 0) 0 else mainAxisTotal, mainAxisMin)
            val crossAxisLayoutSize = Math.max(crossAxisSpace, Math.max(crossAxisMin, 0))
            val mainAxisPositions = IntArray(count)
            // Positions are computed from sizes before placing, because placeChildren reads
            // mainAxisPositions filled by arrangeMainAxis.
            policy.arrangeMainAxis(mainAxisLayoutSize, scope, mainAxisSizes, mainAxisPositions)
            return policy.placeChildren(
                placeables, scope, mainAxisPositions, mainAxisLayoutSize, crossAxisLayoutSize,
                crossAxisOffset, lineIndex, startIndex, endIndex
            )
        }

        /**
         * Takes alternating name/value strings, trims each, validates each pair and wraps the
         * trimmed array. An odd count or any null argument throws IllegalArgumentException before
         * any validation; e.g. (" A ", " b ") is stored as ["A", "b"].
         */
        @JvmStatic
        fun headersOf(vararg namesAndValues: String?): HeaderList {
            if (namesAndValues.size % 2 != 0) {
                throw IllegalArgumentException("Expected alternating header names and values")
            }
            val trimmed = Array(namesAndValues.size) { i ->
                (namesAndValues[i] ?: throw IllegalArgumentException("Headers cannot be null")).trim()
            }
            for (i in trimmed.indices step 2) {
                val name = trimmed[i]
                val value = trimmed[i + 1]
                HeaderChecks.checkName(name)
                HeaderChecks.checkValue(value, name)
            }
            return HeaderList(trimmed)
        }

        /**
         * Decodes one TXT record attribute as UTF-8. A missing key, or a key present with no
         * value, both give an empty string, so callers cannot tell the two apart.
         */
        @JvmStatic
        fun getTxtAttribute(info: NsdServiceInfo, key: String): String {
            val attributes = info.attributes
            if (attributes.containsKey(key)) {
                val bytes = info.attributes[key]
                if (bytes != null) {
                    val charset = StandardCharsets.UTF_8
                    return String(bytes, charset)
                }
            }
            return ""
        }

        /**
         * Runs block on a database connection by blocking the calling thread. Blocking on the main
         * thread is refused unless the store allows it. In compatibility mode, a call that carries
         * a suspending transaction's id while not in a transaction is refused too.
         */
        @JvmStatic
        fun <R> performBlocking(
            db: RoomStore,
            isReadOnly: Boolean,
            inTransaction: Boolean,
            block: (DbConnection) -> R
        ): R {
            if (!db.allowMainThreadQueries && Looper.getMainLooper().thread === Thread.currentThread()) {
                throw IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.")
            }
            if (db.inCompatibilityMode() && !db.inTransaction() && db.suspendingTransactionId.get() != null) {
                throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.")
            }
            val task: suspend () -> R = {
                db.useConnection(isReadOnly) { connection -> block(connection) }
            }
            // Clears the calling thread's interrupted status before blocking, so a stale interrupt
            // flag is not carried into runBlocking.
            Thread.interrupted()
            return runBlocking(EmptyCoroutineContext) { task() }
        }

        /**
         * Suspending counterpart of performBlocking, always taking a writable connection. The
         * block runs directly when the current thread already owns an open compatibility-mode
         * transaction. Otherwise it switches to a context picked below.
         */
        @JvmStatic
        suspend fun <R> performSuspending(
            db: RoomStore,
            inTransaction: Boolean,
            block: (DbConnection) -> R
        ): R {
            if (db.inCompatibilityMode() && db.isOpen() && db.inTransaction()) {
                return db.useConnection(false) { connection -> block(connection) }
            }
            // The transaction marker's dispatcher is preferred, keeping work on the thread that
            // owns that transaction. Without a marker, inTransaction chooses the store's
            // transaction context over its general scope; outside compatibility mode the general
            // scope is always used.
            val context: CoroutineContext = if (db.inCompatibilityMode()) {
                // On a transaction's coroutine but off its thread: back to that transaction's dispatcher.
                val marker = coroutineContext[TransactionMarker.Key]
                if (marker != null) {
                    db.coroutineScope.coroutineContext + marker.transactionDispatcher
                } else {
                    if (inTransaction) db.transactionContext else db.coroutineScope.coroutineContext
                }
            } else {
                db.coroutineScope.coroutineContext
            }
            return withContext(context) {
                db.useConnection(false) { connection -> block(connection) }
            }
        }

        /**
         * Loops because InputStream.read may return fewer bytes than asked; end of stream before
         * byteCount bytes throws IllegalStateException. A byteCount of 0 returns an empty array
         * without reading.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readExactly(stream: InputStream, byteCount: Int): ByteArray {
            val bytes = ByteArray(byteCount)
            var offset = 0
            while (offset < byteCount) {
                val read = stream.read(bytes, offset, byteCount - offset)
                if (read < 0) {
                    throw IllegalStateException("Not enough bytes to read: $byteCount")
                }
                offset += read
            }
            return bytes
        }

        /**
         * Inflates exactly compressedSize raw bytes from the stream into a buffer of
         * uncompressedSize, reading 2048 bytes at a time. A short stream, malformed data, a byte
         * total other than compressedSize, or an unfinished inflater all throw
         * IllegalStateException. Inflater.end runs in finally, so its native memory is freed on
         * every path.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readCompressed(stream: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
            val inflater = Inflater()
            try {
                val result = ByteArray(uncompressedSize)
                val input = ByteArray(2048)
                var totalRead = 0
                var totalInflated = 0
                // The loop stops when the stream is fully inflated, when a preset dictionary would
                // be needed (not supported here), or when compressedSize bytes have been read.
                while (!inflater.finished() && !inflater.needsDictionary() && totalRead < compressedSize) {
                    val read = stream.read(input)
                    if (read < 0) {
                        throw IllegalStateException(
                            "Invalid zip data. Stream ended after $totalRead bytes. Expected $compressedSize bytes"
                        )
                    }
                    inflater.setInput(input, 0, read)
                    val space = uncompressedSize - totalInflated
                    try {
                        // Output goes after what has already been inflated, limited to the space
                        // left, so inflated data never exceeds uncompressedSize.
                        totalInflated += inflater.inflate(result, totalInflated, space)
                        totalRead += read
                    } catch (e: DataFormatException) {
                        throw IllegalStateException(e.message)
                    }
                }
                // The total must match exactly; reading past compressedSize in the final chunk
                // also fails here.
                if (totalRead != compressedSize) {
                    throw IllegalStateException(
                        "Didn't read enough bytes during decompression. expected=$compressedSize actual=$totalRead"
                    )
                }
                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
                return result
            } finally {
                inflater.end()
            }
        }

        /**
         * Reads byteCount bytes as an unsigned little-endian integer; bytes 0x34, 0x12 give 0x1234
         * (4660).
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readLittle(
            stream: InputStream,
            byteCount: Int
        ): Long {
            val bytes = readExactly(stream, byteCount)
            var result: Long = 0L
            for (i in 0 until byteCount) {
                // Masking with 0xff stops a negative byte from sign-extending into the higher
                // bits; without it 0xFF would add -1.
                result += (bytes[i].toInt() and 0xff).toLong() shl (i * 8)
            }
            return result
        }

        /**
         * Inflates the theme dialog layout and checks that every required view exists. It selects
         * the radio button matching the stored night mode and shows an OK/Cancel dialog whose OK
         * handler gets the binding and activity. A missing view throws NullPointerException naming
         * the first absent ID.
         */
        @JvmStatic
        fun showAppThemeSettingsDialog(activity: AppCompatActivity): Unit {
            val rootView = activity.layoutInflater.inflate(
                R.layout.dialog_app_theme_settings,
                activity.findViewById<ViewGroup>(android.R.id.content),
                false
            )

            // missingId always holds the ID currently being looked up, so the error message below
            // names the first view that was not found.
            var missingId = R.id.dark
            val dark: AppCompatRadioButton? = ViewLookup.findChild(rootView, R.id.dark)
            if (dark != null) {
                val light: AppCompatRadioButton? = ViewLookup.findChild(rootView, R.id.light)
                if (light != null) {
                    missingId = R.id.radio_group
                    val group: RadioGroup? = ViewLookup.findChild(rootView, R.id.radio_group)
                    if (group != null) {
                        missingId = R.id.system_default
                        val systemDefault: AppCompatRadioButton? = ViewLookup.findChild(rootView, R.id.system_default)
                        if (systemDefault != null) {
                            val layout = rootView as ConstraintLayout
                            val binding = EditServerView(layout, group, systemDefault)

                            val appSetting = SettingHelper.getInstance(activity)
                            // A stored mode of 1 selects light, 2 selects dark, and any other
                            // value selects system default.
                            when(appSetting.nightMode()){
                                1 -> {
                                    group.check(R.id.light)
                                }
                                2 -> {
                                    group.check(R.id.dark)
                                }
                                else -> {
                                    group.check(R.id.system_default)
                                }
                            }

                            // Below Android 10 the system-default choice is hidden, though it may
                            // still be selected by the branch above.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                systemDefault.visibility = View.GONE
                            }

                            val dialog = DialogUtils.createDialog(
                                activity,
                                activity.getString(R.string.settings_title_appearance), layout,
                                activity.getString(R.string.cancel), DismissListener(0),
                                activity.getString(R.string.ok), ThemeChoiceListener(0, binding, activity)
                            )

                            // The dialog is shown only while the activity is alive, since showing
                            // it on a finishing or destroyed activity would fail; dialog may also
                            // be null.
                            if (!activity.isFinishing && !activity.isDestroyed) dialog?.show()
                            return
                        }
                    }
                } else {
                    missingId = R.id.light
                }
            }
            // Reached only when a lookup above returned null.
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".concat(resourceName))
        }

        /**
         * Wraps a two-argument block in a flow and passes it through ColorUtils.buffer with the
         * value -2.
         */
        @JvmStatic
        fun scopedFlow(block: (Any?, Any?) -> Any?): FlowSource {
            val body = ScopedBlock(block, null)
            return ColorUtils.buffer(BlockFlow(body), -2)
        }

        /**
         * Builds a flow whose body runs transform over source, by way of scopedFlow.
         */
        @JvmStatic
        fun transformFlow(source: FlowSource, transform: (Any?, Any?, Any?) -> Any?): FlowSource {
            return scopedFlow(TransformBlock(source, transform, null))
        }

        /**
         * Prefers loading the referenced drawable by resource ID through ColorUtils.getDrawable.
         * It falls back to the TypedArray's own drawable when the attribute has no resource ID or
         * that load returns null.
         */
        @JvmStatic
        fun getDrawableFromArray(
            context: Context,
            array: TypedArray,
            index: Int
        ): Drawable? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val drawable = ColorUtils.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return array.getDrawable(index)
        }

        /**
         * Same fallback order as getDrawableFromArray, but the resource path goes through
         * loadColorStateList, so theme-aware lists are inflated and cached.
         */
        @JvmStatic
        fun getColorStateListFromArray(
            context: Context,
            array: TypedArray,
            index: Int
        ): ColorStateList? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = loadColorStateList(context, resourceId)
                    if (list != null) {
                        return list
                    }
                }
            }
            return array.getColorStateList(index)
        }

        /**
         * Variant of getColorStateListFromArray for an AttrArray wrapper: the resource ID is read
         * from its inner TypedArray, and the fallback uses the wrapper's own getColorStateList.
         */
        @JvmStatic
        fun getColorStateListFromAttrs(
            context: Context,
            array: AttrArray,
            index: Int
        ): ColorStateList? {
            val typedArray = array.typedArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = loadColorStateList(context, resourceId)
                    if (list != null) {
                        return list
                    }
                }
            }
            return array.getColorStateList(index)
        }

        /**
         * Draws a full-width horizontal line whose stroke is as thick as the area is tall. The
         * line runs through the vertical center, so the stroke fills the whole height.
         */
        @Composable
        fun DividerLine(modifier: Modifier = Modifier, thickness: Dp, color: Color) {
            DialogUtils.DrawArea(modifier.fillMaxWidth().height(thickness)) {
                drawLine(
                    color,
                    Offset(0f, thickness.toPx() / 2),
                    Offset(size.width, thickness.toPx() / 2),
                    thickness.toPx()
                )
            }
        }

        /**
         * Installs countOrElement into the thread's coroutine context, invokes the block with a
         * frame wrapping the continuation, and restores the previous thread context in finally.
         * The restore therefore also runs when the block throws or suspends.
         */
        @JvmStatic
        fun invokeInContext(
            context: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            block: ((Any?, Any?) -> Any?)?,
            continuation: Continuation<Any?>
        ): Any? {
            val oldValue = CoreUtils.updateThreadContext(context, countOrElement)
            return try {
                val frame = ContextFrame(context, continuation)
                if (block == null) {
                    RuntimeHelpers.wrapAndInvoke(block, value, frame)
                } else {
                    block.invoke(value, frame)
                }
            } finally {
                CoreUtils.restoreThreadContext(context, oldValue)
            }
        }

        /**
         * Compares byteCount bytes starting at each offset. There is no bounds check, so ranges
         * running past either array throw ArrayIndexOutOfBoundsException; a byteCount of 0 returns
         * true.
         */
        @JvmStatic
        fun regionMatches(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray) : Boolean{
            for (index in 0 until byteCount) {
                if (a[index + aOffset] != b[index + bOffset]) return false
            }
            return true
        }

        /**
         * Writes the low byteCount bytes of value, least significant first; 0x1234 with a count of
         * 2 writes 0x34, 0x12. Higher bytes are dropped without error.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeLittle(
            stream: ByteArrayOutputStream,
            value: Long,
            byteCount: Int
        ) {
            val bytes = ByteArray(byteCount)
            for (index in 0 until byteCount) {
                bytes[index] = ((value shr (index * 8)) and 0xffL).toByte()
            }
            stream.write(bytes)
        }

        /**
         * Asks the parent for the box's bounds in its coordinates. A box with no parent gets a box
         * at the origin whose width is the high 32 bits of the packed size and whose height is the
         * low 32 bits; 100x50 is packed as (100L shl 32) or 50.
         */
        @JvmStatic
        fun boundsInParent(coordinates: LayoutBox): Bounds {
            val parent = coordinates.parent()
            if (parent != null) {
                return parent.boundingBoxOf(coordinates, true)
            }
            return Bounds(
                0f,
                0f,
                (coordinates.size() shr 32).toInt().toFloat(),
                (coordinates.size() and 0xffffffffL).toInt().toFloat()
            )
        }

        /**
         * Only the low 16 bits of value are written, little-endian; 70000 writes the bytes of
         * 4464.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeShort(stream: ByteArrayOutputStream, value: Int) {
            writeLittle(stream, value.toLong(), 2)
        }

        /**
         * Finds the root, takes this node's bounds in root coordinates, clamps them to the root's
         * size, and maps all four corners to window coordinates. The smallest box around the
         * mapped corners is returned, so it stays correct when a transform rotates or skews the
         * rectangle.
         */
        @JvmStatic
        fun boundsInWindow(coordinator: NodeLayer): Bounds {
            val root = findRootCoordinates(coordinator)
            var rootWidth = (root.size() shr 32).toInt().toFloat()
            var rootHeight = (root.size() and 0xffffffffL).toInt().toFloat()
            val bounds = root.boundingBoxOf(coordinator, true)
            var left = bounds.left
            // Each edge is clamped into [0, root size], so a node hanging off the root is cut to
            // the visible part.
            if (left < 0f) {
                left = 0f
            }
            if (left > rootWidth) {
                left = rootWidth
            }
            var top = bounds.top
            if (top < 0f) {
                top = 0f
            }
            if (top > rootHeight) {
                top = rootHeight
            }
            var right = bounds.right
            if (right < 0f) {
                right = 0f
            }
            // rootWidth is reused to hold the clamped right edge: min(right, rootWidth). The same
            // trick clamps bottom with rootHeight below.
            if (!(right > rootWidth)) {
                rootWidth = right
            }
            right = rootWidth
            var bottom = 0f
            val boundsBottom = bounds.bottom
            if (!(boundsBottom < 0f)) {
                bottom = boundsBottom
            }
            if (!(bottom > rootHeight)) {
                rootHeight = bottom
            }
            bottom = rootHeight
            // A rectangle with zero width or height after clipping returns Bounds.Zero without any
            // window mapping.
            if (left == right || top == bottom) {
                return Bounds.Zero
            }
            // Offsets are packed as the float bits of x in the high 32 bits and y in the low 32
            // bits. The or-order varies, but topRight is (right, top) and bottomLeft is (left,
            // bottom).
            val topLeft = root.toWindow(
                (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
            )
            val topRight = root.toWindow(
                (top.toRawBits().toLong() and 0xffffffffL) or (right.toRawBits().toLong() shl 32)
            )
            val bottomRight = root.toWindow(
                (right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
            )
            val bottomLeft = root.toWindow(
                (bottom.toRawBits().toLong() and 0xffffffffL) or (left.toRawBits().toLong() shl 32)
            )
            // Unpacking reverses the packing: the high half gives x and the low half gives y.
            val x1 = Float.fromBits((topLeft shr 32).toInt())
            val x2 = Float.fromBits((topRight shr 32).toInt())
            val x3 = Float.fromBits((bottomLeft shr 32).toInt())
            val x4 = Float.fromBits((bottomRight shr 32).toInt())
            val minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)))
            val maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)))
            val y1 = Float.fromBits((topLeft and 0xffffffffL).toInt())
            val y2 = Float.fromBits((topRight and 0xffffffffL).toInt())
            val y3 = Float.fromBits((bottomLeft and 0xffffffffL).toInt())
            val y4 = Float.fromBits((bottomRight and 0xffffffffL).toInt())
            val minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)))
            val maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)))
            return Bounds(minX, minY, maxX, maxY)
        }

        /**
         * Builds a spotlight over anchor with message text placed 96dp below the anchor's bottom
         * edge in window coordinates. Text inputs get a point-centered effect near their right
         * end; other views are targeted as whole views.
         */
        @JvmStatic
        fun createSpotlight(
            context: Context,
            anchor: View,
            message: String,
            listener: View.OnClickListener
        ): Spotlight {
            val width = anchor.width
            val height = anchor.height
            val min = Math.min(width, height)
            val location = IntArray(2)
            anchor.getLocationInWindow(location)
            val layout = FrameLayout(context)
            val view = LayoutInflater.from(context).inflate(R.layout.mask_hint_text_center, layout)
            val hintText = view.findViewById<TextView>(R.id.text_hint_message)
            hintText.text = message
            val below = (location[1] + height).toFloat()
            // applyDimension unit 1 is dp, so the offset scales with screen density.
            hintText.y = TypedValue.applyDimension(1, 96f, context.resources.displayMetrics) + below
            // For a text input the center sits half the field's height in from its right edge,
            // vertically centered. Example: a field at x 20 with width 300 and height 40 is
            // centered at x 300, y top + 20, with size 90 in both directions. No target view is
            // set.
            if (anchor is TextInputEditText) {
                val right = location[0] + width
                val half = height / 2
                val centerY = location[1] + half
                val builder = SpotlightBuilder()
                builder.overlay = view
                builder.listener = listener
                builder.x = (right - half).toFloat()
                builder.y = centerY.toFloat()
                builder.target = null
                val size = height + 50f
                builder.effect = ExpandEffect(size, size, min.toFloat(), 300L, DecelerateInterpolator())
                return builder.build()
            }
            // Other anchors are targeted directly, with the effect's two sizes padded by 50 pixels
            // beyond the view's height and width.
            val builder = SpotlightBuilder()
            builder.overlay = view
            builder.listener = listener
            builder.target = anchor
            builder.effect = ExpandEffect(height + 50f, width + 50f, min.toFloat(), 300L, DecelerateInterpolator())
            return builder.build()
        }

        /**
         * Checks that [offset, offset + byteCount) lies in [0, size). OR-ing the two values tests
         * both for negativity at once. Comparing size - offset instead of adding avoids overflow;
         * e.g. size 10, offset 4, count 7 throws because 6 < 7.
         */
        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        /**
         * Range errors are checked first: (-1, 2, 5) throws IndexOutOfBoundsException, while (3,
         * 2, 5) passes that check and throws IllegalArgumentException.
         */
        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * Before API 33 notifications needed no runtime permission, so for POST_NOTIFICATIONS the
         * answer comes from whether notifications are enabled. Every other permission, and every
         * permission on 33+, is checked for this process's pid and uid.
         */
        @JvmStatic
        fun checkPermissionCompat(context: Context, permission: String?): Int {
            if (permission == null) {
                throw NullPointerException("permission must be non-null")
            }
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(
                    Manifest.permission.POST_NOTIFICATIONS,
                    permission
                )
            ) {
                return if (NotificationHelper(context).manager.areNotificationsEnabled()) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            }
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
        }

        /**
         * The charset defaults to UTF-8. When the media type names no charset, it is re-parsed
         * from its string form with "; charset=utf-8" appended. A parse failure makes the returned
         * type null, while the charset stays UTF-8.
         */
        @JvmStatic
        fun resolveCharset(mediaType: MediaKind?): CharsetAndType {
            var type = mediaType
            var charset = DefaultCharsets.utf8
            if (type != null) {
                val resolved = MediaKind.charsetOf(type)
                if (resolved == null) {
                    val withCharset = "$type; charset=utf-8"
                    type = try {
                        SharedHelpers.parseMediaType(withCharset)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                } else {
                    charset = resolved
                }
            }
            return CharsetAndType(charset, type)
        }

        /**
         * Deflates with level 1, the fastest setting. use closes the DeflaterOutputStream, which
         * finishes the compressed stream before toByteArray reads it; end in finally frees the
         * deflater's native memory.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun compress(data: ByteArray): ByteArray {
            val deflater = Deflater(1)
            val stream = ByteArrayOutputStream()
            try {
                DeflaterOutputStream(stream, deflater).use { it.write(data) }
            } finally {
                deflater.end()
            }
            return stream.toByteArray()
        }

        /**
         * Shows a duration as its two largest nonzero adjacent units, e.g. 90061 seconds gives 1
         * day and 1 hour, picking singular or plural strings per count. Years and months use
         * average Gregorian lengths truncated to whole seconds (31556952 and 2629746). Values
         * under a minute show only seconds.
         */
        @JvmStatic
        fun formatDuration(context: Context, seconds: Int): String {
            val years = seconds / (365.2425 * 24 * 3600).toInt() // Gregorian calendar year
            val months = (seconds % (365.2425 * 24 * 3600).toInt()) / ((365.2425 / 12) * 24 * 3600).toInt() // Gregorian calendar month
            // Days are taken from what is left after whole months. Example: 90061 % 2629746 =
            // 90061, and 90061 / 86400 = 1.
            val days = (seconds % ((365.2425 / 12) * 24 * 3600).toInt()) / (24 * 3600)
            val hours = (seconds % (24 * 3600)) / 3600
            val minutes = (seconds % 3600) / 60
            val remainingSeconds = seconds % 60

            // The first nonzero unit, from years down, picks the branch; the next smaller unit is
            // shown even when it is zero, e.g. 3600 seconds shows 1 hour and 0 minutes.
            return when {
                years != 0 -> {
                    val s1 = if(years == 1)
                        TextParts.unitText(context, R.string.year, StringBuilder("%d "), ' ')
                    else
                        TextParts.unitText(context, R.string.years, StringBuilder("%d "), ' ')

                    val s2 = if(months == 1)
                        TextParts.unitText(context, R.string.month, StringBuilder("%d "), ' ')
                    else
                        TextParts.unitText(context, R.string.months, StringBuilder("%d "), ' ')

                    String.format(
                        Locale.getDefault(),
                        TextParts.join(s1, s2),
                        years,
                        months
                    )


                }
                months != 0 -> {
                    val s1 = if(months == 1)
                        TextParts.unitText(context, R.string.month, StringBuilder("%d "), ' ')
                    else
                        TextParts.unitText(context, R.string.months, StringBuilder("%d "), ' ')

                    val s2 = if(days == 1)
                        TextParts.unitText(context, R.string.day, StringBuilder("%d "), ' ')
                    else
                        TextParts.unitText(context, R.string.days, StringBuilder("%d "), ' ')

                    String.format(
                        Locale.getDefault(),
                        TextParts.join(s1, s2),
                        months,
                        days
                    )
                }
                days != 0 -> {
                    val s1 = if(days == 1)
                        TextParts.unitText(context, R.string.day, StringBuilder("%d "), ' ')
                    else
                        TextParts.unitText(context, R.string.days, StringBuilder("%d "), ' ')

                    val s2 = if(hours == 1)
                        TextParts.unitText(context, R.string.hour, StringBuilder("%d "), ' ')
                    else
                        TextParts.unitText(context, R.string.hours, StringBuilder("%d "), ' ')
                    String.format(
                        Locale.getDefault(),
                        TextParts.join(s1, s2),
                        days,
                        hours
                    )
                }
                hours != 0 -> {

                    val s1 = if(hours == 1)
                        TextParts.unitText(context, R.string.hour, StringBuilder("%d "), ' ')
                    else
                        TextParts.unitText(context, R.string.hours, StringBuilder("%d "), ' ')

                    val s2 = if(minutes == 1)
                        TextParts.unitText(context, R.string.minute, StringBuilder("%d "), ' ')
                    else
                        TextParts.unitText(context, R.string.minutes, StringBuilder("%d "), ' ')
                    String.format(
                        Locale.getDefault(),
                        TextParts.join(s1, s2),
                        hours,
                        minutes
                    )
                }

                minutes != 0 -> {
                    val s1 = if(minutes == 1)
                        TextParts.unitText(context, R.string.minute, StringBuilder("%d "), ' ')
                    else
                        TextParts.unitText(context, R.string.minutes, StringBuilder("%d "), ' ')

                    val s2 = if(remainingSeconds == 1)
                        TextParts.unitText(context, R.string.second, StringBuilder("%d "), ' ')
                    else
                        TextParts.unitText(context, R.string.seconds, StringBuilder("%d "), ' ')
                    String.format(
                        Locale.getDefault(),
                        TextParts.join(s1, s2),
                        minutes,
                        remainingSeconds
                    )
                }
                else -> {
                    val s1 = if(remainingSeconds == 1)
                        TextParts.unitText(context, R.string.second, StringBuilder("%d "), ' ')
                    else
                        TextParts.unitText(context, R.string.seconds, StringBuilder("%d "), ' ')

                    // With one unit left, s1 alone is the format string and gets the single count.
                    String.format(Locale.getDefault(), s1, remainingSeconds)
                }
            }
        }

        /**
         * Converts a discovered service into an AutoScanInfo, taking fields from TXT attributes;
         * missing attributes become empty strings. The three flags are true only for "yes" in any
         * letter case. Any exception during the conversion yields null, as does a null input.
         */
        @JvmStatic
        fun toAutoScanInfo(info: NsdServiceInfo?): AutoScanInfo? {
            if (info != null) {
                try {
                    val httpsEnabled = getTxtAttribute(info, "httpsenabled")
                    val httpEnabled = getTxtAttribute(info, "httpenabled")
                    val wol = getTxtAttribute(info, "wol")
                    val version = getTxtAttribute(info, "version")
                    val httpsPort = getTxtAttribute(info, "httpsport")
                    val httpPort = getTxtAttribute(info, "httpport")
                    val hostId = getTxtAttribute(info, "hostid")
                    val serialNumber = getTxtAttribute(info, "serialnumber")
                    val netif = getTxtAttribute(info, "netif")
                    val model = getTxtAttribute(info, "model")
                    val scanInfo = AutoScanInfo()
                    var host = ""
                    // On API 34+ the host is the first dotted-quad IPv4 address. Failing that it
                    // is the first non-link-local address, then the first address of any kind, and
                    // an empty string when there are none. Earlier versions use the single host
                    // field.
                    if (Build.VERSION.SDK_INT >= 34) {
                        val ipv4 = info.hostAddresses.firstOrNull {
                            Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$")
                                .matcher(it.hostAddress).matches()
                        }
                        var address = ipv4?.hostAddress ?: ""
                        if (address == "") {
                            val nonLinkLocal = info.hostAddresses.firstOrNull { !it.isLinkLocalAddress }
                            if (nonLinkLocal != null) {
                                address = nonLinkLocal.hostAddress ?: ""
                            }
                        }
                        if (address == "") {
                            if (!info.hostAddresses.isEmpty()) {
                                val first = info.hostAddresses.first().hostAddress
                                if (first != null) {
                                    host = first
                                }
                            } else {
                                host = address
                            }
                        } else {
                            host = address
                        }
                    } else {
                        val hostAddress = info.host.hostAddress
                        if (hostAddress != null) {
                            host = hostAddress
                        }
                    }
                    scanInfo.host = host
                    scanInfo.serviceName = info.serviceName
                    scanInfo.port = info.port.toString()
                    scanInfo.httpPort = httpPort
                    scanInfo.httpsEnabled = httpsEnabled.equals("Yes", ignoreCase = true)
                    scanInfo.httpEnabled = httpEnabled.equals("Yes", ignoreCase = true)
                    scanInfo.canWol = wol.equals("Yes", ignoreCase = true)
                    scanInfo.httpsPort = httpsPort
                    scanInfo.version = version
                    scanInfo.hostId = hostId
                    scanInfo.serialNumber = serialNumber
                    scanInfo.netif = netif
                    scanInfo.model = model
                    scanInfo.serviceType = info.serviceType
                    return scanInfo
                } catch (e: Exception) {
                    return null
                }
            }
            return null
        }

        /**
         * Describes a component that provides only LibraryEntry, with no dependencies or events,
         * made by a factory holding the given name and version. The sets are copied into new
         * HashSets before being handed over.
         */
        @JvmStatic
        fun libraryComponent(name: String, version: String): ComponentSpec {
            val library = LibraryEntry(name, version)
            val providedTypes = HashSet<Any?>()
            val dependencies = HashSet<Any?>()
            val publishedEvents = HashSet<Any?>()
            providedTypes.add(QualifiedType.of(LibraryEntry::class.java))
            val factory = ComponentFactory(7, library)
            return ComponentSpec(null, HashSet(providedTypes), HashSet(dependencies), 0, 1, factory, publishedEvents)
        }

        @JvmStatic
        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        /**
         * Reads a composition-local value for a modifier node. The node must be attached, because
         * only an attached node has a layout node whose local map can be read.
         */
        @JvmStatic
        fun currentValueOf(consumer: LocalConsumerNode, local: CompositionLocal<*>): Any? {
            if (!(consumer as ModifierNode).node.isAttached) {
                StateChecks.fail("Cannot read CompositionLocal because the Modifier node is not currently attached.")
            }
            val localValues = ColorUtils.requireLayoutNode(consumer).localMap as LocalValues
            return RuntimeHelpers.readLocal(localValues, local)
        }

        /**
         * True if current equals expectedValue, or if current is one balanced pair of outer
         * parentheses whose trimmed inside equals it. "(abc)" and "( abc )" match "abc"; "((abc))"
         * matches "(abc)"; "(a)(b)" and "(a" do not.
         */
        @JvmStatic
        fun matchesParenthesized(current: String, expectedValue: String?): Boolean {
            if (current == expectedValue) return true
            val length = current.length
            if (length == 0) return false

            var nestingLevel = 0
            var position = 0

            while (position < length) {
                val ch = current[position]
                // position is incremented here, so the first character is tested for '(' and later
                // checks see the index after the current character.
                val isStartOfNestedValue = position++ == 0
                if (isStartOfNestedValue && ch != '(') return false

                when (ch) {
                    '(' -> {
                        nestingLevel++
                    }
                    ')' -> {
                        // Returning to depth 0 must happen only at the final character; otherwise
                        // a second group follows and the string is rejected.
                        if (--nestingLevel == 0) {
                            if (position != length) return false
                        }
                    }
                }
            }

            val parenthesesIsMatching = (nestingLevel == 0)
            if (parenthesesIsMatching) {
                // Only the one outer pair is stripped; inner parentheses stay and take part in the
                // comparison.
                val valueUnwrapped = current.substring(1, length - 1).trim()
                return valueUnwrapped == expectedValue
            }

            return false
        }

        /**
         * Paints each paragraph, then moves the canvas down by its height so the next one starts
         * below it. The translations add up, so the canvas is left shifted by the total height and
         * the caller must restore it.
         */
        @JvmStatic
        fun drawParagraphs(
            layout: ParagraphStack,
            c: PaintCanvas,
            brush: BrushSource,
            pos: Float,
            shadow: ShadowStyle?,
            textDecoration: DecorationStyle?,
            drawStyle: DrawStyleSpec?
        ) {
            val paragraphs = layout.paragraphInfos
            for (i in 0 until paragraphs.size) {
                val paragraph = paragraphs[i] as ParagraphInfo
                paragraph.paragraph.paint(
                    c,
                    brush,
                    pos,
                    shadow,
                    textDecoration,
                    drawStyle
                )
                c.translate(0f, paragraph.paragraph.height())
            }
        }

        /**
         * Drops every trigger whose name starts with the case-sensitive prefix. Names are
         * collected first and the query statement is closed by use before any DROP runs, so the
         * schema is not changed while sqlite_master is still being stepped.
         */
        @JvmStatic
        fun dropFtsSyncTriggers(connection: DbConnection) {
            val existingTriggers = buildList(10) {
                connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
                    while (statement.step()) {
                        add(statement.getText(0))
                    }
                }
            }
            for (trigger in existingTriggers) {
                if (trigger.startsWith("room_fts_content_sync_", false)) {
                    RuntimeHelpers.execSql(connection, "DROP TRIGGER IF EXISTS ".concat(trigger))
                }
            }
        }

        @JvmStatic
        fun isSameValue(a: Long, b: Long): Boolean {
            return a == b
        }

        /**
         * Binary-searches paragraphs by character index, each covering [startIndex, endIndex).
         * Example: [0,5) and [5,9) put index 5 in paragraph 1. An index past the last end, or one
         * with no containing paragraph, is reported through Debug.report. The search result is
         * still returned, negative as -(insertion point + 1) when not found.
         */
        @JvmStatic
        fun findParagraphIndex(i: Int, paragraphs: List<ParagraphInfo>): Int {
            val length = paragraphs[paragraphs.lastIndex].endIndex
            if (i > paragraphs[paragraphs.lastIndex].endIndex)
            {

                Debug.report("Index $i should be less or equal than last line's end $length")
            }

            var lo = 0
            var hi: Int = paragraphs.size - 1
            while (true) {
                if (lo > hi) {
                    lo = -(lo + 1)
                    break
                }

                // Shifting the sum unsigned halves it correctly even if lo + hi overflows Int.
                val mid = ((lo + hi) ushr 1)
                val midVal: ParagraphInfo = paragraphs.get(mid)
                val cmp = if ((midVal.startIndex > i)) {
                    1
                } else if ((midVal.endIndex <= i)) {
                    -1
                } else {
                    0
                }

                if (cmp < 0) {
                    lo = mid + 1
                } else if (cmp > 0) {
                    hi = mid - 1
                } else {
                    lo = mid
                    break
                }
            }

            val paragraphIndex = lo
            if ((paragraphIndex >= 0 && paragraphIndex < paragraphs.size)) {
                return paragraphIndex
            }
            Debug.report("Found paragraph index $paragraphIndex should be in range [0, ${paragraphs.size}).\nDebug info: index=$i, paragraphs=[${paragraphs.joinToString()}]")

            return paragraphIndex
        }

        @JvmStatic
        fun findLineIndex(i: Int, paragraphs: List<ParagraphInfo>): Int {
            var lo = 0
            var hi = paragraphs.size - 1
            while (lo <= hi) {
                // Infix ushr binds more loosely than +, so this is (lo + hi) ushr 1.
                val mid = lo + hi ushr 1
                val paragraph = paragraphs[mid]
                val startIndexComparisonResult =
                    if (paragraph.startLineIndex > i) 1 else if (paragraph.endLineIndex <= i) -1 else 0

                if (startIndexComparisonResult < 0) lo =
                    mid + 1 else if (startIndexComparisonResult > 0) hi = mid - 1 else
                    return mid
            }
            // lo is insertion point which is one more than `mid`, convert it to negative insertion
            // point
            return -(lo + 1)
        }

        /**
         * Climbs parent() to the topmost box. If that box is a NodeLayer, it then climbs wrappedBy
         * to the outermost wrapper, whose coordinates include every wrapping layer.
         */
        @JvmStatic
        fun findRootCoordinates(coordinates: LayoutBox): LayoutBox {
            var current = coordinates
            var parent = current.parent()
            while (parent != null) {
                current = parent
                parent = current.parent()
            }
            val coordinator = current as? NodeLayer ?: return current
            var root = coordinator
            var next = coordinator.wrappedBy
            while (next != null) {
                root = next
                next = root.wrappedBy
            }
            return root
        }

        /**
         * A non-empty collection becomes an indented block, one element per line separated by
         * commas, followed by "},". An empty one gives " }" with no trailing comma.
         */
        @JvmStatic
        fun formatEntries(collection: Collection<*>): String {
            if (!collection.isEmpty()) {
                return IndentText.indent(collection.joinToString(",\n", "\n", "\n")) + "},"
            }
            return " }"
        }

        /**
         * Like libraryComponent, but declares a required Context dependency and uses a factory
         * that gets the name and a version extractor. interfaces is empty, so LibraryEntry is the
         * only provided type.
         */
        @JvmStatic
        fun contextLibraryComponent(name: String, extractor: VersionExtractor): ComponentSpec {
            val interfaces = arrayOf<Class<*>>()
            val providedTypes = HashSet<Any?>()
            val dependencies = HashSet<Any?>()
            val publishedEvents = HashSet<Any?>()
            providedTypes.add(QualifiedType.of(LibraryEntry::class.java))
            for (type in interfaces) {
                CoreUtils.requireNonNull(type, "Null interface")
                providedTypes.add(QualifiedType.of(type))
            }
            val dependency = DependencySpec.required(Context::class.java)
            // A component may not require a type it provides itself.
            if (providedTypes.contains(dependency.type)) {
                throw IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.")
            }
            dependencies.add(dependency)
            val factory = ContextFactory(2, name, extractor)
            return ComponentSpec(null, HashSet(providedTypes), HashSet(dependencies), 0, 1, factory, publishedEvents)
        }

        @JvmStatic
        fun touchFocusOwner(oy: NodeHolder) {
            val focusOwner = oy.node.coordinator?.layoutNode?.owner?.focusOwner
        }

        /**
         * Maps an extension string, lowercased with Locale.ROOT so results do not depend on the
         * device locale, to an avatar icon. Image, video and audio groups get their own icons;
         * anything else gets the generic file icon.
         */
        @JvmStatic
        fun getMediaIconRes(mime: String): Int {
            return when (mime.lowercase(Locale.ROOT)) {
                "jpg", "jpeg", "bmp", "gif" -> R.drawable.ic_avatar_picture

                "webp", "png", "heic", "ico", "jpe", "tif", "tiff" -> R.drawable.ic_avatar_picture

                "qt", "rm", "tp", "ts", "3g2", "3gp", "asf", "avi", "dat", "f4v", "flv", "m2t", "m2v", "m4v",
                "mkv", "mlp", "mp4", "mov", "mpe", "mpg", "mts", "ogv", "swf", "trp", "vdr", "vob", "wmv",
                "divx", "m2ts", "mpeg", "rmvb", "webm" -> R.drawable.ic_avatar_video

                "aac", "ac3", "aif", "ape", "m4a", "mid", "mp3", "ogg", "wav", "wma", "aifc", "aiff",
                "flac" -> R.drawable.ic_avatar_music

                else -> R.drawable.ic_avatar_files
            }
        }

        /**
         * Works on adjacent bit pairs: each bit of the first mask sits just below a bit of the
         * second. In each pair the lower bit becomes the OR of the two and the upper bit their
         * AND, and bits outside both masks pass through. Example: 4 becomes 2, while 6 and 2 stay
         * the same.
         */
        @JvmStatic
        fun interleaveBits(value: Int): Int {
            val low = value and 0x12492492
            val high = value and 0x24924924
            return (value and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
        }

        /**
         * Unsigned hex of v without leading zeros, one digit per 4-bit nibble taken from
         * HexDigits.digits. Example: 26 gives digits[1] then digits[10]. A negative v always gives
         * eight digits.
         */
        @JvmStatic
        fun toHexString(v: Int): String {

            // Stripping leading zeros below would otherwise leave an empty string for 0.
            if (v == 0) {
                return "0";
            }

            val digits = HexDigits.digits
            val c7 = digits[v shr 28 and 0x0f]
            val c6 = digits[v shr 24 and 0x0f]
            val c5 = digits[v shr 20 and 0x0f]
            val c4 = digits[v shr 16 and 0x0f]
            val c3 = digits[v shr 12 and 0x0f]
            val c2 = digits[v shr 8 and 0x0f]
            val c1 = digits[v shr 4 and 0x0f]
            val c0 = digits[v and 0x0f]

            val charArray = charArrayOf(c7, c6, c5, c4, c3, c2, c1, c0)
            var startIndex = 0
            while (startIndex < 8 && charArray[startIndex] == '0') {
                startIndex++
            }
            return String(charArray, startIndex, 8 - startIndex);
        }
    }
}
