package com.raldador.youzi.bean;

/**
 * Region of the request's IP address; nothing in the app reads its fields yet.
 */
public class Location {
}
