package com.raldador.youzi.bean;

/**
 * More replies to a forum post; nothing in the app reads its fields yet.
 */
public class PostMore {
}
