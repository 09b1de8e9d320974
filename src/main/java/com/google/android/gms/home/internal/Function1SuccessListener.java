/*
 * Adapts a Kotlin one-argument function to a Tasks success listener, so a successful task's result
 * goes straight to the wrapped function.
 */
package com.google.android.gms.home.internal;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

final class Function1SuccessListener implements OnSuccessListener {
    private final Function1 callback;

    @Override  // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Reads the log holder so that it is initialized before the callback runs.
        HomeLog log = HomeLogHolder.instance;
        // The function's return value is dropped because the listener returns nothing.
        this.callback.invoke(obj);
    }

    Function1SuccessListener(Function1 callback) {
        this.callback = callback;
    }
}
