package com.raldador.youzi.bean;

/**
 * Answer of the identity check; nothing in the app reads its fields yet.
 */
public class CheckIdCardResult {
}
