package com.raldador.youzi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The side matrix of a game page: the games of a side-matrix plate in rows of three, after the
 * game being played.
 */
public class GLLayout_RecMatrix_Left extends GLLayout_RecMatrix_Back_Ver {

    public GLLayout_RecMatrix_Left(Context context, AttributeSet attrs) {
        super(context, attrs);
        jumpPid = "200000010000000";
    }

    /**
     * How many games the matrix offers; 0 before setPlateData.
     */
    public int getDataSize() {
        return games.size();
    }
}
