package unnamed;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import app.usecase.favorites.SetFavoriteUseCase;
import app.usecase.favorites.SetFavoriteUseCase.SetFavoriteParams;

import kotlin.Unit;

public final class ConditionalSingleMapper<T, R> implements Function<T, R> {

    // selects which mapping is applied
    public final int id;
    public final Object target;
    public final Object params;

    public ConditionalSingleMapper(int n, Object object, Object object2) {
        this.id = n;
        this.target = object;
        this.params = object2;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final R apply(T input) {
        Object object;
        int n = this.id;
        if (n != 0) {
            if (n != 1) {
                throw null;
            }
            // Id 1 runs the follow-up use case only when the status is true. Otherwise it emits
            // Unit at once, so the chain still continues.
            object = ((SetFavoriteParams)this.params).getStatus() ? ((SetFavoriteUseCase)this.target).getIncreaseFavoritesCount().buildUseCaseSingle(Unit.INSTANCE) : Single.just((Object)Unit.INSTANCE);
        } else {
            // Id 0 stores the status for the poem id. The input value is ignored.
            object = ((SetFavoriteUseCase)this.target).getDbFavoritesRepository().setFavorite(((SetFavoriteParams)this.params).getPoemId(), ((SetFavoriteParams)this.params).getStatus());
        }
        return (R) object;
    }
}
