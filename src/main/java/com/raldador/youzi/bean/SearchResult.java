package com.raldador.youzi.bean;

/**
 * Games found by a search; nothing in the app reads its fields yet.
 */
public class SearchResult {
}
