/*
 * Single-method contract through which an implementor reports its SupportStatus.
 */
package com.google.nest.platform.mesh.interaction;

public interface TypeProvider {
    SupportStatus getType();
}
