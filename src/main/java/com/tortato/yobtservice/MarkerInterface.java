package com.tortato.yobtservice;

/**
 * Declares no members; it is used only as a type.
 */
public interface MarkerInterface {
}
