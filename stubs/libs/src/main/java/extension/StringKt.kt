// Stand-in for UpdateAppUtils (packages model, extension), for local runs and tests; implements only the members the app calls.
package extension

import android.content.Context
import androidx.annotation.StringRes

/** The running application, looked up once through the framework's ActivityThread. */
private val appContext: Context by lazy {
    Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}

/** The string resource [id] of the running application. */
fun string(@StringRes id: Int): String = appContext.getString(id)
