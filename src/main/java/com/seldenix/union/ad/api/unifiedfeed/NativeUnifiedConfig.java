/*
 * Holds one loop-play flag for unified feed ads, false until its setter is called.
 */
package com.seldenix.union.ad.api.unifiedfeed;

public class NativeUnifiedConfig {
    private boolean loopPlay;

    public NativeUnifiedConfig() {}


    public boolean isLoopPlay() {
        return loopPlay;
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }
}
