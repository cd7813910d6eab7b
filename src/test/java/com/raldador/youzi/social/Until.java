package com.raldador.youzi.social;

import com.raldador.youzi.Launcher;

import java.util.function.BooleanSupplier;

/** Runs the main looper while replies arrive, until the condition holds (at most 10 s). */
public final class Until {
    private Until() {
    }

    public static void done(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Launcher.settle(100);
        }
    }
}
