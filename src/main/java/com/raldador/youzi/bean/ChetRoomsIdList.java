package com.raldador.youzi.bean;

/**
 * Ids of the chat rooms; nothing in the app reads its fields yet.
 */
public class ChetRoomsIdList {
}
