package app.activation.kernel;

import io.reactivex.disposables.Disposable;

/** What ActivationManager hears from one kernel request (KernelRequest.load). */
public interface RequestCallback<T> {
    void onSuccess(T response);

    void onError(String message);

    /**
     * This runs once after success and also once after an error.
     */
    void onComplete();

    void onSubscribe(Disposable disposable);
}
