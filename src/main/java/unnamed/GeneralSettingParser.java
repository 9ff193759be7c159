/*
 * Maps a JSONObject to GeneralSettingData. invoke makes a fresh instance through create, which
 * stores the JSON in json, and then runs invokeSuspend on it. invokeSuspend takes the Gson from
 * the provider's lazy value, writes the JSON back to text and passes it to Gson with a
 * GeneralSettingData type token.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.kt.data.GeneralSettingData;
import com.google.gson.Gson;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class GeneralSettingParser extends SuspendBlock implements BinaryFunction {
   public final GsonProvider gsonProvider;
   public Object json;

   public GeneralSettingParser(GsonProvider gsonProvider, Continuation continuation) {
      super(2, continuation);
      this.gsonProvider = gsonProvider;
   }

   /**
    * throwOnFailure runs first, so a failed incoming result is rethrown before json is read. json
    * must already have been set by create.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      ResultChecks.throwOnFailure(result);
      JSONObject it = (JSONObject)this.json;
      Gson gson = (Gson)((SynchronizedLazyValue)this.gsonProvider.lazyGson).getValue();
      String text = it.toString();
      return gson.b(text, new ClassTypeToken<>(GeneralSettingData.class));
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      GeneralSettingParser parser = new GeneralSettingParser(this.gsonProvider, completion);
      parser.json = value;
      return parser;
   }

   @Override
   public final Object invoke(Object json, Object completion) {
      return ((GeneralSettingParser)this.create((JSONObject)json, (Continuation)completion)).invokeSuspend(UnitValue.INSTANCE);
   }
}
