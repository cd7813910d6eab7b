/*
 * Declares an empty class with no fields or methods.
 */
package com.raldador.youzi.bean;

public class PlaceholderBean {
}
