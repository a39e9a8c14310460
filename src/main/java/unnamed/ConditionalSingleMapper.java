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

    public ConditionalSingleMapper(int id, Object target, Object params) {
        this.id = id;
        this.target = target;
        this.params = params;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final R apply(T input) {
        Object result;
        if (id != 0) {
            if (id != 1) {
                throw null;
            }
            // Id 1 increases the favorites count only when the status is true. Otherwise it emits
            // Unit at once, so the chain still continues.
            result = ((SetFavoriteParams)this.params).getStatus() ? ((SetFavoriteUseCase)this.target).getIncreaseFavoritesCount().buildUseCaseSingle(Unit.INSTANCE) : Single.just(Unit.INSTANCE);
        } else {
            // Id 0 stores the status for the poem id. The input value is ignored.
            result = ((SetFavoriteUseCase)this.target).getDbFavoritesRepository().setFavorite(((SetFavoriteParams)this.params).getPoemId(), ((SetFavoriteParams)this.params).getStatus());
        }
        return (R) result;
    }
}
