/*
 * Declares how a view is given its presenter of type T.
 */
package com.lorlenix.wygamesdk.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
