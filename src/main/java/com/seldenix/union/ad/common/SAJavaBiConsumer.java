/*
 * A callback that takes two values and returns nothing.
 */
package com.seldenix.union.ad.common;

public interface SAJavaBiConsumer<T, U> {
    void accept(T t, U u);
}
