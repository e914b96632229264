/*
 * Subclasses answer by calling the callback from executeUseCase, or let an IOException escape; the
 * two marker interfaces only tag the type parameters.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase;

import java.io.IOException;

/**
 * A unit of work that answers through a callback; an IOException answers onError. Run it
 * with UseCaseHandler.
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    public abstract void executeUseCase(Q requestValues, UseCaseCallback<P> callback)
            throws IOException;

    public interface RequestValues {
    }

    public interface ResponseValue {
    }

    public interface UseCaseCallback<R> {

        void onSuccess(R response);

        void onError();
    }
}
