package com.raldador.youzi.bean;

/**
 * One forum post with its replies; nothing in the app reads its fields yet.
 */
public class PostDetail {
}
