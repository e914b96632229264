/*
 * A view is handed its presenter and can show an empty state or a loading indicator.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base;

/**
 * A screen's view: the fragment side of a contract.
 */
public interface BaseView<P> {

    void setPresenter(P presenter);

    void showNoData();

    void setLoadingIndicator(boolean active);
}
