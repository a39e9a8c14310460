/*
 * Loads the imprint through GetImprintUseCase and exposes the outcome as LiveData. Each
 * loadImprint call posts one transfer to imprintState: data on success, or the error on failure.
 * onCleared disposes the use case.
 */
package app.imprint

import app.ui.BaseViewModel
import app.usecase.imprint.GetImprintUseCase
import app.util.LiveDataTransfer
import de.bz.android.freundschaftsspruecheall.domain.model.Imprint
import androidx.lifecycle.MutableLiveData

class ImprintViewModel(private val getImprint: GetImprintUseCase) : BaseViewModel() {

    override fun onCleared() {
        getImprint.dispose()
    }

    private val imprintState = MutableLiveData<LiveDataTransfer<Imprint>>()

    fun getImprintState(): MutableLiveData<LiveDataTransfer<Imprint>> {
        return imprintState
    }

    fun loadImprint() {
        getImprint.execute(Unit,
            { result ->
                getImprintState().setValue(LiveDataTransfer(data = ImprintValueFunction(result)()))
            },
            { e ->
                getImprintState().setValue(LiveDataTransfer(error = e))
            }
        )
    }
}
