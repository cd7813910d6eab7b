package com.raldador.youzi.bean;

/**
 * Games of one category page; nothing in the app reads its fields yet.
 */
public class ClassifyGameList {
}
