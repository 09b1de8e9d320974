/*
 * A Flow that delegates collection to the wrapped Flow, handing it a WrappingStateCollector built
 * around the caller's collector.
 */
package com.google.nest.platform.mesh.interaction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WrappedStateFlow implements Flow {
    final Flow flow;

    public WrappedStateFlow(Flow flow) {
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.flow.collect(new WrappingStateCollector(collector), continuation);
        // The suspension marker is passed back unchanged so the caller suspends as well; any other
        // completion is reported as Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
