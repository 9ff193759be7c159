/*
 * Enforces a passcode lock across an Android app: settings live in the SharedPreferences held by
 * LockPreferences, and the app's activity callbacks and lifecycle events decide when to put
 * LockedVerifyActivity on screen. The static application must be assigned before any method that
 * reads settings is called; otherwise those methods throw an uninitialized-property exception.
 * When lifecycle events report ON_STOP, the current time is recorded and the verified flag is
 * dropped. On the next activity start, shouldLock compares the elapsed time with the stored
 * latency and either lets the user through or notifies listeners and opens the lock screen.
 * verifyPasscode is the path back to the verified state, and it tells each registered listener.
 */
package com.velveza.libraryasustorpasscodelock.utilities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.biometric.BiometricManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velveza.libraryasustorpasscodelock.R;
import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class VelvezaLockManager implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    /**
     * Shared application context used to open the preferences; every settings access checks it and
     * throws when it is still null.
     */
    public static volatile Application application;
    /**
     * Created lazily by getInstance on first call; each call after that returns the same object.
     */
    public static volatile VelvezaLockManager instance;
    public final String tag = "VelvezaLockManager";
    /**
     * Wall-clock milliseconds of the last ON_STOP that was recorded; 0 makes the next latency
     * check count as expired.
     */
    public long lastStopTime;
    public boolean stateFlag;
    /**
     * True while the user counts as unlocked: after a correct passcode, after enabling the lock,
     * or after a start within the latency window; ON_STOP resets it.
     */
    public boolean isVerified;
    /**
     * Activities created minus activities destroyed; ON_STOP reads it to tell whether any activity
     * is still alive.
     */
    public int activityCount;
    /**
     * Listeners are called in the order they were registered.
     */
    public final ArrayList<LockListener> listeners = new ArrayList<>();
    // Activities that never trigger the lock screen
    public final ArrayList<Class<?>> excludedActivities = CollectionsKt.arrayListOf(new Class<?>[]{LockedVerifyActivity.class});
    // Whether the notification rule can be set (the push part says so)
    public boolean notificationRuleAvailable;

    /** Told when the lock screen shows (onLock) and when the passcode let the user in (onPass). */
    public interface LockListener {
        void onPass();

        void onLock();
    }

    public VelvezaLockManager() {
    }

    public VelvezaLockManager(int marker) {
        this();
    }

    /**
     * The instance is built here only if nothing has assigned it before.
     */
    public static VelvezaLockManager getInstance() {
        if (instance == null) {
            instance = new VelvezaLockManager();
        }
        return instance;
    }

    // A listener registered once the lock was passed (a screen resumed after the lock screen) is told at once.
    public final void registerLockListener(LockListener listener) {
        // contains uses equals, so registering the same listener twice has no effect, not even a
        // second onPass.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            if (isVerified && isLockEnabled()) {
                listener.onPass();
            }
        }
    }

    /**
     * Removing a listener that was never registered leaves the list unchanged.
     */
    public final void unregisterLockListener(LockListener listener) {
        listeners.remove(listener);
    }

    public final boolean isPasscodeSet() {
        Application application = VelvezaLockManager.application;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
            throw null;
        }
        LockPreferences.Companion.init(application);
        // Only the presence of a stored string under this key counts; its value is not checked
        // here.
        return LockPreferences.preferences.getString("ENCRYPT_SHARED_PREF_KEY", null) != null;
    }

    public static boolean isBiometricEnabled() {
        LockPreferences.Companion companion = LockPreferences.Companion;
        Application application = VelvezaLockManager.application;
        if (application != null) {
            companion.init(application);
            SharedPreferences sharedPreferences = LockPreferences.preferences;
            if (sharedPreferences != null) {
                // Biometric unlock is off (false) when nothing was stored.
                return sharedPreferences.getBoolean("LOCK_PREF_BIO_STATE", false);
            }
            return false;
        }
        Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
        throw null;
    }

    public static int getNotificationState() {
        LockPreferences.Companion companion = LockPreferences.Companion;
        Application application = VelvezaLockManager.application;
        if (application != null) {
            companion.init(application);
            SharedPreferences sharedPreferences = LockPreferences.preferences;
            if (sharedPreferences != null) {
                // Returns 0 when no notification state was stored.
                return sharedPreferences.getInt("LOCK_PREF_NOTIFICATION", 0);
            }
            return 0;
        }
        Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
        throw null;
    }

    public static boolean isLockEnabled() {
        LockPreferences.Companion companion = LockPreferences.Companion;
        Application application = VelvezaLockManager.application;
        if (application != null) {
            companion.init(application);
            SharedPreferences sharedPreferences = LockPreferences.preferences;
            if (sharedPreferences != null) {
                // The lock is off (false) until setLockEnabled(true) has been called.
                return sharedPreferences.getBoolean("LOCK_PREF_ENABLE_STATE", false);
            }
            return false;
        }
        Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
        throw null;
    }

    public static void setPasscode(String passcode) {
        LockPreferences.Companion companion = LockPreferences.Companion;
        Application application = VelvezaLockManager.application;
        if (application != null) {
            companion.init(application);
            SharedPreferences sharedPreferences = LockPreferences.preferences;
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // The passcode is stored as given under the key that isPasscodeSet and
                // verifyPasscode read, and commit writes it synchronously before returning.
                edit.putString("ENCRYPT_SHARED_PREF_KEY", passcode);
                edit.commit();
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
        throw null;
    }

    public final void checkBiometric(Function2<? super Boolean, ? super Integer, Unit> callback) {
        Application application = VelvezaLockManager.application;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
            throw null;
        }
        // A result of 0 from canAuthenticate means the device can authenticate. Any other code is
        // passed to the callback unchanged with false.
        int result = BiometricManager.from(application).canAuthenticate();
        if (result == 0) {
            callback.invoke(Boolean.TRUE, 0);
        } else {
            String message = "Biometric failed : " + result;
            callback.invoke(Boolean.FALSE, result);
        }
    }

    public final boolean verifyPasscode(String code) {
        LockPreferences.Companion companion = LockPreferences.Companion;
        Application application = VelvezaLockManager.application;
        if (application != null) {
            companion.init(application);
            SharedPreferences sharedPreferences = LockPreferences.preferences;
            // areEqual handles null on either side, so missing preferences or no stored passcode
            // make this compare null with the given code.
            boolean equals = Intrinsics.areEqual(sharedPreferences == null ? null : sharedPreferences.getString("ENCRYPT_SHARED_PREF_KEY", null), code);

            // Listeners get onPass before isVerified is set, so a listener that calls shouldLock
            // at that moment still sees the previous state.
            if (equals) {
                Iterator<LockListener> it = listeners.iterator();
                while (it.hasNext()) {
                    it.next().onPass();
                }
                isVerified = true;
            }
            return equals;
        }
        Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
        throw null;
    }

    // Returns true when the lock screen must be shown; inside the latency window the session counts as verified.
    public final boolean shouldLock() {
        String message = "isVerified:" + isVerified + " isEnable:" + isLockEnabled() + " isLatency:" + isLatencyExpired();
        // An already verified session, or a disabled lock, never locks and leaves isVerified as it
        // is.
        if (!isVerified && isLockEnabled()) {
            boolean latencyExpired = isLatencyExpired();
            // Example: with latency 30000 and lastStopTime ten seconds ago, the elapsed time is
            // 10000, so the latency has not expired, the session is marked verified and the result
            // is false.
            if (!latencyExpired) {
                isVerified = true;
            }
            return latencyExpired;
        }
        return false;
    }

    public final boolean isLatencyExpired() {
        // If lastStopTime is 0, the difference is the full current epoch time, which exceeds any
        // practical latency, so the lock shows.
        long currentTimeMillis = System.currentTimeMillis() - lastStopTime;
        LockPreferences.Companion companion = LockPreferences.Companion;
        Application application = VelvezaLockManager.application;
        if (application != null) {
            companion.init(application);
            SharedPreferences sharedPreferences = LockPreferences.preferences;
            // With no stored latency (0), any non-negative elapsed time counts as expired, so
            // every check locks.
            long latency = sharedPreferences == null ? 0L : sharedPreferences.getLong("LOCK_PREF_LATENCY", 0L);

            return currentTimeMillis >= latency;
        }
        Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
        throw null;
    }

    public final void setLockEnabled(boolean z) {
        LockPreferences.Companion companion = LockPreferences.Companion;
        Application application = VelvezaLockManager.application;
        if (application != null) {
            companion.init(application);
            SharedPreferences sharedPreferences = LockPreferences.preferences;
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("LOCK_PREF_ENABLE_STATE", z);
                edit.commit();
            }
            // Turning the lock off drops the verified state. Turning it on marks the current
            // session verified, so the next start does not show the lock screen straight away.
            if (!z) {
                isVerified = false;
                // Disabling the lock also turns off biometric unlock
                if (isBiometricEnabled()) {
                    Application application2 = VelvezaLockManager.application;
                    if (application2 != null) {
                        companion.init(application2);
                        SharedPreferences sharedPreferences2 = LockPreferences.preferences;
                        if (sharedPreferences2 != null) {
                            SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                            edit2.putBoolean("LOCK_PREF_BIO_STATE", false);
                            edit2.commit();
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
                        throw null;
                    }
                }
            } else {
                isVerified = true;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
            throw null;
        }
    }

    // Biometric unlock can only be turned on while the lock itself is enabled
    public static void setBiometricEnabled(boolean z) {
        LockPreferences.Companion companion = LockPreferences.Companion;
        Application application = VelvezaLockManager.application;
        if (application != null) {
            companion.init(application);
            SharedPreferences sharedPreferences = LockPreferences.preferences;
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // The stored value is z AND the current lock-enabled state, so passing true while
                // the lock is disabled stores false.
                boolean bioState = false;
                if (z) {
                    SharedPreferences sharedPreferences2 = LockPreferences.preferences;
                    if (sharedPreferences2 != null) {
                        bioState = sharedPreferences2.getBoolean("LOCK_PREF_ENABLE_STATE", false);
                    }
                }
                edit.putBoolean("LOCK_PREF_BIO_STATE", bioState);
                edit.commit();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
            throw null;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Paired with the increment in onActivityCreated; ON_STOP treats a count of 0 as "no
        // activity left".
        this.activityCount--;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.activityCount++;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        String tag = this.tag;
        String message = "===== onActivityStarted : " + activity.getClass().getSimpleName() + " =====";
        // Window security is applied on every start, so a change to the screenshot setting takes
        // effect on the next activity start.
        if (isLockEnabled()) {
            LockPreferences.Companion companion = LockPreferences.Companion;
            Application application = VelvezaLockManager.application;
            if (application != null) {
                companion.init(application);
                SharedPreferences sharedPreferences = LockPreferences.preferences;
                // The screenshot setting defaults to true (screenshots allowed); FLAG_SECURE is
                // only set when it was stored as false.
                boolean secure = !(sharedPreferences == null ? true : sharedPreferences.getBoolean("LOCK_PREF_SCREENSHOT_STATE", true));
                Window window = activity.getWindow();
                // FLAG_SECURE blocks screenshots
                if (secure) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
                throw null;
            }
        } else {
            // 8192 is the value of WindowManager.LayoutParams.FLAG_SECURE, so with the lock off
            // screenshots are always allowed.
            activity.getWindow().clearFlags(8192);
        }
        Object obj = null;
        // Exclusion compares simple class names, so any activity whose simple name matches an
        // excluded class is also skipped, whatever its package. This keeps the lock screen from
        // opening on top of itself.
        Iterator<Class<?>> it = excludedActivities.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (Intrinsics.areEqual(((Class) next).getSimpleName(), activity.getClass().getSimpleName())) {
                obj = next;
                break;
            }
        }
        if (obj == null) {
            // shouldLock can set isVerified as a side effect, so it runs once per non-excluded
            // start, and only after the exclusion check.
            if (shouldLock()) {
                Iterator<LockListener> it2 = listeners.iterator();
                while (it2.hasNext()) {
                    // Listeners hear onLock before the lock screen is launched.
                    it2.next().onLock();
                }
                activity.startActivity(new Intent(activity, LockedVerifyActivity.class));
                // The fade animations replace the default transition for the lock screen.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        String message = "===== event : " + event + " =====";
        // With the lock off, events are ignored entirely, so lastStopTime keeps its last value
        // until the lock is re-enabled.
        if (!isLockEnabled()) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // The stop time is only saved when the session is not due to lock. An unverified,
            // expired session keeps its old lastStopTime, so it stays expired.
            if (!shouldLock()) {
                long currentTimeMillis = System.currentTimeMillis();
                int count = this.activityCount;
                // When no activity is alive, the stored time is 0, so the next start is always
                // treated as expired and locks.
                this.lastStopTime = count == 0 ? 0L : currentTimeMillis;
                String str = "save time:" + this.lastStopTime;
            }
            // The reset happens whatever shouldLock returned, even if it just set isVerified, so
            // the next activity start checks the latency again.
            this.isVerified = false;
        }
    }
}
