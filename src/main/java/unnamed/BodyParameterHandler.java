/*
 * Turns one method parameter's value into the request body. apply rejects null, passes the value
 * through the converter, casts the result to HttpRequestBody and stores it on the builder. Both
 * failures are raised through the LibraryFactory error helpers, tagged with the method and the
 * parameter index.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Method;

public final class BodyParameterHandler extends LibraryFactory {
   public final Method method;
   public final int paramIndex;
   public final ValueConverter converter;

   public BodyParameterHandler(Method method, int paramIndex, ValueConverter converter) {
      this.method = method;
      this.paramIndex = paramIndex;
      this.converter = converter;
   }

   /**
    * A null value fails before the converter runs. A conversion IOException is rethrown with the
    * original attached as its cause. In both cases builder.body is left as it was.
    */
   @Override
   public final void apply(RequestBuilder builder, Object value) {
      if (value == null) {
         throw LibraryFactory.parameterError(this.method, this.paramIndex, "Body parameter value must not be null.");
      } else {
         HttpRequestBody body;
         try {
            if (false) {
               throw new IOException();
            }

            body = (HttpRequestBody)this.converter.convert(value);
         } catch (IOException e) {
            throw LibraryFactory.parameterErrorWithCause(this.method, e, this.paramIndex, "Unable to convert " + value + " to RequestBody");
         }

         builder.body = body;
      }
   }
}
