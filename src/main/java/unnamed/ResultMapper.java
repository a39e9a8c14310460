package unnamed;

import io.reactivex.functions.Function;

import app.data.cloud.PurchaseRepositoryImpl;

public final class ResultMapper<T, R> implements Function {

    // selects which mapping is applied
    public final int id;
    public final Object target;

    public ResultMapper(int n, Object object) {
        this.id = n;
        this.target = object;
    }

    @Override
    public final Object apply(Object object) {
        int n = this.id;
        // The input value is ignored. Id 0 loads through the repository's loader, id 1 refreshes,
        // and any other id throws a NullPointerException.
        if (n != 0) {
            if (n != 1) {
                throw null;
            }
            return ((PurchaseRepositoryImpl)this.target).refresher.refresh();
        }
        return PurchaseRepositoryImpl.accessLoader((PurchaseRepositoryImpl)this.target).load();
    }
}
