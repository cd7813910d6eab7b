package com.raldador.youzi.bean;

/**
 * Forum interactions with the user's posts; nothing in the app reads its fields yet.
 */
public class Interact {
}
