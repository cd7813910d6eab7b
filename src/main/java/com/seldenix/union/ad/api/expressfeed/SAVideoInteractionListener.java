/*
 * Callbacks for an express feed ad's video: play, pause, stop, and a play failure with its error.
 */
package com.seldenix.union.ad.api.expressfeed;

import com.seldenix.union.ad.common.SAError;

public interface SAVideoInteractionListener {
    void sa_videoDidPlay();

    void sa_videoDidPause();

    void sa_videoDidStop();

    void sa_videoPlayError(SAError error);
}
