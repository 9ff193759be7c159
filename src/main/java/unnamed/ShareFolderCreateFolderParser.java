/*
 * Builds a ShareFolderCreateFolderFail from a JSONObject. The Fail carries the parsed
 * ShareFolderCreateFolderResultData, a result code and a message. create stores the JSON in
 * payload, and invoke runs invokeSuspend on that new instance.
 */
package unnamed;

import com.velveza.aidownload.picker.data.ShareFolderCreateFolderResultData;
import com.velveza.aidownload.picker.utilities.ShareFolderCreateFolderFail;
import com.google.gson.Gson;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class ShareFolderCreateFolderParser extends SuspendBlock implements BinaryFunction {
   public Object payload;

   public ShareFolderCreateFolderParser(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      JSONObject json = (JSONObject)this.payload;
      ResultChecks.throwOnFailure(result);
      // A missing error_code becomes 9999. Codes 5008 and 5025 are remapped to 50082 and 50251,
      // and any other code passes through unchanged.
      int errorCode = json.optInt("error_code", 9999);
      int resultCode;
      switch (errorCode) {
         case 5008:
            resultCode = 50082;
            break;
         case 5025:
            resultCode = 50251;
            break;
         default:
            resultCode = errorCode;
      }

      // error_msg from the JSON is used when present. Otherwise the message comes from
      // ErrorMessages.messageFor on the already remapped code, so 5008 looks up 50082.
      String errorMessage = json.optString("error_msg", ErrorMessages.messageFor(resultCode));
      // The whole JSON is also parsed into result data with a new Gson. A null parse is rejected
      // before the Fail is built.
      ShareFolderCreateFolderResultData data = (ShareFolderCreateFolderResultData)ContentHashHelper.fromJson(
            ShareFolderCreateFolderResultData.class, new Gson(), json.toString());
      NullChecks.checkNotNull(data);
      return new ShareFolderCreateFolderFail(data, resultCode, errorMessage);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ShareFolderCreateFolderParser parser = new ShareFolderCreateFolderParser(2, completion);
      parser.payload = value;
      return parser;
   }

   @Override
   public final Object invoke(Object json, Object completion) {
      return ((ShareFolderCreateFolderParser)this.create((JSONObject)json, (Continuation)completion)).invokeSuspend(UnitValue.INSTANCE);
   }
}
