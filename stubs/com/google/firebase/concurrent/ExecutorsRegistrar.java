// Stand-in for Firebase's executors registrar: its lazily made background executor.
package com.google.firebase.concurrent;

import app.internal.LazyRef;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    public static final LazyRef<ScheduledExecutorService> a = new LazyRef<>(Executors::newSingleThreadScheduledExecutor);
}
