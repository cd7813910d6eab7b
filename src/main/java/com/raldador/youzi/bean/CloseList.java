package com.raldador.youzi.bean;

/**
 * The user's close relationships; nothing in the app reads its fields yet.
 */
public class CloseList {
}
