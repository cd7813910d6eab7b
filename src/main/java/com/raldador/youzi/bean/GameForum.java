package com.raldador.youzi.bean;

/**
 * One page of forum posts; nothing in the app reads its fields yet.
 */
public class GameForum {
}
