/*
 * A final TypeProvider implementation with no fields, overriding getType and toString in the same
 * way as ObjectTypeProvider.
 */
package com.google.nest.platform.mesh.interaction;

public final class TraitTypeProvider implements TypeProvider {
    @Override
    public final SupportStatus getType() {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }
}
