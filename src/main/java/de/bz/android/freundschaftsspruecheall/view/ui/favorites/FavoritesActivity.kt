/*
 * Shows the user's favorite poems in a vertical list and opens a tapped poem on the home screen.
 * inject builds the FavoritesViewModel from the favorites use case. onCreate wires up the toolbar,
 * adapter and list, then observes the view model's favorites through a FavoritesObserver. onResume
 * asks the view model to load them. Because onCreate reads favoritesViewModel, inject must have
 * run before that point.
 */
package de.bz.android.freundschaftsspruecheall.view.ui.favorites

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.poems.core.main.view.R
import app.di.Markers
import app.di.DaggerAppComponent
import app.ui.BillingActivity
import favorites.list.FavoritesAdapter
import favorites.list.FavoritesObserver
import favorites.list.FavoritesViewModel
import app.util.DividerDecoration
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity
import common.util.CommonUtils

class FavoritesActivity : BillingActivity() {

    /**
     * Runs when a list row is tapped. It hands the poem's id to HomeActivity.start, which puts it
     * in the intent so the home screen shows that poem instead of a random one.
     */
    private val onPoemClick: (Poem) -> Unit = { poem ->
        HomeActivity.start(this, poem.poemId)
    }

    private lateinit var toolbar: Toolbar
    private lateinit var favoritesRecyclerView: RecyclerView
    lateinit var favoritesAdapter: FavoritesAdapter
    private lateinit var favoritesViewModel: FavoritesViewModel

    override val layoutId: Int
        get() = R.layout.favorites_activity

    // region Methods - Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar = findViewById(R.id.favoritesActivityToolbar)
        favoritesRecyclerView = findViewById(R.id.favoritesActivityRecyclerView)

        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.title = CommonUtils.formatTitle(this, R.string.favorites)
            it.setDisplayHomeAsUpEnabled(true)
        }

        favoritesAdapter = FavoritesAdapter(this, onPoemClick)
        favoritesRecyclerView.adapter = favoritesAdapter
        favoritesRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        favoritesRecyclerView.addItemDecoration(DividerDecoration(this))

        // Throws UninitializedPropertyAccessException if inject has not yet assigned
        // favoritesViewModel.
        favoritesViewModel.getFavorites().observe(this, FavoritesObserver(this))
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate means favorites changed on the home screen show up
        // when the user comes back.
        favoritesViewModel.loadFavorites()
    }

    // endregion

    // region Methods - Dependency Injection

    override fun inject(injector: Markers) {
        // Any other Markers implementation throws ClassCastException here.
        val component = injector as DaggerAppComponent.AppComponent
        val loadFavoritesUseCase = component.useCaseFactory.provideFavoritesUseCase(component.provideDbFavoriteRepository())
        favoritesViewModel = FavoritesViewModel(loadFavoritesUseCase)
    }

    // endregion

    // region Classes

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, FavoritesActivity::class.java))
        }
    }

    // endregion
}
