package com.raldador.youzi.bean;

import java.util.List;

/**
 * The user's close relationships that stand or wait, as the user sees them (state 0 invited by
 * the other, 1 invitation sent, 2 agreed).
 */
public class CloseList {

    private int closeMax;
    private List<PlayerInfo.ClosesBrean> closes;

    public int getCloseMax() {
        return closeMax;
    }

    public List<PlayerInfo.ClosesBrean> getCloses() {
        return closes;
    }
}
