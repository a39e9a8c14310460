package app.imprint

import app.common.BaseViewModel
import app.usecase.imprint.GetImprintUseCase
import app.util.LiveDataTransfer
import de.bz.android.freundschaftsspruecheall.domain.model.Imprint
import j.l.n_2
import k.c.d.f.r.a.x0

class ImprintViewModel(private val getImprint: GetImprintUseCase) : BaseViewModel() {

    /**
     * Disposes the use case so its pending work stops once this view model is cleared.
     */
    override fun onCleared() {
        getImprint.dispose()
    }

    private val imprintState = n_2<LiveDataTransfer<Imprint>>()

    fun getImprintState(): n_2<LiveDataTransfer<Imprint>> {
        return imprintState
    }

    /**
     * Each call starts a new execution; success and failure both land in imprintState.
     */
    fun loadImprint() {
        getImprint.execute(Unit,
            { result ->
                getImprintState().b(x0.c(ImprintValueFunction(result)))
            },
            { e ->
                getImprintState().b(LiveDataTransfer(error = e))
            }
        )
    }
}
