/*
 * A two-argument suspend lambda that turns a JSONObject into a SearchIndexResponse. Each invoke
 * builds a fresh instance through create, so the stored JSON is never shared between calls.
 * invokeSuspend passes the resumed result through HashHelper.checkResult and then parses the
 * JSON's string form into SearchIndexResponse.
 */
package unnamed;

import com.velveza.aidownload.search.data.SearchIndexResponse;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class SearchIndexParser extends SuspendLambda implements Function2 {
    public Object jsonBody;

    @Override
    public final Object invoke(Object jsonBody, Object continuation) {
        return ((SearchIndexParser) create((JSONObject) jsonBody, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object jsonBody, Continuation continuation) {
        // Arity 2 matches the two arguments of invoke: the JSON body and the continuation.
        SearchIndexParser instance = new SearchIndexParser(2, continuation);
        instance.jsonBody = jsonBody;
        return instance;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        JSONObject jsonBody = (JSONObject) this.jsonBody;
        return ContentHashHelper.fromJson(SearchIndexResponse.class, HashHelper.checkResult(result), jsonBody.toString());
    }

    public SearchIndexParser(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
