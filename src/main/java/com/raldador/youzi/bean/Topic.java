package com.raldador.youzi.bean;

/**
 * One hot forum topic; nothing in the app reads its fields yet.
 */
public class Topic {
}
