package home.observers

import app.poems.core.main.view.ui.home.HomeViewModel

/**
 * Gives a [PoemReceiver] the view model it hands the received poems to.
 */
class PoemHandler(val homeViewModel: HomeViewModel)
