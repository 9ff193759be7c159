/*
 * Converts a JSONObject into a typed value as a coroutine lambda. invoke calls create, which
 * stores the argument in the json field of a fresh instance, and then runs invokeSuspend on that
 * instance. invokeSuspend turns the stored object back into a JSON string.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class JsonSuspendConverter extends SuspendLambda implements Function2 {
    public Object json;

    @Override
    public final Object invoke(Object self, Object obj) {
        return ((JsonSuspendConverter) create((JSONObject) self, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object self, Continuation obj) {
        JsonSuspendConverter jsonSuspendConverter = new JsonSuspendConverter(2, obj);
        jsonSuspendConverter.json = self;
        return jsonSuspendConverter;
    }

    @Override
    public final Object invokeSuspend(Object repeat) {
        JSONObject jSONObject = (JSONObject) json;
        // The string and a TypeToken built from ShareFolderContentHolder's type go to b of the
        // object HashHelper.createGson returns, and its result is the lambda's result.
        return HashHelper.createGson(repeat).b(jSONObject.toString(), new TypeToken<>(new ShareFolderContentHolder().type));
    }

    public JsonSuspendConverter(int i, Continuation continuation) {
        super(i, continuation);
    }
}
