/*
 * Two-argument suspend lambda that turns a JSONObject into a SearchContentResponse. invoke gets a
 * new instance from create holding the JSON, then runs it at once with Unit as the resume value.
 * invokeSuspend writes the JSON back to text and passes it, with the resume value unwrapped
 * through HashHelper.fromResult, to ContentHashHelper.parseJson.
 */
package unnamed;

import com.velveza.aidownload.search.data.SearchContentResponse;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class SearchContentParseCoroutine extends SuspendLambda implements Function2 {

    public Object json;

    @Override
    public final Object invoke(Object jSONObject, Object continuation) {
        return ((SearchContentParseCoroutine) create((JSONObject) jSONObject, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchContentParseCoroutine searchContentParseCoroutine = new SearchContentParseCoroutine(2, continuation);
        // Each call gets its own instance, so json is never shared between invocations.
        searchContentParseCoroutine.json = obj;
        return searchContentParseCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        JSONObject jSONObject = (JSONObject) this.json;
        return ContentHashHelper.parseJson(SearchContentResponse.class, HashHelper.fromResult(obj), jSONObject.toString());
    }

    public SearchContentParseCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
