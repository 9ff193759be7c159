/*
 * Bundles unrelated small adapters in one class: each instance carries a variant number, and its
 * single-method interface implementations copy bytes, wrap arrays as streams, inspect SSL socket
 * classes, unwrap task results and build layout shapes. The static side keeps a deadline-ordered
 * timeout queue served by a daemon watchdog thread: insertIntoQueue adds nodes and takeNode
 * removes expired ones. It also writes login records into the login content providers of named
 * packages and hands out lazy singletons for theme and certificate preferences. certificatePrefs
 * is shared state: getCertificatePrefs opens it, and loadSavedHosts reads it, yielding an empty
 * list if it has not been opened yet.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLSocket;

public final class NetworkHelper implements b90, i90, x20, rg3, pb1, jo3, j03, x80, q02, cg0, xh, z12, mt, bu, n34, az, so3
{
    /**
     * Set by getCertificatePrefs to instanceTwo; volatile so the unsynchronized fast-path read
     * sees the write made inside the synchronized block.
     */
    public static volatile NetworkHelper cachedInstance;
    /**
     * Opened lazily by getCertificatePrefs; while it is still null, loadSavedHosts stores an empty
     * list.
     */
    public static SharedPreferences certificatePrefs;
    public static final NetworkHelper instanceOne;
    public static final NetworkHelper instanceTwo;
    public static final NetworkHelper instanceThree;
    public static final NetworkHelper instanceFour;
    public static final NetworkHelper instanceFive;
    public static final NetworkHelper instanceSix;
    public static final NetworkHelper instanceSeven;
    public static final NetworkHelper instanceEight;
    public static final NetworkHelper instanceNine;
    public static final NetworkHelper instanceTen;
    public static final NetworkHelper instanceEleven;
    public static final NetworkHelper instanceTwelve;
    public static final NetworkHelper instanceThirteen;
    /**
     * Only toString reads this: variants 11 and 17 get fixed names, and every other value falls
     * back to Object.toString.
     */
    public final int variant;

    public NetworkHelper(final int variant) {
        this.variant = variant;
    }

    /**
     * Puts a timeout node into the singly linked list headed by ck.l, kept sorted by absolute
     * deadline g. The head node and the daemon watchdog thread are both created on the first call.
     */
    public static final void insertIntoQueue(@NonNull final ck timeout, final long timeoutNanos, final boolean hasDeadline) {
        final ReentrantLock lock = ck.h;
        if (ck.l == null) {
            ck.l = new ck();
            final zj watchdog = new zj("Okio Watchdog");
            watchdog.setDaemon(true);
            watchdog.start();
        }
        final long nanoTime = System.nanoTime();
        // With both a relative timeout and a deadline, the earlier one wins: timeoutNanos 5000 and
        // c() minus now 3000 give g = now + 3000.
        if (timeoutNanos != 0L && hasDeadline) {
            timeout.g = Math.min(timeoutNanos, timeout.c() - nanoTime) + nanoTime;
        }
        else if (timeoutNanos != 0L) {
            timeout.g = timeoutNanos + nanoTime;
        }
        else {
            // With neither a timeout nor a deadline there is nothing to wait for, so this case is
            // rejected with AssertionError.
            if (!hasDeadline) {
                throw new AssertionError();
            }
            timeout.g = timeout.c();
        }
        final long timeoutAt = timeout.g;
        ck node = ck.l;
        Objects.requireNonNull(node);
        // Walks past every node due no later than the new one. Deadlines are compared as offsets
        // from the same nanoTime, so the order stays correct even if nanoTime values wrap around,
        // and nodes with equal deadlines keep their insertion order.
        while (true) {
            final ck next = node.f;
            if (next == null || timeoutAt - nanoTime < next.g - nanoTime) {
                break;
            }
            node = next;
            Objects.requireNonNull(next);
        }
        Objects.requireNonNull(node);
        timeout.f = node.f;
        node.f = timeout;
        // The watchdog's wait time changes only when the new node becomes the earliest one, so the
        // condition is signalled only when it lands right after the head.
        if (node == ck.l) {
            ck.i.signal();
        }
    }

    /**
     * One watchdog step. It returns an expired node after unlinking it, or null after merely
     * waiting. When the queue is still empty after waiting up to ck.j milliseconds and at least
     * ck.k nanoseconds have passed, it returns the head ck.l itself so the caller can tell that
     * the queue stayed idle.
     */
    public static ck takeNode() throws InterruptedException {
        final ck head = ck.l;
        Objects.requireNonNull(head);
        final ck first = head.f;
        if (first == null) {
            final long nanoTime = System.nanoTime();
            ck.i.await(ck.j, TimeUnit.MILLISECONDS);
            final ck headAfterWait = ck.l;
            Objects.requireNonNull(headAfterWait);
            if (headAfterWait.f == null) {
                if (System.nanoTime() - nanoTime < ck.k) {
                    return null;
                }
                return ck.l;
            }
        }
        else {
            final long nanoTime2 = System.nanoTime();
            final long timeoutAt = first.g;
            final long remaining = timeoutAt - nanoTime2;
            // The first node has not expired yet, so this sleeps until its deadline or an earlier
            // signal. It returns null so the caller checks again, because a node inserted
            // meanwhile may now be first.
            if (remaining > 0L) {
                ck.i.await(remaining, TimeUnit.NANOSECONDS);
                return null;
            }
            final ck currentHead = ck.l;
            Objects.requireNonNull(currentHead);
            // Unlinks the expired node and clears its next link so it carries no stale chain; e is
            // set to 2 on the returned node.
            currentHead.f = first.f;
            Objects.requireNonNull(first);
            first.f = null;
            first.e = 2;
            return first;
        }
        return null;
    }

    /**
     * Replaces CertificateStore.savedCertificates with the text form of every value stored in
     * certificatePrefs, after passing the values through v00.O0.
     */
    public static void loadSavedHosts() {
        final X509Certificate[] acceptedIssuers = CertificateStore.acceptedIssuers;
        final SharedPreferences certificatePrefs = NetworkHelper.certificatePrefs;
        Map<String, ?> all;
        Collection<?> values;
        final ArrayList<String> savedCertificates;
        if (certificatePrefs != null && (all = certificatePrefs.getAll()) != null && (values = all.values()) != null) {
            final Set set = v00.O0((Iterable) values);
            savedCertificates = new ArrayList<String>();
            for (final Object value : set) {
                savedCertificates.add(String.valueOf(value));
            }
        }
        else {
            // When the preferences were never opened, the store gets an empty list rather than
            // null.
            savedCertificates = new ArrayList<String>();
        }
        CertificateStore.savedCertificates = savedCertificates;
    }

    /**
     * Updates the login record in the provider of package s. A null context, package or entity
     * returns without doing anything.
     */
    public static void insertLoginRecord(final Context context, final String s, final LoginInfoEntity loginInfoEntity, final ContentValues contentValues) {
        if (context == null || s == null) {
            return;
        }
        if (loginInfoEntity == null) {
            return;
        }
        if (RequestBodyFactory.updateLoginRecord(context, s, loginInfoEntity, contentValues) <= 0) {
            try {
                context.getContentResolver().insert(Uri.parse("content://" + s + ".login.provider/login"), contentValues);
            }
            catch (Exception obj) {
                obj.getMessage();
            }
        }
        loginInfoEntity.getHostId();
        loginInfoEntity.getAccount();
    }

    /**
     * Calls updateLoginRecord for every package returned by HostListProvider.getPackages. Unlike
     * insertLoginRecord it never inserts, and a null or empty package list does nothing.
     */
    public static void insertLoginRecordForAll(final Context context, final LoginInfoEntity loginInfoEntity, final ContentValues contentValues) {
        if (context == null || loginInfoEntity == null) {
            return;
        }
        final ArrayList packages = HostListProvider.getPackages(context);
        if (packages != null && packages.size() != 0) {
            for (int i = 0; i < packages.size(); ++i) {
                RequestBodyFactory.updateLoginRecord(context, (String)packages.get(i), loginInfoEntity, contentValues);
                loginInfoEntity.getHostId();
                loginInfoEntity.getAccount();
            }
        }
    }

    /**
     * Writes only the entity's showFlag to the login record of each named package, skipping null
     * names. A null context or empty list returns early; list and loginInfoEntity must be
     * non-null, because size and getShowFlag are called on them.
     */
    public static void insertLoginRecords(final Context context, final ArrayList list, final LoginInfoEntity loginInfoEntity) {
        if (context == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        final ContentValues values = new ContentValues();
        values.put("showFlag", loginInfoEntity.getShowFlag());
        for (int i = 0; i < list.size(); ++i) {
            final String s = (String)list.get(i);
            if (s == null) {
                continue;
            }
            RequestBodyFactory.updateLoginRecord(context, s, loginInfoEntity, values);
            loginInfoEntity.getHostId();
            loginInfoEntity.getAccount();
        }
    }

    @Override
    public Class a() {
        return InputStream.class;
    }

    /**
     * n2 is a length, not an end index: b(arr, 2, 3) returns the three bytes arr[2], arr[3] and
     * arr[4].
     */
    @Override
    public byte[] b(final byte[] array, final int n, final int n2) {
        return Arrays.copyOfRange(array, n, n2 + n);
    }

    @Override
    public Object d(@NonNull final oq2 source) {
        return ((b21)source.a).b();
    }

    @Override
    public void e(final d02 item, final boolean b) {
    }

    @Override
    public boolean f(@NonNull final SSLSocket sslSocket) {
        // Recognises a socket by its implementation class name together with the Conscrypt package
        // name bundled in Google Play services.
        return es3.i0(sslSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public boolean g(final Object o, final Object o2) {
        return pe1.m(o, o2);
    }

    /**
     * Walks up the socket's class hierarchy to the first class whose simple name is
     * OpenSSLSocketImpl and wraps that class in a qc. A socket with no such ancestor throws
     * AssertionError naming the socket's own class.
     */
    @Override
    public qo3 i(@NonNull final SSLSocket sslSocket) throws NoSuchMethodException {
        Class<?> superclass;
        final Class<?> clazz = superclass = sslSocket.getClass();
        while (!superclass.getSimpleName().equals("OpenSSLSocketImpl")) {
            final Class<?> superclass2 = superclass.getSuperclass();
            if (superclass2 == null) {
                throw new AssertionError((Object)("No OpenSSLSocketImpl superclass of socket of type " + clazz));
            }
            superclass = superclass2;
        }
        return new qc(superclass);
    }

    @NonNull
    @Override
    public Object j(@NonNull final m3 container) {
        // Fetches the Executor registered under the v64 qualifier from the container and passes it
        // to z31.F.
        final Object executor = container.h(new cr2(v64.class, Executor.class));
        pe1.t(executor, "get(...)");
        return z31.F((Executor)executor);
    }

    @Override
    public void k(@NonNull final hk1 handle) {
        handle.a();
    }

    /**
     * Returns the value unchanged; the callback is never used.
     */
    @NonNull
    @Override
    public vz2 l(@NonNull final vz2 value, final ee2 callback) {
        return value;
    }

    /**
     * Performs only a cast, so an argument that is not a cz2 throws ClassCastException.
     */
    @Override
    public Object m(final Object o) {
        return (cz2)o;
    }

    @Override
    public void n(@NonNull final xg0 density, final int n, @NonNull final int[] array, @NonNull final tj1 layoutDirection, @NonNull final int[] array2) {
        // The layout direction selects the helper: Ltr calls bi.c with false, and every other
        // direction calls bi.b with true.
        if (layoutDirection == tj1.Ltr) {
            bi.c(n, array, array2, false);
            return;
        }
        bi.b(array, array2, true);
    }

    @NonNull
    @Override
    public il o(final long n, @NonNull final tj1 layoutDirection, @NonNull final xg0 density) {
        // The long packs two floats: the high 32 bits give the third hw2 argument and the low 32
        // bits the fourth. The second argument is -offset and offset is added to the fourth, so
        // the shape extends by offset on both ends of that axis.
        final float offset = density.E(g00.a);
        return new le2(new hw2(0.0f, -offset, Float.intBitsToFloat((int)(n >> 32)), Float.intBitsToFloat((int)(n & 0xFFFFFFFFL)) + offset));
    }

    @NonNull
    @Override
    public Object p(@NonNull final byte[] buf) {
        // ByteArrayInputStream reads buf directly, so later changes to the array show up in the
        // stream.
        return new ByteArrayInputStream(buf);
    }

    @NonNull
    @Override
    public Object t(@NonNull final sl4 task) throws IOException {
        // A successful task yields its result as a Bundle. On failure, the error is logged only
        // when the Rpc tag is loggable at DEBUG (level 3), and an IOException with message
        // SERVICE_NOT_AVAILABLE is thrown with task.f() as its cause.
        if (task.i()) {
            return (Bundle)task.g();
        }
        if (Log.isLoggable("Rpc", 3)) {
            Log.d("Rpc", "Error making request: ".concat(String.valueOf(task.f())));
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.f());
    }

    @NonNull
    @Override
    public String toString() {
        switch (this.variant) {
            default: {
                return super.toString();
            }
            case 17: {
                return "Arrangement#End";
            }
            case 11: {
                return "StructuralEqualityPolicy";
            }
        }
    }

    /**
     * Returns the ThemeSettingManager singleton and makes sure its preferences point at the
     * NAME_THEME_SETTING file opened from the application context.
     */
    @NonNull
    public ThemeSettingManager getThemeSettings(@NonNull final Context context) {
        pe1.u(context, "context");
        if (ThemeSettingManager.instance != null) {
            final Context applicationContext = context.getApplicationContext();
            pe1.t(applicationContext, "getApplicationContext(...)");
            final ThemeSettingManager current = ThemeSettingManager.instance;
            if (current == null || (SharedPreferences)current.preferences == null) {
                final SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("NAME_THEME_SETTING", 0);
                final ThemeSettingManager target = ThemeSettingManager.instance;
                if (target != null) {
                    target.preferences = sharedPreferences;
                }
            }
            final ThemeSettingManager existing = ThemeSettingManager.instance;
            Objects.requireNonNull(existing);
            return existing;
        }
        // Slow path: creation runs under this object's monitor, so concurrent first calls on the
        // same NetworkHelper build only one instance. kind is set to 1 before the preferences are
        // attached.
        synchronized (this) {
            ThemeSettingManager settings;
            if ((settings = ThemeSettingManager.instance) == null) {
                settings = new ThemeSettingManager('\0', 0);
                settings.kind = 1;
                ThemeSettingManager.instance = settings;
                final Context applicationContext2 = context.getApplicationContext();
                pe1.t(applicationContext2, "getApplicationContext(...)");
                final ThemeSettingManager current2 = ThemeSettingManager.instance;
                if (current2 == null || (SharedPreferences)current2.preferences == null) {
                    final SharedPreferences sharedPreferences2 = applicationContext2.getSharedPreferences("NAME_THEME_SETTING", 0);
                    final ThemeSettingManager target2 = ThemeSettingManager.instance;
                    if (target2 != null) {
                        target2.preferences = sharedPreferences2;
                    }
                }
            }
            return settings;
        }
    }

    /**
     * Lazy singleton that always resolves to instanceTwo. As a side effect it opens
     * SHARED_PREF_CERTIFICATE into certificatePrefs, which loadSavedHosts depends on.
     */
    public NetworkHelper getCertificatePrefs(@NonNull final Context context) {
        pe1.u(context, "context");
        if (NetworkHelper.cachedInstance != null) {
            final Context applicationContext = context.getApplicationContext();
            pe1.t(applicationContext, "getApplicationContext(...)");
            // Also checked on the fast path, so the preferences still get opened when
            // cachedInstance was set without going through the slow path.
            if (NetworkHelper.certificatePrefs == null) {
                NetworkHelper.certificatePrefs = applicationContext.getSharedPreferences("SHARED_PREF_CERTIFICATE", 0);
            }
            final NetworkHelper cachedInstance = NetworkHelper.cachedInstance;
            Objects.requireNonNull(cachedInstance);
            return cachedInstance;
        }
        synchronized (this) {
            NetworkHelper instance;
            if ((instance = NetworkHelper.cachedInstance) == null) {
                instance = NetworkHelper.instanceTwo;
                NetworkHelper.cachedInstance = instance;
                final Context applicationContext2 = context.getApplicationContext();
                pe1.t(applicationContext2, "getApplicationContext(...)");
                if (NetworkHelper.certificatePrefs == null) {
                    NetworkHelper.certificatePrefs = applicationContext2.getSharedPreferences("SHARED_PREF_CERTIFICATE", 0);
                }
            }
            return instance;
        }
    }

    @Override
    public boolean x(final d02 item) {
        return false;
    }

    static {
        // Creates one shared instance for each variant from 1 to 13; getCertificatePrefs hands out
        // instanceTwo.
        instanceOne = new NetworkHelper(1);
        instanceTwo = new NetworkHelper(2);
        instanceThree = new NetworkHelper(3);
        instanceFour = new NetworkHelper(4);
        instanceFive = new NetworkHelper(5);
        instanceSix = new NetworkHelper(6);
        instanceSeven = new NetworkHelper(7);
        instanceEight = new NetworkHelper(8);
        instanceNine = new NetworkHelper(9);
        instanceTen = new NetworkHelper(10);
        instanceEleven = new NetworkHelper(11);
        instanceTwelve = new NetworkHelper(12);
        instanceThirteen = new NetworkHelper(13);
    }
}
