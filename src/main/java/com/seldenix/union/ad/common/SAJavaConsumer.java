/*
 * A callback that takes one value and returns nothing, such as an error handler.
 */
package com.seldenix.union.ad.common;

public interface SAJavaConsumer<T> {
    void accept(T t);
}
