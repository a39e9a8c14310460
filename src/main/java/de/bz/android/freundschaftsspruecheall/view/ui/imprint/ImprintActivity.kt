/*
 * Shows the imprint on a screen that holds a WebView. inject builds the ImprintViewModel, onCreate
 * binds the views and registers an ImprintObserver on the view model's state, and onResume asks
 * the view model to load the imprint. Because loading happens on every resume, returning to the
 * screen requests the imprint again.
 */
package de.bz.android.freundschaftsspruecheall.view.ui.imprint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView

import androidx.appcompat.widget.Toolbar

import common.util.CommonUtils

import de.bz.android.freundschaftsspruecheall.R
import app.di.Markers
import app.di.DaggerAppComponent
import app.ui.BillingActivity
import app.imprint.ImprintObserver
import app.imprint.ImprintViewModel

class ImprintActivity : BillingActivity() {

    lateinit var toolbar: Toolbar

    lateinit var webView: WebView

    /**
     * Set in inject and read by onCreate right after super.onCreate, so it must already be
     * assigned by then or the lateinit access throws.
     */
    lateinit var imprintViewModel: ImprintViewModel

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ImprintActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar = findViewById(R.id.activityImprintToolbar)
        webView = findViewById(R.id.activityImprintTvContent)

        setSupportActionBar(toolbar)

        supportActionBar?.run {
            title = CommonUtils.formatTitle(this@ImprintActivity, R.string.imprint)
            setDisplayHomeAsUpEnabled(true)
        }

        // Registered once per creation and tied to this activity's lifecycle.
        imprintViewModel.getImprintState().observe(this, ImprintObserver(this))
    }

    override fun onResume() {
        super.onResume()

        imprintViewModel.loadImprint()
    }

    override val layoutId: Int
        get() = R.layout.activity_imprint

    override fun inject(injector: Markers) {
        // Throws ClassCastException if the injector is not the app component.
        val component = injector as DaggerAppComponent.AppComponent
        // The view model is built by hand from the use case module, and a null use case is
        // rejected before use.
        val imprintUseCase = component.useCaseFactory.provideImprintUseCase(component.provideDbImprintRepository())
        CommonUtils.checkNotNull(imprintUseCase, "Cannot return null from a non-@Nullable @Provides method")
        imprintViewModel = ImprintViewModel(imprintUseCase)
    }

    /**
     * The up arrow closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
