package app.activation.kernel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a kernel request off the main thread and answers on it. A failed request is reported by
 * onError and then onComplete, so the steps ActivationManager chains on onComplete go on.
 */
public class KernelRequest {
    public static <T> void load(Observable<T> request, RequestCallback<T> item) {
        // The request runs on the io scheduler, and all four callbacks arrive on the main thread,
        // so item may touch views.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                item.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                // onSuccess runs once per emitted item, so an Observable with several items calls
                // it several times.
                item.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text "null", so onError never gets
                // null.
                item.onError(String.valueOf(e.getMessage()));
                item.onComplete();
            }

            @Override
            public void onComplete() {
                item.onComplete();
            }
        });
    }
}
