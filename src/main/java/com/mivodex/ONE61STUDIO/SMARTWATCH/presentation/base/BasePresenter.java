/*
 * A presenter is handed its view, then is driven through start, resume, pause and destroy.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base;

/**
 * A screen's presenter, driven by its view's life cycle.
 */
public interface BasePresenter<V> {

    void setView(V view);

    void start();

    void resume();

    void pause();

    void destroy();
}
