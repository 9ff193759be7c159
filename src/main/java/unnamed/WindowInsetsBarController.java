/*
 * Sets light status-bar and navigation-bar appearance for one Window. Each setter updates the
 * decor view's system UI visibility flag when a window is present, and also makes the matching
 * InsetsControllerCalls call on the insets controller. isLightStatusBar reads the state back from
 * the controller only.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class WindowInsetsBarController extends SystemBarsController {
   public final Window window;
   public final WindowInsetsController insetsController;

   public WindowInsetsBarController(Window window, ConfigManager listener) {
      super();
      // The insets controller is fetched once here. Window.getInsetsController exists only from
      // API level 30.
      this.insetsController = window.getInsetsController();
      this.window = window;
   }

   @Override
   public boolean isLightStatusBar() {
      InsetsControllerCalls.prepare(this.insetsController);
      // prepare runs on the controller before the appearance is read. Any set bit under mask 8 is
      // reported as a light status bar.
      return (this.insetsController.getSystemBarsAppearance() & 8) != 0;
   }

   @Override
   public final void setLightStatusBar(boolean value) {
      Window window = this.window;
      // Turning the flag on ORs it into the current visibility and turning it off ANDs with its
      // complement, so other flags survive. A null window skips only the decor-view step, and the
      // controller call still runs.
      if (value) {
         if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
         }

         InsetsControllerCalls.enableLightStatusBar(this.insetsController);
      } else {
         if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
         }

         InsetsControllerCalls.disableLightStatusBar(this.insetsController);
      }

   }

   @Override
   public final void setLightNavigationBar(boolean value) {
      Window window = this.window;
      // Same pattern as the status bar, using the light-navigation-bar flag and the navigation-bar
      // controller calls.
      if (value) {
         if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
         }

         InsetsControllerCalls.enableLightNavigationBar(this.insetsController);
      } else {
         if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
         }

         InsetsControllerCalls.disableLightNavigationBar(this.insetsController);
      }

   }
}
