/*
 * Parses a JSON reply about an installed app into AppInstalledInfoData and copies the first item's
 * version and package onto the held login entity. g builds a fresh instance through r, which
 * stores the JSONObject in input, and then runs u on that instance. u checks the "success" flag
 * and deserializes with the Gson object read from holder.second. It then marks the data authorized
 * and throws VelvezaConnectionException for an empty item list or a disabled first item.
 */
package unnamed;

import com.velveza.connection.kt.VelvezaConnectionException;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.login.kt.data.AppInstalledInfoData;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class AppInfoFetcher extends eu3 implements g21 {
    public final ObfuscatedHolder holder;
    /**
     * Set by r just before u runs; u casts it to JSONObject.
     */
    public Object input;
    public final NasLoginInfoEntity entity;

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((AppInfoFetcher) r((JSONObject) obj, (Continuation) obj2)).u(b74.a);
    }

    @Override
    public final Continuation r(Object obj, Continuation continuation) {
        AppInfoFetcher fetcher = new AppInfoFetcher(this.holder, this.entity, continuation);
        fetcher.input = obj;
        return fetcher;
    }

    @Override
    public final Object u(Object obj) {
        try {
            eq2.e0(obj);
            JSONObject json = (JSONObject) this.input;
            // optBoolean yields false when the key is absent, so a reply without "success" ends in
            // the 9000 exception.
            if (json.optBoolean("success")) {
                com.google.gson.a gson = (com.google.gson.a) ((yu3) this.holder.second).getValue();
                String jsonText = json.toString();
                gson.getClass();
                AppInstalledInfoData appInstalledInfoData = (AppInstalledInfoData) gson.b(jsonText, new e64<>(AppInstalledInfoData.class));
                appInstalledInfoData.setAuthorized(true);
                // The empty check must come before any get(0), which would otherwise throw
                // IndexOutOfBoundsException.
                if (appInstalledInfoData.getItems().isEmpty()) {
                    throw new VelvezaConnectionException(9205, "App not installed");
                } else if (!appInstalledInfoData.getItems().get(0).getEnabled()) {
                    throw new VelvezaConnectionException(9204, "App not enabled");
                } else {
                    // The entity is changed only on this path, after both checks pass, and only
                    // the first item is consulted.
                    NasLoginInfoEntity nasLoginInfoEntity = this.entity;
                    nasLoginInfoEntity.setAppVersion(appInstalledInfoData.getItems().get(0).getVersion());
                    nasLoginInfoEntity.setNasAppPackage(appInstalledInfoData.getItems().get(0).getAppPackage());
                    return appInstalledInfoData;
                }
            } else {
                throw new VelvezaConnectionException(9000, null);
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, so the VelvezaConnectionException codes
            // reach the caller intact.
            throw sneakyThrow(thrown);
        }
    }

    public AppInfoFetcher(ObfuscatedHolder holder, NasLoginInfoEntity entity, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.entity = entity;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
