/*
 * Renders imprint updates into the activity's web view. The value is cast unchecked to
 * LiveDataTransfer<Imprint>. When data is present, its content loads as UTF-8 HTML; otherwise any
 * error goes to handleError, and a transfer holding neither does nothing.
 */
package app.imprint

import app.util.LiveDataTransfer
import de.bz.android.freundschaftsspruecheall.domain.model.Imprint
import de.bz.android.freundschaftsspruecheall.view.ui.imprint.ImprintActivity
import androidx.lifecycle.Observer

class ImprintObserver<T>(private val activity: ImprintActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val transfer = value as LiveDataTransfer<Imprint>
        val imprint = transfer.data
        if (imprint != null) {
            activity.webView.loadData(imprint.content, "text/html", "utf-8")
        } else {
            transfer.error?.let { e -> activity.handleError(e) }
        }
    }
}
