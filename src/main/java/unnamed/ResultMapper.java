package unnamed;

import io.reactivex.functions.Function;

import app.data.cloud.PurchaseRepositoryImpl;

public final class ResultMapper<T, R> implements Function<T, R> {

    // selects which mapping is applied
    public final int id;
    public final Object target;

    public ResultMapper(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final R apply(T input) {
        // The input value is ignored. Id 0 loads the cloud poems, id 1 the stored poems, and any
        // other id throws a NullPointerException.
        if (id != 0) {
            if (id != 1) {
                throw null;
            }
            return (R) ((PurchaseRepositoryImpl)this.target).getDbPoemsRepository().getPoems();
        }
        return (R) ((PurchaseRepositoryImpl)this.target).getFirebasePoemsRepository().getPoems();
    }
}
