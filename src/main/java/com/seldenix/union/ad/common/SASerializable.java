package com.seldenix.union.ad.common;

/**
 * An object that is kept as a string between runs.
 */
public interface SASerializable {
    void deserialize(String string);

    String serialize();
}
