/*
 * Converts a JSONObject into the type carried by a bc1 type token. g builds a fresh instance
 * through r that holds the JSON in input and then runs u. u obtains Gson from HashHelper.toGson
 * using the resume value.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class JsonSuspendLambda extends eu3 implements g21 {
    public Object input;

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((JsonSuspendLambda) r((JSONObject) obj, (Continuation) obj2)).u(b74.a);
    }

    @Override
    public final Continuation r(Object obj, Continuation continuation) {
        JsonSuspendLambda lambda = new JsonSuspendLambda(2, continuation);
        lambda.input = obj;
        return lambda;
    }

    @Override
    public final Object u(Object obj) {
        JSONObject json = (JSONObject) this.input;
        com.google.gson.a gson = HashHelper.toGson(obj);
        e64 typeToken = new bc1();
        // The object is turned back into text because Gson parses a string here, using the type
        // stored in bc1's b.
        return gson.b(json.toString(), new e64<>(typeToken.b));
    }

    public JsonSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
