/*
 * Holds one static LibraryListHolder, built at class load from a DefaultLocalFactory with argument
 * 0.
 */
package unnamed;

public abstract class ThemeLocals implements LocalProvider {
   public static final LibraryListHolder defaultLocal;

   static {
      defaultLocal = androidx.compose.runtime.d.f(new DefaultLocalFactory(0));
   }
}
