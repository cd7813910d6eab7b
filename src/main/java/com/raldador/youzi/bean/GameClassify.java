package com.raldador.youzi.bean;

/**
 * One game category; nothing in the app reads its fields yet.
 */
public class GameClassify {
}
