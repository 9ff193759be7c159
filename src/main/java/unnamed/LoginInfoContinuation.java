/*
 * Continuation for LoginPrefsHolder.loadLoginInfo. It keeps the owner, a login-info slot, the
 * latest result and the label.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

public final class LoginInfoContinuation extends Continuation2 {
   public final LoginPrefsHolder owner;
   public NasLoginInfoEntity loginInfo;
   public Object result;
   public int label;

   public LoginInfoContinuation(LoginPrefsHolder owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Sets the sign bit of label to mark a resumption, then re-enters loadLoginInfo with this
    * object and null arguments.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadLoginInfo(this, null, null);
   }
}
