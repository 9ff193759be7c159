/*
 * Holds two untyped slots whose meaning is fixed by an integer variant chosen in each constructor,
 * and reuses them across unrelated jobs. These jobs include a cross-process file lock, a
 * Room-style connection wrapper, keyed lock release, emoji-aware EditText helpers, progress
 * drawable tinting, action mode callbacks, callback dispatch through executors, messaging intent
 * delivery, and the login request and address candidate lists for a NAS entity. Each method casts
 * primary and secondary to the types its variant stores. Calling a method on an instance built for
 * another variant fails with a ClassCastException, so the constructor and the method must match.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.BitmapShader
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.AbsSeekBar
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustorfcm.database.ReceiverDatabase_Impl
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

/**
 * Multi-purpose holder whose meaning of [primary] and [secondary] depends on [variant].
 */
class LoginPrefsHolder : SqlDriver, FileEncoder, CallAdapterBridge, CallCallback {
    /**
     * Shared state for the static helpers: the lazily created service binding, a lock guarding it,
     * and the attribute list read by the seek bar styling path.
     */
    companion object {
        @JvmField
        var serviceBinding: ServiceBinding? = null

        @JvmField
        @Volatile
        var instance: LoginPrefsHolder? = null

        /**
         * The order matters: applyStyleAttributes reads index 0 as the indeterminate drawable and
         * index 1 as the progress drawable.
         */
        @JvmField
        val progressAttrs = intArrayOf(
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
        )

        @JvmField
        val LOCK: Any = Any()

        @JvmField
        val defaultAction = IndexedAction(23)

        @JvmStatic
        fun buildUrl(protocol: String, host: String, port: String): String {
            // IPv6 hosts have to be bracketed inside a URL
            val hostPart = if (HostUtils.isIpv6(host)) "[$host]" else host
            return "$protocol$hostPart:$port/"
        }

        /**
         * Blocks on an exclusive lock over a file in the app's files directory, so only one
         * process at a time passes this point. It returns a variant 22 holder with the channel in
         * primary and the lock in secondary, for releaseProcessLock. On an IOException, an Error
         * or an OverlappingFileLockException it logs, releases whatever was obtained and returns
         * null, so callers must go on without the lock.
         */
        @JvmStatic
        fun acquireProcessLock(context: Context): LoginPrefsHolder? {
            var channel: FileChannel? = null
            var fileLock: FileLock? = null
            return try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(lockFile, "rw").channel
                fileLock = channel.lock()
                LoginPrefsHolder(22, channel, fileLock)
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                try { fileLock?.release() } catch (_: IOException) {}
                try { channel?.close() } catch (_: IOException) {}
                null
            } catch (e: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                try { fileLock?.release() } catch (_: IOException) {}
                try { channel?.close() } catch (_: IOException) {}
                null
            } catch (e: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                try { fileLock?.release() } catch (_: IOException) {}
                try { channel?.close() } catch (_: IOException) {}
                null
            }
        }

