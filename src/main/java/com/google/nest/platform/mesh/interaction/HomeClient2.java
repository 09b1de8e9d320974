/*
 * Declares asynchronous home and device operations in the shape Kotlin suspend functions take when
 * seen from Java. Each method except getConfig takes a trailing Continuation and returns Object,
 * which is either the finished result or the coroutine-suspended marker when the call completes
 * later. Failures surface as HomeException, and cancellation of the calling coroutine as
 * CancellationException. getConfig is the one plain synchronous accessor.
 */
package com.google.nest.platform.mesh.interaction;

import com.google.home.HomeConfig;
import com.google.home.HomeException;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

public interface HomeClient2 {
    Object applyAction(DeviceCommand command, HomeRef homeRef, List list, Continuation continuation) throws HomeException, CancellationException;

    HomeConfig getConfig();

    Object updateDevices(HomeRef homeRef, List list, Continuation continuation) throws HomeException, CancellationException;

    Object queryDevices(List list, Continuation continuation) throws HomeException, CancellationException;

    Object setupDevice(SetupParams params, HomeRef homeRef, List list, Continuation continuation) throws HomeException, CancellationException;

    Object deleteHome(String id, Continuation continuation) throws HomeException, CancellationException;

    Object getStructure(String id, Continuation continuation) throws HomeException, CancellationException;

    Object fetchDevices(List list, Continuation continuation) throws HomeException, CancellationException;

    Object deleteDevices(List list, Continuation continuation) throws HomeException, CancellationException;

    Object renameDevice(String id, String name, Continuation continuation) throws HomeException, CancellationException;
}
