package com.raldador.youzi.bean;

/**
 * Debris activity tasks; nothing in the app reads its fields yet.
 */
public class DebrisTaskInfo {
}