        /**
         * Gets or creates the single shared ServiceBinding under LOCK and sends the intent through
         * it. With holdWakeLock set, it returns an already completed task with -1 and does not
         * wait for delivery. Otherwise it returns the send task mapped through ResultMapper.
         */
        @JvmStatic
        fun bindMessagingService(context: Context, intent: Intent, holdWakeLock: Boolean): PendingTask {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Binding to service")
            }
            val binding = synchronized(LOCK) {
                if (serviceBinding == null) {
                    serviceBinding = ServiceBinding(context)
                }
                serviceBinding!!
            }
            // The wakeful extra marks an intent that already holds the wake lock, so resending the
            // same intent does not acquire it a second time. The release listener is attached to
            // the send task so the lock is dropped once delivery completes.
            if (holdWakeLock) {
                if (ServiceRequest.getInstance().canUseWakeLock(context)) {
                    synchronized(WakeLockHolder.LOCK) {
                        WakeLockHolder.init(context)
                        val wasWakeful = intent.getBooleanExtra(
                            "com.google.firebase.iid.WakeLockHolder.wakefulintent",
                            false
                        )
                        intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true)
                        if (!wasWakeful) {
                            WakeLockHolder.wakeLock.acquire(WakeLockHolder.wakeLockTimeout)
                        }
                        val task = binding.send(intent)
                        val releaser = WakeLockReleaser(0, intent)
                        val listener = CompleteListener(TaskExecutors.immediate, releaser)
                        task.listenerQueue.add(listener)
                        // Runs the listener right away if the send task had already finished
                        // before the listener was added.
                        task.flushIfComplete()
                    }
                } else {
                    binding.send(intent)
                }
                return TaskUtils.forResult(-1)
            }
            return binding.send(intent).continueWith(TaskExecutor(2), ResultMapper(5))
        }

        /**
         * Decodes through ImageDecoder with the requested size and options. Only an
         * AnimatedImageDrawable is accepted, and any other drawable type makes the method fail
         * with an IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: DecodeOptions
        ): AnimatedDrawableResource {
            val drawable = ImageDecoder.decodeDrawable(source, DecodeListener(width, height, options))
            if (drawable is AnimatedImageDrawable) {
                return AnimatedDrawableResource(0, drawable)
            }
            throw IOException(
                "Received unexpected drawable type for animated image, failing: $drawable"
            )
        }

        /**
         * Picks the port by scheme. For HTTPS, a non-empty portHttps wins; otherwise the generic
         * port is used, or "8001" if that is null. For HTTP, a null portHttp gives "8000" at once,
         * an empty one falls back to port or "8000", and any other value is used as is.
         */
        @JvmStatic
        fun resolveServerPort(entity: NasLoginInfoEntity): String {
            return if (entity.isUseHttps) {
                val port = entity.portHttps
                if (port != null && port != "") port
                else entity.port ?: "8001"
            } else {
                val port = entity.portHttp
                if (port != "") port ?: "8000"
                else entity.port ?: "8000"
            }
        }
    }

    /**
     * Fixed at construction, and selects both the stored types and which branch of
     * applyStyleAttributes and toString runs.
     */
    @JvmField
    val variant: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * Generic constructor that stores both slots as given.
     */
    constructor(variant: Int, primary: Any?, secondary: Any?) {
        this.variant = variant
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The Boolean only selects this overload. It takes its arguments in the opposite order but
     * assigns each to its named slot.
     */
    constructor(variant: Int, secondary: Any?, primary: Any?, swapped: Boolean) {
        this.variant = variant
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Leaves both slots null.
     */
    constructor(variant: Int, unused: Boolean) {
        this.variant = variant
    }

    /**
     * The handler argument is not stored. Only the path and the adapter are kept.
     */
    constructor(path: String, adapter: ValueAdapter, handler: ResponseHandler) {
        variant = 6
        secondary = path
        primary = adapter
    }

    /**
     * The secondary value is created lazily through the provider function and is not computed
     * here.
     */
    constructor(api: NasApiService) {
        variant = 8
        primary = api
        secondary = CommonUtils.lazyValue(ProviderFunction(5))
    }

    constructor(context: Context, entity: NasLoginInfoEntity) {
        variant = 21
        primary = context
        secondary = entity
    }

    /**
     * Pairs the receiver database with a fresh callbacks object in secondary.
     */
    constructor(database: ReceiverDatabase_Impl) {
        variant = 0
        primary = database
        secondary = DatabaseCallbacks(3)
    }

    /**
     * Sets up the counter and flag used by tryBlock and unblock. The counter starts at 0 and the
     * flag starts as false.
     */
    constructor(owner: BlockOwner) {
        variant = 19
        primary = AtomicInteger(0)
        secondary = AtomicBoolean(false)
    }

    constructor(layout: ConstraintLayout, field: MaterialAutoCompleteTextView, input: TextInputEditText) {
        variant = 27
        primary = field
        secondary = input
    }

    /**
     * Only the seek bar is stored. secondary stays null until wrapProgressDrawable finds the first
     * bitmap.
     */
    constructor(seekBar: AbsSeekBar) {
        variant = 1
        primary = seekBar
    }

    /**
     * Variant 29 installs a text watcher and a shared editable factory on the field. Any other
     * variant only attaches an EmojiHelper.
     */
    constructor(editText: EditText, variant: Int) {
        this.variant = variant
        when (variant) {
            29 -> {
                primary = editText
                val watcher = EmojiWatcher(editText)
                secondary = watcher
                editText.addTextChangedListener(watcher)
                // Double-checked creation of the process-wide factory. The reflective class lookup
                // may fail silently, and the factory is still published.
                if (WatcherEditableFactory.instance == null) {
                    synchronized(WatcherEditableFactory.LOCK) {
                        if (WatcherEditableFactory.instance == null) {
                            val factory = WatcherEditableFactory()
                            try {
                                WatcherEditableFactory.watcherClass = Class.forName(
                                    "android.text.DynamicLayout\$ChangeWatcher",
                                    false,
                                    WatcherEditableFactory::class.java.classLoader
                                )
                            } catch (e: Throwable) {
                            }
                            WatcherEditableFactory.instance = factory
                        }
                    }
                }
                editText.setEditableFactory(WatcherEditableFactory.instance)
            }
            else -> {
                primary = editText
                secondary = EmojiHelper(editText)
            }
        }
    }

    constructor(context: Context) {
        variant = 2
        primary = context
        secondary = TaskExecutor(2)
    }

    /**
     * Wraps another driver. open() routes through it after taking the locks the helper requires.
     */
    constructor(helper: DatabaseOpenHelper, actual: SqlDriver) {
        variant = 13
        secondary = helper
        primary = actual
    }

    constructor(containerPadding: PaddingSpec, contentPadding: PaddingSpec) {
        variant = 25
        primary = containerPadding
        secondary = contentPadding
    }

    /**
     * Rejects a reversed range. A start of 5 with an end of 3 throws an IllegalArgumentException,
     * while equal bounds are allowed.
     */
    constructor(start: RangeBound, end: RangeBound) {
        variant = 18
        if (!(start.value <= end.value)) {
            throw IllegalArgumentException()
        }
        primary = start
        secondary = end
    }

    /**
     * Variant 20 starts a versioned state at Int.MIN_VALUE, so incrementValue counts up from
     * there. Variant 26 gets two tracked sets, 28 gets a lock map and pool, and every other value
     * gets two empty Rects.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            20 -> {
                val state = StateFlows.create(VersionedValue(Int.MIN_VALUE, null))
                primary = state
                secondary = StateView(1, state)
            }
            26 -> {
                primary = TrackedSet(13)
                secondary = TrackedSet(13)
            }
            28 -> {
                primary = HashMap<Any?, Any?>()
                secondary = LockPool(12)
            }
            else -> {
                primary = Rect()
                secondary = Rect()
            }
        }
    }

    /**
     * Counterpart to acquireProcessLock. It releases the lock before closing its channel. An
     * IOException is logged and swallowed, so the caller cannot tell whether release failed.
     */
    fun releaseProcessLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Replaces the state with a new VersionedValue whose version is one higher and which carries
     * the given value. For example, starting from Int.MIN_VALUE, the first call yields
     * Int.MIN_VALUE + 1.
     */
    fun incrementValue(value: Any?) {
        val state = primary as StateHolder
        val current = state.value as VersionedValue
        val newValue = VersionedValue((current.version as Number).toInt() + 1, value)
        state.updateState(null, newValue)
    }

    /**
     * Reaches the EmojiWatcher through the helper's owner holder. It acts only when the flag
     * actually changes.
     */
    fun setEmojiCompatEnabled(enabled: Boolean) {
        val watcher = ((secondary as EmojiHelper).owner as LoginPrefsHolder).secondary as EmojiWatcher

        if (watcher.enabled != enabled) {
            // Unregisters the pending init callback from the loader under its write lock, so the
            // loader does not call back into a watcher whose state is being changed.
            if (watcher.initCallback != null) {
                val loader = EmojiLoader.get()
                val initCallback = watcher.initCallback
                CommonUtils.checkNotNull(initCallback, "initCallback cannot be null")
                val lock = loader.initLock
                lock.writeLock().lock()
                try {
                    loader.initCallbacks.remove(initCallback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.enabled = enabled
            // On enabling, it reprocesses the current text against the loader's present state, so
            // text typed while disabled is handled too.
            if (enabled) {
                EmojiWatcher.processText(watcher.editText, EmojiLoader.get().getLoadState())
            }
        }
    }

    /**
     * Rebuilds a progress drawable so bitmaps tile and clip correctly. A LayerDrawable is copied
     * layer by layer, recursing into each child, and only the progress and secondary progress
     * layers count as progress layers. A bitmap becomes a rounded ShapeDrawable with a repeating
     * shader, wrapped in a ClipDrawable when it is a progress layer. TintDrawable instances and
     * other types are returned unchanged.
     */
    fun wrapProgressDrawable(drawable: Drawable?, isProgressLayer: Boolean): Drawable? {
        if (drawable is TintDrawable) {
            return drawable
        }
        if (drawable is LayerDrawable) {
            val numberOfLayers = drawable.numberOfLayers
            val drawables = arrayOfNulls<Drawable>(numberOfLayers)
            for (i in 0 until numberOfLayers) {
                val id = drawable.getId(i)
                drawables[i] = wrapProgressDrawable(
                    drawable.getDrawable(i),
                    id == android.R.id.progress || id == android.R.id.secondaryProgress
                )
            }
            val layerDrawable = LayerDrawable(drawables)
            // Copies the id, gravity, size and all inset values so the new layer list lays out
            // exactly like the source.
            for (i in 0 until numberOfLayers) {
                layerDrawable.setId(i, drawable.getId(i))
                layerDrawable.setLayerGravity(i, drawable.getLayerGravity(i))
                layerDrawable.setLayerWidth(i, drawable.getLayerWidth(i))
                layerDrawable.setLayerHeight(i, drawable.getLayerHeight(i))
                layerDrawable.setLayerInsetLeft(i, drawable.getLayerInsetLeft(i))
                layerDrawable.setLayerInsetRight(i, drawable.getLayerInsetRight(i))
                layerDrawable.setLayerInsetTop(i, drawable.getLayerInsetTop(i))
                layerDrawable.setLayerInsetBottom(i, drawable.getLayerInsetBottom(i))
                layerDrawable.setLayerInsetStart(i, drawable.getLayerInsetStart(i))
                layerDrawable.setLayerInsetEnd(i, drawable.getLayerInsetEnd(i))
            }
            return layerDrawable
        } else if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // Only the first bitmap seen is remembered in secondary. Later bitmaps do not replace
            // it.
            if (secondary == null) {
                secondary = bitmap
            }
            // All eight corner radii are set to 5, giving equally rounded corners.
            val radii = FloatArray(8)
            Arrays.fill(radii, 5.0f)
            val shapeDrawable = ShapeDrawable(RoundRectShape(radii, null, null))
            // The shader repeats horizontally and clamps vertically, so the bitmap tiles along the
            // bar's length.
            val shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
            shapeDrawable.paint.shader = shader
            shapeDrawable.paint.colorFilter = drawable.paint.colorFilter
            return if (isProgressLayer) ClipDrawable(shapeDrawable, 3, 1) else shapeDrawable
        }
        return drawable
    }

    /**
     * Decrements the block counter raised by tryBlock. Going below zero means more unblock calls
     * than successful tryBlock calls, and it throws.
     */
    fun unblock() {
        synchronized(this) {
            (primary as AtomicInteger).decrementAndGet()
            if ((primary as AtomicInteger).get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    override fun open(fileName: String): SqlConnection {
        var path = fileName
        val helper = secondary as DatabaseOpenHelper
        if (path != ":memory:") {
            path = (helper.config as DatabaseConfig).context.getDatabasePath(path).absolutePath
        }
        // The flag is true only for a file database that is neither initialized nor being
        // initialized. An in-memory or already configured database skips cross-process locking.
        val lock = ConnectionLock(path, !helper.initialized && !helper.initializing && path != ":memory:")
        val threadLock = lock.threadLock
        threadLock.lock()
        val processLock = lock.processLock
        try {
            try {
                processLock?.acquire()
            } catch (e: Throwable) {
                throw IllegalStateException(
                    "Unable to open database '" + path +
                        "'. Was a proper path / name used in Room's database builder?",
                    e
                )
            }
            try {
                // Opening again while configuration is in progress means a callback reached back
                // into the database. That case fails at once instead of recursing.
                if (helper.initializing) {
                    throw IllegalStateException(
                        "Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?"
                    )
                }
                val connection = (primary as SqlDriver).open(path)
                if (!helper.initialized) {
                    try {
                        // The finally block clears the flag even when configuration throws, so a
                        // later open is not wrongly rejected as recursive.
                        helper.initializing = true
                        DatabaseOpenHelper.configureDatabase(helper, connection)
                    } finally {
                        helper.initializing = false
                    }
                } else {
                    // Write-ahead logging gets NORMAL synchronous mode and any other journal mode
                    // gets FULL, so this depends on the configured mode.
                    if ((helper.config as DatabaseConfig).journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                        SqlUtils.execute(connection, "PRAGMA synchronous = NORMAL")
                    } else {
                        SqlUtils.execute(connection, "PRAGMA synchronous = FULL")
                    }
                    DatabaseOpenHelper.applyConnectionDefaults(connection)
                    (helper.callback as OpenCallback).onOpen(connection)
                }
                return connection
            } finally {
                // The cross-process lock file is closed once opening is done, whether or not it succeeded
                if (processLock != null) {
                    // The finally block clears the channel reference even if close throws, so a
                    // closed channel is never reused.
                    val channel = processLock.channel
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            processLock.channel = null
                        }
                    }
                }
            }
        } finally {
            // The thread lock is released last, after the process lock file has been closed.
            threadLock.unlock()
        }
    }

    /**
     * With addToBoth, the item goes into both sets. Otherwise it goes into secondary only when
     * primary does not already hold it. hasPendingLayers reports true while either set is
     * non-empty.
     */
    fun recordChange(item: TrackedItem, addToBoth: Boolean) {
        val secondarySet = secondary as TrackedSet
        val primarySet = primary as TrackedSet
        if (addToBoth) {
            primarySet.add(item)
            secondarySet.add(item)
            return
        }
        if (!(primarySet.items as ItemSet).contains(item)) {
            secondarySet.add(item)
        }
    }

    /**
     * Extracts the bitmap from the drawable resource, wraps it with the stored pool, and delegates
     * the write to the stored bitmap encoder.
     */
    override fun encode(data: Any, file: File, options: DecodeOptions): Boolean {
        val resource = data as DrawableResource
        val encoder = secondary as BitmapEncoder
        val bitmap = (resource.get() as BitmapDrawable).bitmap
        val pool = primary as BitmapPool
        return encoder.encode(BitmapResource(pool, bitmap), file, options)
    }

    /**
     * Posts the failure to the callback on the call's callback executor instead of invoking it on
     * the calling thread. The final argument 1 marks the failure path, against 0 in onResponse.
     */
    override fun onFailure(call: RemoteCall, t: Throwable) {
        val executor = (secondary as ExecutorCall).callbackExecutor
        val callback = primary as CallCallback
        executor.execute(CallbackRunnable(this, callback, t, 1))
    }

    /**
     * Increments the counter and returns true, unless the flag in secondary is set, in which case
     * it returns false and the counter is unchanged. Each true result must be matched by one
     * unblock.
     */
    fun tryBlock(): Boolean {
        synchronized(this) {
            if ((secondary as AtomicBoolean).get()) return false
            (primary as AtomicInteger).incrementAndGet()
            return true
        }
    }

    /**
     * Builds the login form for the stored entity. A clone becomes the request's entity, with its
     * passport flag set when a passport is present. The account is lowercased with the default
     * locale.
     */
    fun buildLoginRequest(url: String): ServiceRequest {
        val context = primary as Context
        val source = secondary as NasLoginInfoEntity

        val entity = source.clone()
        val passport = entity.passport
        entity.isUsePassport = passport != null && passport.length > 0

        val account = source.account.lowercase(Locale.getDefault())

        val mapBody = HashMap<String, String?>()
        mapBody["act"] = "login"
        mapBody["account"] = account
        mapBody["stay"] = "yes"

        // A non-empty passport replaces the password and sets two-step-auth to false. Without one,
        // the password branch below sets it to true.
        if (source.passport != null && !source.passport.equals("")) {
            mapBody["passport"] = source.passport ?: ""
            mapBody["two-step-auth"] = "false"
        } else {
            CredentialStore.init(context)

            // An empty saved password counts as none. The entity's own password is then used, or
            // an empty string if that is null as well.
            val saved = CredentialStore.getSavedPassword(source.hostId, account)
            var pw: String? = saved
            if (saved.length <= 0) pw = null
            if (pw == null) {
                pw = source.password ?: ""
            }

            mapBody["password"] = pw
            mapBody["two-step-auth"] = "true"
        }

        // The verification code is sent only when it is non-empty.
        if (source.verifyCode != null && source.verifyCode != "") {
            mapBody["verifycode"] = source.verifyCode
        }

        val request = ServiceRequest()
        request.context = context
        request.entity = entity
        request.params = mapBody
        request.url = url
        return request
    }

    override fun encodeStrategy(options: DecodeOptions): Int {
        return 2
    }

    /**
     * Collects level 1 candidates with no delay. The entity's IPv4 list comes first, skipping the
     * all-zero entry, then the IPv6 local list read from the entity loaded by the scoped task,
     * skipping entries equal to the text "null". Any exception stops the collection and returns
     * the candidates gathered so far.
     */
    suspend fun localAddresses(): ArrayList<AddressCandidate> {
        val source = secondary as NasLoginInfoEntity
        val list = ArrayList<AddressCandidate>()
        try {
            val protocol = if (source.isUseHttps) "https://" else "http://"
            val entity = source.clone()
            // The port is resolved once from the clone and shared by every candidate.
            val port = resolveServerPort(entity)
            if (entity.ipArray != null) {
                for (ip in IpListParser.parse(entity.ipArray)!!) {
                    if (ip != "0.0.0.0") {
                        val url = buildUrl(protocol, ip, port)
                        entity.ipUrl = url
                        val candidate: AddressCandidate = UrlCandidate(entity, url)
                        candidate.level = 1
                        candidate.delay = 0L
                        list.add(candidate)
                    }
                }
            }
            // IPv6 local addresses come from the entity loaded by the scoped task
            val loaded = Scopes.runScoped(NasInfoLoader(this, null)) as NasLoginInfoEntity?
            val ipv6Local = loaded?.ipv6LocalArray
            if (ipv6Local != null) {
                val ips = IpListParser.parse(ipv6Local)
                if (ips != null) {
                    for (ip in ips) {
                        if (ip != "null") {
                            val url = buildUrl(protocol, ip, port)
                            entity.ipUrl = url
                            val candidate: AddressCandidate = UrlCandidate(entity, url)
                            candidate.level = 1
                            candidate.delay = 0L
                            list.add(candidate)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
        return list
    }

    /**
     * Collects level 2 candidates in this order: the WAN IP, the global IPv6 addresses from the
     * loaded entity, DDNS, then the cloud id host. Each delay comes from the matching field of
     * extraConfig, or 0 when extraConfig is null. The cloud id candidate reuses the DDNS delay. An
     * exception ends collection early, as in localAddresses.
     */
    suspend fun remoteAddresses(extraConfig: ExtraConfigData?): ArrayList<AddressCandidate> {
        val source = secondary as NasLoginInfoEntity
        val list = ArrayList<AddressCandidate>()
        try {
            val protocol = if (source.isUseHttps) "https://" else "http://"
            val port = resolveServerPort(source)
            val entity = source.clone()
            val wanIp = entity.wanIp
            // An empty WAN IP or the all-zero address adds no candidate.
            if (wanIp != null && wanIp.length > 0 && entity.wanIp != "0.0.0.0") {
                val url = buildUrl(protocol, wanIp, port)
                val candidate: AddressCandidate = UrlCandidate(entity, url)
                candidate.level = 2
                candidate.delay = if (extraConfig != null) extraConfig.wanDelay else 0L
                list.add(candidate)
            }
            val loaded = Scopes.runScoped(NasInfoLoader(this, null)) as NasLoginInfoEntity?
            val ipv6Global = loaded?.ipv6GlobalArray
            if (ipv6Global != null) {
                val ips = IpListParser.parse(ipv6Global)
                if (ips != null) {
                    for (ip in ips) {
                        if (ip != "null") {
                            val url = buildUrl(protocol, ip, port)
                            entity.ipUrl = url
                            val candidate: AddressCandidate = UrlCandidate(entity, url)
                            candidate.level = 2
                            candidate.delay = if (extraConfig != null) extraConfig.ipv6Delay else 0L
                            list.add(candidate)
                        }
                    }
                }
            }
            val ddnsEntity = source.clone()
            val ddns = ddnsEntity.ddns
            if (ddns != null && ddns.length > 0) {
                val url = buildUrl(protocol, ddns, port)
                val candidate: AddressCandidate = UrlCandidate(ddnsEntity, url)
                candidate.level = 2
                candidate.delay = if (extraConfig != null) extraConfig.ddnsDelay else 0L
                list.add(candidate)
            }
            // The cloud id is turned into a host name by adding the fixed suffix, and it gets its
            // own clone so its ipUrl is separate.
            if (source.cloudId != null && source.cloudId != "") {
                val cloudEntity = source.clone()
                val url = buildUrl(protocol, cloudEntity.cloudId + ".cloud-id.example", port)
                cloudEntity.ipUrl = url
                val candidate: AddressCandidate = UrlCandidate(cloudEntity, url)
                candidate.level = 2
                candidate.delay = if (extraConfig != null) extraConfig.ddnsDelay else 0L
                list.add(candidate)
            }
        } catch (e: Exception) {
            e.message
        }
        return list
    }

    /**
     * Returns candidates in order: local addresses first, then those derived from the entity's
     * host, then remote addresses when level is at least 2. A CloudIdCandidate is added at level 3
     * or more and a RelayCandidate at level 4 or more. Host candidates need a non-null entity
     * port, and that port is used as is, without resolveServerPort.
     */
    suspend fun candidateAddresses(level: Int): ArrayList<AddressCandidate> {
        val source = secondary as NasLoginInfoEntity
        val result = ArrayList<AddressCandidate>()
        result.addAll(localAddresses())
        val list = ArrayList<AddressCandidate>()
        try {
            val port = source.port
            if (port != null) {
                val protocol = if (source.isUseHttps) "https://" else "http://"
                val entity = source.clone()
                val host = entity.host
                // A host that textually appears in the NAS's own IPv6 local list, or that is a
                // dotted IPv4 address in its IPv4 list, becomes a single level 1 candidate in the
                // else branch.
                if (host != null && host.length > 0) {
                    // Hosts that are one of the NAS's own local addresses are reached directly
                    if (!(HostUtils.isIpv6(host) && source.ipv6LocalArray?.contains(host, false) == true) &&
                        !(Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$")
                            .matcher(host).matches() && source.ipArray?.contains(host, false) == true)
                    ) {
                        var handled = false
                        // Only a plain name, meaning not IPv6, not dotted IPv4, not equal to the
                        // DDNS name and not already ending with the cloud id suffix, takes the
                        // expanded path.
                        if (!HostUtils.isIpv6(host) &&
                            !Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$")
                                .matcher(host).matches() && source.ddns != host
                        ) {
                            val lowerHost = host.lowercase(Locale.ROOT)
                            if (!lowerHost.endsWith(".cloud-id.example", false)) {
                                // A plain name is tried as a host and as a cloud id
                                if (level >= 2) {
                                    val url = buildUrl(protocol, host, port)
                                    val candidate: AddressCandidate = UrlCandidate(entity, url)
                                    candidate.level = 2
                                    candidate.delay = 0L
                                    list.add(candidate)
                                    val cloudUrl = buildUrl(
                                        protocol,
                                        String.format("%s%s", host, ".cloud-id.example"),
                                        port
                                    )
                                    val cloudCandidate: AddressCandidate = UrlCandidate(entity, cloudUrl)
                                    cloudCandidate.level = 2
                                    cloudCandidate.delay = 0L
                                    list.add(cloudCandidate)
                                }
                                if (level >= 3) {
                                    entity.cloudId = host
                                    val candidate: AddressCandidate = CloudIdCandidate(entity)
                                    candidate.level = 3
                                    list.add(candidate)
                                }
                                if (level >= 4) {
                                    entity.cloudId = host
                                    val candidate: AddressCandidate = RelayCandidate(entity)
                                    candidate.level = 4
                                    list.add(candidate)
                                }
                                handled = true
                            }
                        }
                        // IP literals, the DDNS name and already suffixed names get only a single
                        // level 2 URL candidate.
                        if (!handled && level >= 2) {
                            val url = buildUrl(protocol, host, port)
                            val candidate: AddressCandidate = UrlCandidate(entity, url)
                            candidate.level = 2
                            candidate.delay = 0L
                            list.add(candidate)
                        }
                    } else {
                        val url = buildUrl(protocol, host, port)
                        val candidate: AddressCandidate = UrlCandidate(entity, url)
                        candidate.level = 1
                        candidate.delay = 0L
                        list.add(candidate)
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
        result.addAll(list)
        if (level >= 2) {
            result.addAll(remoteAddresses(null))
        }
        // These level 3 and 4 candidates use the entity's own cloud id, in addition to any created
        // above from the host name.
        if (level >= 3) {
            val entity = source.clone()
            result.addAll(listOf<AddressCandidate>(CloudIdCandidate(entity)))
        }
        if (level >= 4) {
            val entity = source.clone()
            result.addAll(listOf<AddressCandidate>(RelayCandidate(entity)))
        }
        return result
    }

    /**
     * Returns the Type stored in primary.
     */
    override fun responseType(): Type {
        return primary as Type
    }

    /**
     * Calls the status CGI with the entity's session id and parses the body with StatusMapper.
     * Connection exceptions keep their own code, and every other Exception or Error becomes
     * ApiError 8888.
     */
    suspend fun checkStatus(entity: NasLoginInfoEntity, param: String): ApiResult {
        return try {
            val api = primary as NasApiService
            val response = api.callCgi("check-status", entity.sid, param)
            ResponseHandler.shared.parseBody(response, StatusMapper(this, entity, null))
        } catch (e: VelvezaConnectionException) {
            ApiError(e.code, e.message)
        } catch (e: Exception) {
            ApiError(8888, e.message)
        } catch (e: Error) {
            ApiError(8888, e.message)
        }
    }

    /**
     * Failures map to errors as in checkStatus. A success whose data is false throws a connection
     * exception with code 9203. Because this is outside the try, the caller receives that
     * exception. Any other result type becomes ApiError 9000.
     */
    suspend fun checkAppAccessible(entity: NasLoginInfoEntity, param: String): ApiResult {
        var result: ApiResult = try {
            val api = primary as NasApiService
            val response = api.callAppCgi("chk-app-accessible", entity.sid, param)
            ResponseHandler.shared.parseWith(response, AccessResultMapper(3, null, 0), AccessErrorMapper(2, null))
        } catch (e: VelvezaConnectionException) {
            ApiError(e.code, e.message)
        } catch (e: Exception) {
            ApiError(8888, e.message)
        } catch (e: Error) {
            ApiError(8888, e.message)
        }
        if (result is ApiSuccess) {
            if (!(result.data as Boolean)) {
                throw VelvezaConnectionException(9203, "insufficient access rights")
            }
        } else if (result !is ApiError) {
            result = ApiError(9000, null)
        }
        return result
    }

    /**
     * With no executor in secondary, the call is returned unchanged. Otherwise callbacks are
     * routed through an ExecutorCall on that executor.
     */
    override fun adapt(call: PendingCall): Any {
        val executor = secondary as Executor? ?: return call
        return ExecutorCall(executor, call)
    }

    /**
     * Decodes the Base64 raw payload into a byte array extra and removes the encoded one. Because
     * the intent itself is changed, a second pass finds nothing to decode.
     */
    fun handleRawIntent(intent: Intent): PendingTask {
        val encodedString = intent.getStringExtra("gcm.rawData64")
        if (encodedString != null) {
            val decoded = Base64.decode(encodedString, 0)
            intent.putExtra("rawData", decoded)
            intent.removeExtra("gcm.rawData64")
        }

        val context = primary as Context
        val executor = secondary as TaskExecutor

        // Apps targeting API 26 or above face background service start limits. A non-foreground
        // intent is therefore delivered by binding, and foreground or older-target intents go
        // through a service start with a fallback task.
        val targetsOreo = context.applicationInfo.targetSdkVersion >= 26
        val isForeground = (intent.flags and 0x10000000) != 0

        return if (targetsOreo && !isForeground) {
            bindMessagingService(
                context, intent, isForeground
            )
        } else {
            TaskUtils.call(executor, StartServiceCallable(context, intent, 1))
                .continueWithTask(executor, ForegroundFallback(context, intent, isForeground))
        }
    }

    /**
     * Decrements the waiting count on the keyed lock under the holder's monitor. At zero, it
     * removes the entry and returns the lock to the pool, which keeps at most ten. The actual
     * unlock happens after leaving the monitor, so releasing the lock never holds the holder's
     * monitor. A missing key or a count already at zero throws.
     */
    fun releaseKeyedLock(safeKey: String) {
        val lockData = synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            val locks = primary as HashMap<String, Any?>
            val found = locks[safeKey]
            Guards.requireNonNull(found, "Argument must not be null")
            val data = found as WriteLock

            check(data.interestedThreads > 0) {
                "Cannot release a lock that is not held, safeKey: $safeKey, interestedThreads: ${data.interestedThreads}"
            }
            data.interestedThreads -= 1
            if (data.interestedThreads == 0) {
                val removedLock = locks.remove(safeKey) as WriteLock
                // Checks that the entry removed from the map is the same lock that was just
                // decremented.
                check(removedLock == data) {
                    "Removed the wrong lock, expected to remove: $data, but actually removed: $removedLock, safeKey: $safeKey"
                }
                val pool = secondary as LockPool
                @Suppress("UNCHECKED_CAST")
                val deque = pool.pool as ArrayDeque<Any?>
                synchronized(deque) {
                    if (deque.size < 10) {
                        deque.offer(removedLock)
                    }
                }
            }
            data
        }
        lockData.lock.unlock()
    }

    /**
     * Number key listeners and listeners that are already wrapped are returned as they are, so the
     * wrapper is never applied twice. Null stays null.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        return when (listener) {
            is NumberKeyListener -> listener
            is EmojiKeyWrapper -> listener
            null -> null
            else -> EmojiKeyWrapper(listener)
        }
    }

    /**
     * Posts the response to the callback on the call's callback executor, with 0 marking the
     * success path.
     */
    override fun onResponse(call: RemoteCall, response: RemoteResponse) {
        val executor = (secondary as ExecutorCall).callbackExecutor
        val callback = primary as CallCallback
        executor.execute(CallbackRunnable(this, callback, response, 0))
    }

    /**
     * True when either tracked set still has items. It becomes false only when both are empty.
     */
    fun hasPendingLayers(): Boolean {
        return !(((secondary as TrackedSet).items as ItemSet).isEmpty() &&
            ((primary as TrackedSet).items as ItemSet).isEmpty())
    }

    /**
     * Variant 1 restyles the seek bar's drawables from the obtained attributes. Every other
     * variant reads the emojiCompatEnabled attribute, which defaults to true when absent, and
     * applies it.
     */
    fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        when (variant) {
            1 -> {
                val seekBar = primary as AbsSeekBar
                val tintedAttrs = StyledAttributes.obtain(seekBar.context, attrs, progressAttrs, defStyleAttr)
                val indeterminateDrawable = tintedAttrs.getDrawableIfKnown(0)
                if (indeterminateDrawable != null) {
                    // Animated indeterminate drawables are rebuilt frame by frame so each frame
                    // gets the progress wrapping. The one-shot flag and frame durations are kept.
                    val drawable: Drawable = if (indeterminateDrawable is AnimationDrawable) {
                        val frames = indeterminateDrawable.numberOfFrames
                        val animationDrawable = AnimationDrawable()
                        animationDrawable.isOneShot = indeterminateDrawable.isOneShot
                        for (i in 0 until frames) {
                            val frame = wrapProgressDrawable(indeterminateDrawable.getFrame(i), true)!!
                            // 10000 is the maximum drawable level, so a ClipDrawable frame shows
                            // in full instead of clipped.
                            frame.level = 10000
                            animationDrawable.addFrame(frame, indeterminateDrawable.getDuration(i))
                        }
                        animationDrawable.level = 10000
                        animationDrawable
                    } else {
                        indeterminateDrawable
                    }
                    seekBar.indeterminateDrawable = drawable
                }
                val progressDrawable = tintedAttrs.getDrawableIfKnown(1)
                if (progressDrawable != null) {
                    seekBar.progressDrawable = wrapProgressDrawable(progressDrawable, false)
                }
                tintedAttrs.recycle()
            }
            else -> {
                val textView = primary as EditText
                val obtainedValues = textView.context.obtainStyledAttributes(
                    attrs, AppCompatStyleable.AppCompatTextView, defStyleAttr, 0
                )
                val emojiCompatEnabled = try {
                    if (obtainedValues.hasValue(AppCompatStyleable.AppCompatTextView_emojiCompatEnabled))
                        obtainedValues.getBoolean(AppCompatStyleable.AppCompatTextView_emojiCompatEnabled, true)
                    else true
                } finally {
                    obtainedValues.recycle()
                }
                setEmojiCompatEnabled(emojiCompatEnabled)
            }
        }
    }

    /**
     * Leaves a null or already wrapped connection as it is. Otherwise it wraps the connection
     * around the EditText held as primary by the helper's owner.
     */
    fun wrapInputConnection(inputConnection: InputConnection?, outAttrs: EditorInfo?): EmojiConnection? {
        val helper = secondary as EmojiHelper
        return if (inputConnection == null) null
        else if (inputConnection is EmojiConnection) inputConnection
        else EmojiConnection(((helper.owner as LoginPrefsHolder).primary as EditText), inputConnection, outAttrs)
    }

    /**
     * Tells the app callback first, then cancels any pending popup show. It fades the action mode
     * view to transparent, clears the delegate's action mode, requests new insets, and notifies
     * the delegate that the mode has finished.
     */
    fun onActionModeDestroyed(actionMode: SupportActionMode) {
        val callbackWrapper = primary as ActionModeCallbackWrapper
        val callback = callbackWrapper.callback as ActionMode.Callback
        val wrapped = callbackWrapper.wrap(actionMode)
        callback.onDestroyActionMode(wrapped)

        val delegate = secondary as ActivityDelegate
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            delegate.fadeAnimator?.cancel()
            val fadeOut = ViewAnimations.animate(delegate.actionModeView)
            fadeOut.alpha(0.0f)
            delegate.fadeAnimator = fadeOut
            fadeOut.setListener(FadeListener(2, this))
        }
        delegate.actionMode = null
        val group = delegate.subDecor
        ViewSupport.requestApplyInsets(group)
        delegate.onActionModeFinished()
    }

    /**
     * Requests insets before the app prepares the mode. It wraps the internal menu once and caches
     * the wrapper, so repeated prepares hand the callback the same Menu object.
     */
    fun onActionModePrepared(actionMode: SupportActionMode, menu: Menu): Boolean {
        val group = (secondary as ActivityDelegate).subDecor
        ViewSupport.requestApplyInsets(group)
        val callbackWrapper = primary as ActionModeCallbackWrapper
        val callback = callbackWrapper.callback as ActionMode.Callback
        val wrappedMode = callbackWrapper.wrap(actionMode)
        val menuCache = callbackWrapper.menus as MenuCache
        var cachedMenu = menuCache.get(menu) as Menu?
        if (cachedMenu == null) {
            cachedMenu = MenuWrapper(callbackWrapper.context as Context, menu as InternalMenu)
            menuCache.put(menu, cachedMenu)
        }
        return callback.onPrepareActionMode(wrappedMode, cachedMenu)
    }

    /**
     * Status 0 posts the typeface to the callback. Any other status posts a failure carrying that
     * status.
     */
    fun dispatchTypefaceResult(result: TypefaceResult) {
        val executor = secondary as CallbackHandler
        val resultCallback = primary as FontCallback

        val status = result.status
        if (status == 0) {
            val typeface = result.typeface
            executor.execute(TypefaceRunnable(7, resultCallback, typeface, false))
        } else {
            executor.execute(FailureRunnable(status, 0, resultCallback))
        }
    }

    /**
     * Only variant 5 has a custom text, showing secondary as the end reason and primary as the end
     * state.
     */
    override fun toString(): String {
        return when (variant) {
            5 -> "AnimationResult(endReason=" + secondary + ", endState=" + primary + ")"
            else -> super.toString()
        }
    }
}
