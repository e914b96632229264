/*
 * Runs each use case on a cached thread pool and passes its answer to a Handler on the main
 * looper. Callers may therefore start work from any thread and still get their callbacks on the
 * main thread.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.domain.executor;

import android.os.Handler;
import android.os.Looper;

import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UseCase;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs use cases off the main thread and answers on it.
 */
public class UseCaseHandler {

    private static final UseCaseHandler INSTANCE = new UseCaseHandler();

    private final Executor mExecutor = Executors.newCachedThreadPool();

    public static UseCaseHandler getInstance() {
        return INSTANCE;
    }

    public <Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> void execute(
            final UseCase<Q, P> useCase, final Q values, final UseCase.UseCaseCallback<P> callback) {
        // Bound to the main looper rather than the caller's, so callbacks land on the main thread
        // even when execute is called from a worker.
        final Handler main = new Handler(Looper.getMainLooper());
        mExecutor.execute(() -> {
            try {
                // The wrapping callback only reposts, so the use case may answer from its own pool
                // thread.
                useCase.executeUseCase(values, new UseCase.UseCaseCallback<P>() {
                    @Override
                    public void onSuccess(P response) {
                        main.post(() -> callback.onSuccess(response));
                    }

                    @Override
                    public void onError() {
                        main.post(callback::onError);
                    }
                });
            } catch (IOException e) {
                // Only IOException is turned into onError here.
                main.post(callback::onError);
            }
        });
    }
}
