/*
 * Holds the Application given at construction and returns it from getApplication.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel

abstract class ApplicationViewModel(application: Application) : ViewModel() {
    val app = application

    fun getApplication(): Application {
        return app
    }
}
