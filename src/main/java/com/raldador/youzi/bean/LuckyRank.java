package com.raldador.youzi.bean;

/**
 * Chat room luck ranking; nothing in the app reads its fields yet.
 */
public class LuckyRank {
}
