/*
 * Gathers unrelated callbacks in one class, each interface method doing its own work, and several
 * of them branching on the mode number fixed at construction. The methods share no state beyond
 * that number. Modes 4 and 5 short-circuit the task continuation, modes 0 to 3 choose what create
 * returns, and mode 16 or 17 picks which activity field the insets handler reads. The database,
 * key-parsing, primitive, size-spec, result and double methods ignore the mode.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.velveza.aidownload.login.LoginContainerActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public final class MultiTypeHandler implements CompletionCallback, DatabaseFunction, SizeSpecTransformer, ResultCallback, DoubleOperator, KeyParser, PrimitiveFactory, ComponentCreator, InsetsListener, TaskContinuation {
    // Selects which of the merged behaviours this instance provides.
    public final int mode;

    public MultiTypeHandler(int mode) {
        super();
        this.mode = mode;
    }

    /**
     * Ignores its argument and fixes the mode at 12, which no switch here names, so every
     * mode-dependent method takes its default branch.
     */
    public MultiTypeHandler(ActivityRssFeedBinding serialization) {
        super();
        this.mode = 12;
    }

    @Override
    public void execute() {
        // Every branch posts an identical MainThreadTask(3) to a new Handler on the main looper,
        // so the mode has no effect here; the task is queued for the main thread rather than run
        // inside this call.
        switch(this.mode) {
            case 25: {
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(3));
                break;
            }
            case 26: {
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(3));
                break;
            }
            case 27: {
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(3));
                break;
            }
            case 28: {
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(3));
                break;
            }
            default: {
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(3));
            }
        }
    }

    @Override
    public Object apply(Object database) {
        // The join returns only transport contexts that at least one event references, and
        // DISTINCT removes the repeats that a context with many events would produce; column 0
        // (_id) is selected, but the loop reads only columns 1 to 3.
        Cursor cursor = ((SQLiteDatabase)database).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        ArrayList contexts;
        try {
            contexts = new ArrayList();
            while(cursor.moveToNext()) {
                ValueBuilder builder = TransportContexts.builder();
                builder.setName(cursor.getString(1));
                builder.qualifier = Priorities.fromValue(cursor.getInt(2));
                String extras = cursor.getString(3);
                byte[] decoded;
                // A null extras column gives a null payload; otherwise the text is decoded with
                // Base64 flag 0 (DEFAULT), which throws IllegalArgumentException on malformed
                // input.
                if(extras == null) {
                    decoded = null;
                }
                else {
                    decoded = Base64.decode(extras, 0);
                }

                builder.payload = decoded;
                contexts.add(builder.build());
            }
        }
        catch(Throwable error) {
            // On any failure the cursor is closed and the error rethrown, so a partly read list is
            // never returned; on success the cursor is closed after the loop, and an empty join
            // yields an empty list.
            cursor.close();
            throw error;
        }

        cursor.close();
        return contexts;
    }

    @Override
    public SizeSpec transform(SizeSpec spec) {
        int initMarker = MaskableFrameLayout.i;
        // Only a FixedSizeSpec is replaced, by a BoundedSizeSpec carrying the same value; any
        // other spec, including null, is returned as it came.
        if(spec instanceof FixedSizeSpec) {
            spec = new BoundedSizeSpec(((FixedSizeSpec)spec).value);
        }
        return spec;
    }

    @Override
    public void onResult(Object result) {
        ActivityResult activityResult = (ActivityResult)result;
        // Only touches LoginContainerActivity so that its static state is initialised.
        int initMarker = LoginContainerActivity.initFlag;
    }

    @Override
    public double applyAsDouble(double value) {
        return value;
    }

    @Override
    public KeyBase parseKey(ActivityRssFeedBinding serialization) throws GeneralSecurityException {
        // This IllegalArgumentException is thrown before the try block, so it reaches the caller
        // unconverted, unlike those caught below.
        if(!((String)serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }

        try {
            HmacKeyMessage keyMessage = HmacKeyMessage.parseFrom(((ByteStringValue)serialization.value), ProtoRegistries.emptyRegistry());
            if(keyMessage.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            FragmentTaskBinding paramsBuilder = new FragmentTaskBinding();
            paramsBuilder.keySize = null;
            paramsBuilder.tagSize = null;
            paramsBuilder.hashType = null;
            paramsBuilder.variant = HmacVariants.defaultVariant;
            // The key size comes from the length of the stored key bytes, so a 32-byte key yields
            // parameters with key size 32.
            paramsBuilder.keySize = keyMessage.getKeyValue().size();
            paramsBuilder.tagSize = keyMessage.getParams().getTagSize();
            paramsBuilder.hashType = HmacProtoConverter.toHashType(keyMessage.getParams().getHash());
            paramsBuilder.variant = HmacProtoConverter.toVariant(((PrefixKind)serialization.outputPrefixType));
            HmacSettings parameters = paramsBuilder.build();
            ValueBuilder keyBuilder = new ValueBuilder(26, false);
            keyBuilder.payload = null;
            keyBuilder.qualifier = null;
            keyBuilder.params = parameters;
            keyBuilder.payload = new MultiHolder(29, SecretBytes.copyFrom(keyMessage.getKeyValue().toByteArray()));
            keyBuilder.qualifier = (Integer)serialization.idRequirement;
            return keyBuilder.buildKey();
        }
        catch(InvalidProtocolBufferException | IllegalArgumentException parseError) {
            throw new GeneralSecurityException("Parsing HmacKey failed");
        }
    }

    @Override
    public Object constructPrimitive(KeyBase key) throws GeneralSecurityException {
        HmacKeyData hmacKey = (HmacKeyData)key;
        HmacPrimitive primitive = new HmacPrimitive();
        // The primitive is built first and is returned only when FipsGuard.isCompatible(2) reports
        // true; otherwise the exception discards it.
        if(!FipsGuard.isCompatible(2)) {
            throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }

        return primitive;
    }

    @Override
    public Object create(ItemSearchIndexBinding container) {
        // Modes 0, 1 and 2 each call get() on a different static field of ExecutorsRegistrar. Mode
        // 3 returns ImmediateExecutor.INSTANCE without calling get(), and any other mode passes
        // the container to FirebaseInstallationsRegistrar.
        switch(this.mode) {
            case 0: {
                return ExecutorsRegistrar.a.get();
            }
            case 1: {
                return ExecutorsRegistrar.c.get();
            }
            case 2: {
                return ExecutorsRegistrar.b.get();
            }
            case 3: {
                LazyValue unusedLazy = ExecutorsRegistrar.a;
                return ImmediateExecutor.INSTANCE;
            }
        }

        return FirebaseInstallationsRegistrar.a(container);
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        // Both masks go to getInsets. Left and right padding add the cutout insets to the bar
        // insets, while top and bottom use the bar insets alone. For example, bars of (0, 24, 0,
        // 48) with a left cutout of 80 give padding (80, 24, 0, 48). The branches differ only in
        // which activity's field they read.
        int barTypes = 519;
        int cutoutType = 128;
        switch(this.mode) {
            case 16: {
                int initMarker = LockedEditActivity.initFlag;
                InsetsImpl impl = insets.impl;
                InsetValues bars = impl.getInsets(barTypes);
                InsetValues cutout = impl.getInsets(cutoutType);
                view.setPadding(cutout.left + bars.left, bars.top, cutout.right + bars.right, bars.bottom);
                break;
            }
            case 17: {
                int initMarker = LockedSettingActivity.initFlag;
                InsetsImpl impl = insets.impl;
                InsetValues bars = impl.getInsets(barTypes);
                InsetValues cutout = impl.getInsets(cutoutType);
                view.setPadding(cutout.left + bars.left, bars.top, cutout.right + bars.right, bars.bottom);
                break;
            }
            default: {
                int initMarker = LockedVerifyActivity.initFlag;
                InsetsImpl impl = insets.impl;
                InsetValues bars = impl.getInsets(barTypes);
                InsetValues cutout = impl.getInsets(cutoutType);
                view.setPadding(cutout.left + bars.left, bars.top, cutout.right + bars.right, bars.bottom);
            }
        }

        return insets;
    }

    @Override
    public Object then(TaskState task) throws IOException {
        int forbiddenCode = 403;
        int noCode = -1;
        // Modes 4 and 5 return the boxed values 403 and -1 without touching the task, so only for
        // them may it still be incomplete.
        switch(this.mode) {
            case 4: {
                return forbiddenCode;
            }
            case 5: {
                return noCode;
            }
        }

        synchronized(task.lock) {
            // The rest runs under the task's lock, and checkState rejects a task that has not
            // completed.
            StateChecks.checkState("Task is not yet complete", task.complete);
            // A canceled task skips all result handling; its CancellationException is thrown after
            // the lock is released.
            if(task.canceled) {
            }
            else {
                // An IOException failure is rethrown as itself, and any other failure is wrapped
                // in RuntimeExecutionException.
                if(IOException.class.isInstance(task.failure)) {
                    throw IOException.class.cast(task.failure);
                }

                if(task.failure != null) {
                    throw new RuntimeExecutionException(task.failure);
                }

                Bundle bundle = (Bundle)task.result;
                if(bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }

                // The token comes from registration_id, or else from unregistered. Only when both
                // are absent is error examined: RST becomes INSTANCE_ID_RESET, a missing error is
                // logged with the bundle and reported as SERVICE_NOT_AVAILABLE, and any other
                // value becomes the exception message.
                String token = bundle.getString("registration_id");
                if(token == null) {
                    token = bundle.getString("unregistered");
                    if(token == null) {
                        String error = bundle.getString("error");
                        if("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        }

                        if(error == null) {
                            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }

                        throw new IOException(error);
                    }
                }

                return token;
            }
        }

        throw new CancellationException("Task is already canceled.");
    }
}
