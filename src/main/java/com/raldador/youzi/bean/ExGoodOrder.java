package com.raldador.youzi.bean;

/**
 * Order created by an exchange; nothing in the app reads its fields yet.
 */
public class ExGoodOrder {
}
