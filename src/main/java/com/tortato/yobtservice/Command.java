/*
 * Declares an empty marker type with no methods.
 */
package com.tortato.yobtservice;

public interface Command {}
