package com.raldador.youzi.bean;

/**
 * The user's exchange orders; nothing in the app reads its fields yet.
 */
public class ExGoodOrderList {
}
