/*
 * Bundles many unrelated roles in one type. The kind set by the chosen constructor decides what
 * target holds, and each method casts target to the type its role needs, so a method called on an
 * instance of the wrong kind fails with ClassCastException. Stream methods read bytes, integers
 * and skips from an InputStream, and write methods emit length-delimited and group fields into a
 * CodedOutput. Other methods collect Room migrations, resume or cancel queued requests, bump
 * per-table counters, route menu events to an AppDelegate, forward API call outcomes, run
 * fingerprint authentication and broadcast a merge-done intent. Only onFailure and onOpen look at
 * kind.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

// Shared implementation for several roles; the wrapped target depends on kind.
public final class EditServerView implements StreamReader, SocketEventListener, CipherSource, CallCallback, MenuCallback, InstanceProvider, MergeListener {

    /**
     * Lazily created by getInstance with kind 0 and no target.
     */
    public static EditServerView instance;
    public static final RootTelemetryConfiguration DEFAULT_TELEMETRY_CONFIGURATION = new RootTelemetryConfiguration(0, false, false, 0, 0);
    public static final Object lock = new Object();

    public final int kind;
    /**
     * Set by the constructors, or left null by the char constructor; every method casts it to the
     * type its role expects.
     */
    public Object target;

    public EditServerView(char c, int i) {
        this.kind = i;
    }

    public EditServerView(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Kind alone picks the empty container to create: 7 gets a request vector with room for 16, 18
     * a binding with two task queues and a lock, 24 a HashMap, 28 the LinkedHashMap that
     * addMigration fills, and any other kind an AtomicReference holding null.
     */
    public EditServerView(int kind, byte b2) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.target = new ObjectVector(new PendingRequest[16]);
                return;
            case 18: {
                FragmentTaskBinding fragmentTaskBinding = new FragmentTaskBinding();
                fragmentTaskBinding.primary = new TaskQueue();
                fragmentTaskBinding.secondary = new TaskQueue();
                fragmentTaskBinding.lock = new ReentrantLock();
                this.target = fragmentTaskBinding;
                return;
            }
            case 24:
                this.target = new HashMap<>();
                return;
            case 28:
                this.target = new LinkedHashMap<>();
                return;
            default:
                this.target = new AtomicReference<>(null);
                return;
        }
    }

    public EditServerView(ConstraintLayout layout, RadioGroup radioGroup, AppCompatRadioButton button) {
        this.kind = 12;
        this.target = radioGroup;
    }

    /**
     * The output gets a back-link to this wrapper; writeGroup and writeMessageField hand that link
     * to schema.writeTo, so nested fields are written through the same wrapper.
     */
    public EditServerView(CodedOutput output) {
        this.kind = 8;
        NullChecks.checkNotNull(output, "output");
        this.target = output;
        output.wrapper = this;
    }

    public EditServerView(TextView view) {
        this.kind = 14;
        this.target = new TextViewHelper(view);
    }

    /**
     * A null keysetName throws IllegalArgumentException before the preferences are opened. The
     * editor comes from the default preferences when prefFileName is null, otherwise from that
     * file in mode 0, and target ends up as the builder's keyset manager.
     */
    public EditServerView(KeysetBuilder builder) {
        this.kind = 1;
        Context context = (Context) builder.context;
        String keysetName = (String) builder.keysetName;
        String prefFileName = (String) builder.prefFileName;
        if (keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        Context applicationContext = context.getApplicationContext();
        if (prefFileName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(prefFileName, 0).edit();
        }
        this.target = (KeysetManager) builder.keysetManager;
    }

    /**
     * Target is state over an int array of count zeros, one counter per index, which
     * updateTableCounts increments.
     */
    public EditServerView(int count) {
        this.kind = 25;
        this.target = StateFactory.create(new int[count]);
    }

    /**
     * Returns null on devices without the fingerprint feature, and authenticate then does nothing.
     */
    public static FingerprintManager getFingerprintManager(Context context) {
        if (context.getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            return context.getSystemService(FingerprintManager.class);
        }
        return null;
    }

    /**
     * Synchronized so two first callers cannot create two instances.
     */
    public static synchronized EditServerView getInstance() {
        if (instance == null) {
            instance = new EditServerView('\0', 0);
        }
        return instance;
    }

    /**
     * Migrations are grouped by start version, then kept in a TreeMap by end version in ascending
     * order. Adding a second migration for the same pair, say 3 to 4, logs a warning and replaces
     * the first.
     */
    public void addMigration(Migration migration) {
        Checks.checkNotNull(migration, "migration");
        int i = migration.startVersion;
        int i2 = migration.endVersion;
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
        Integer key = i;
        Object existing = linkedHashMap.get(key);
        if (existing == null) {
            existing = new TreeMap<>();
            linkedHashMap.put(key, existing);
        }
        TreeMap treeMap = (TreeMap) existing;
        if (treeMap.containsKey(i2)) {
            Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(i2)) + " with " + migration);
        }
        treeMap.put(i2, migration);
    }

    /**
     * The cancellation signal is created lazily under the token's lock and cancelled at once if
     * the token was already cancelled, so an earlier cancel still takes effect. For the crypto
     * object a cipher wins over a signature, which wins over a MAC; with none of them, or no
     * holder, authentication runs without one. target must be a Context.
     */
    public void authenticate(CryptoHolder crypto, CancellationToken token, AuthCallback callback) {
        FingerprintManager.CryptoObject cryptoObject = null;
        CancellationSignal cancellationSignal;
        if (token != null) {
            synchronized (token) {
                if (token.signal == null) {
                    CancellationSignal created = new CancellationSignal();
                    token.signal = created;
                    if (token.canceled) {
                        created.cancel();
                    }
                }
                cancellationSignal = (CancellationSignal) token.signal;
            }
        } else {
            cancellationSignal = null;
        }
        FingerprintManager fingerprintManager = getFingerprintManager((Context) this.target);
        if (fingerprintManager != null) {
            if (crypto != null) {
                Mac mac = (Mac) crypto.mac;
                Signature signature = (Signature) crypto.signature;
                Cipher cipher = (Cipher) crypto.cipher;
                if (cipher != null) {
                    cryptoObject = new FingerprintManager.CryptoObject(cipher);
                } else if (signature != null) {
                    cryptoObject = new FingerprintManager.CryptoObject(signature);
                } else if (mac != null) {
                    cryptoObject = new FingerprintManager.CryptoObject(mac);
                }
            }
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, new FingerprintCallbackAdapter(callback), null);
        }
    }

    /**
     * The continuations are copied into an array before any is cancelled, so the loop covers
     * exactly the requests present at the start. Afterwards the vector must be empty; any entry
     * still left makes the call fail through illegalState.
     */
    public void cancelRequests(CancellationException cancellationException) {
        ObjectVector requests = (ObjectVector) this.target;
        int size = requests.size;
        ResumableContinuation[] resumableContinuationArr = new ResumableContinuation[size];
        for (int i = 0; i < size; i++) {
            resumableContinuationArr[i] = ((PendingRequest) requests.content[i]).continuation;
        }
        for (int i2 = 0; i2 < size; i2++) {
            resumableContinuationArr[i2].cancelWith(cancellationException);
        }
        if (requests.size == 0) {
            return;
        }
        Failures.illegalState("uncancelled requests present");
    }

    /**
     * InputStream.read may return fewer bytes than asked, so reading repeats until length bytes
     * arrive or the stream ends. End of stream with nothing read throws; a partial read is
     * returned as is, so asking for 10 with 4 left returns 4 and the next call throws.
     */
    @Override
    public int readBytes(byte[] buffer, int length) throws IOException {
        int i = 0;
        int read = 0;
        while (i < length) {
            read = ((InputStream) this.target).read(buffer, i, length - i);
            if (read == -1) {
                break;
            }
            i += read;
        }
        if (i == 0 && read == -1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        }
        return i;
    }

    /**
     * The event is handled against the root menu by finding the panel whose menu is that root. A
     * root event closes the panel with the given flag. For a submenu, onPanelClosed is reported
     * for the root first, then the panel is closed with true. No matching panel means nothing
     * happens.
     */
    @Override
    public void selectItem(MenuModel menu, boolean z) {
        MenuModel rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        AppDelegate delegate = (AppDelegate) this.target;
        PanelState[] panels = delegate.panels;
        int length = panels != null ? panels.length : 0;
        int i = 0;
        PanelState panel;
        while (true) {
            if (i >= length) {
                panel = null;
                break;
            }
            panel = panels[i];
            if (panel != null && panel.menu == menu) {
                break;
            } else {
                i++;
            }
        }
        if (panel != null) {
            if (!isSubMenu) {
                delegate.closePanel(panel, z);
                return;
            }
            delegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
            delegate.closePanel(panel, true);
        }
    }

    /**
     * Forwards to the window callback only for a root menu, and only when the delegate has an
     * action bar and a callback and is not destroyed; the result is true in every case.
     */
    @Override
    public boolean onMenuOpened(MenuModel item) {
        AppDelegate delegate = (AppDelegate) this.target;
        if (item != item.getRootMenu() || !delegate.hasActionBar) {
            return true;
        }
        Window.Callback callback = delegate.window.getCallback();
        if (callback == null || delegate.destroyed) {
            return true;
        }
        callback.onMenuOpened(108, item);
        return true;
    }

    /**
     * Resumes every queued request in order with UnitResult.INSTANCE, then clears the vector; an
     * empty range, where first exceeds last, skips the loop.
     */
    public void finishRequests() {
        ObjectVector requests = (ObjectVector) this.target;
        IndexRange range = AppLabelUtils.rangeUntil(0, requests.size);
        int i = range.first;
        int i2 = range.last;
        if (i <= i2) {
            while (true) {
                ((PendingRequest) requests.content[i]).continuation.resume(UnitResult.INSTANCE);
                if (i == i2) {
                    break;
                } else {
                    i++;
                }
            }
        }
        requests.clear();
    }

    /**
     * Lock-free update: copy the array, add one at each index in the set, and retry if another
     * writer changed the state in between. For example, [0, 2, 0] with ids {1, 2} becomes [0, 3,
     * 1]; ids outside the array are ignored and an empty set changes nothing.
     */
    public void updateTableCounts(Set set) {
        Object value;
        Checks.checkNotNull(set, "tableIds");
        if (!set.isEmpty()) {
            StateHolder3 stateHolder3 = (StateHolder3) this.target;
            int[] iArr2;
            do {
                value = stateHolder3.getValue();
                int[] iArr = (int[]) value;
                int length = iArr.length;
                iArr2 = new int[length];
                for (int i = 0; i < length; i++) {
                    iArr2[i] = set.contains(Integer.valueOf(i)) ? iArr[i] + 1 : iArr[i];
                }
            } while (!stateHolder3.compareAndSet(value, iArr2));
        }
    }

    /**
     * When a child exists at index, it goes through recyclerView.r and has its animation cleared
     * before removal; removeViewAt runs either way.
     */
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(index);
        if (childAt != null) {
            recyclerView.r(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * Kind 9 completes a response future with the error; every other kind resumes a continuation
     * with a failure result.
     */
    @Override
    public void onFailure(ApiCall call, Throwable th) {
        switch (this.kind) {
            case 9:
                ((ResponseFuture) this.target).completeExceptionally(th);
                return;
            default:
                ((ContinuationSink) this.target).resumeWith(Results.failure(th));
                return;
        }
    }

    /**
     * Matches onFailure: kind 9 completes the future with the response, and other kinds resume the
     * continuation with it.
     */
    @Override
    public void onOpen(ApiCall call, ApiEnvelope response) {
        switch (this.kind) {
            case 9:
                ((ResponseFuture) this.target).complete(response);
                return;
            default:
                ((ContinuationSink) this.target).resumeWith(response);
                return;
        }
    }

    /**
     * Builds a new PlatformService on every call from the holder's context and fresh helpers.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) this.target).context;
        TimeSource timeSource = new TimeSource();
        ConfigManager configManager = new ConfigManager(29);
        return new PlatformService(context, timeSource, configManager);
    }

    /**
     * Returns the byte as 0 to 255 in a short, throwing instead of returning -1 at end of stream.
     */
    @Override
    public short readByte() throws IOException {
        int i = ((InputStream) this.target).read();
        if (i == -1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        }
        return (short) i;
    }

    /**
     * Reads two bytes, high first. Java evaluates the left read first, so 0x12 then 0x34 gives
     * 0x1234.
     */
    @Override
    public int readInt() throws IOException {
        return readByte() << 8 | readByte();
    }

    /**
     * Writes a tag with wire type 2, the byte count, then the bytes from the array slice; value
     * must be an ArrayByteData.
     */
    public void writeLengthDelimited(int fieldNumber, ByteData value) {
        CodedOutput output = (CodedOutput) this.target;
        output.writeTag(fieldNumber, 2);
        output.writeUInt32NoTag(value.size());
        ArrayByteData arrayData = (ArrayByteData) value;
        output.writeBytes(arrayData.bytes, arrayData.offset(), arrayData.size());
    }

    @Override
    public Object getCipher(String s) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((CipherEngine) this.target).getInstance(s, null);
    }

    /**
     * Without a context, nothing is sent.
     */
    @Override
    public void broadcastMergeDone() {
        int status = MergeService.status;
        Context context = ((MergeService) this.target).context;
        if (context == null) {
            return;
        }
        Intent intent = new Intent("BROADCAST_ACTION_MERGE_DONE");
        context.sendBroadcast(intent);
    }

    /**
     * Group encoding: a start tag with wire type 3, the message's fields written through the
     * back-linked wrapper, then an end tag with wire type 4 for the same field number.
     */
    public void writeGroup(int fieldNumber, Object obj, MessageSchema schema) {
        CodedOutput output = (CodedOutput) this.target;
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) obj;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    /**
     * Unlike writeGroup, the fields are preceded by a length taken from message.b(schema), which
     * has to match what schema.writeTo then emits.
     */
    public void writeMessageField(int fieldNumber, Object obj, MessageSchema schema) {
        CodedOutput output = (CodedOutput) this.target;
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) obj;
        output.writeTag(fieldNumber, 2);
        output.writeUInt32NoTag(message.b(schema));
        schema.writeTo(message, output.wrapper);
    }

    /**
     * Negative counts skip nothing. InputStream.skip may skip less or return 0, so a zero result
     * is checked by reading one byte: end of stream stops the loop, otherwise that byte counts as
     * skipped. Asking for 100 with 30 left returns 30.
     */
    @Override
    public long skip(long skip) throws IOException {
        InputStream inputStream = (InputStream) this.target;
        if (skip < 0) {
            return 0L;
        }
        long j = skip;
        while (j > 0) {
            long skipped = inputStream.skip(j);
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skipped = 1;
            }
            j -= skipped;
        }
        return skip - j;
    }
}
