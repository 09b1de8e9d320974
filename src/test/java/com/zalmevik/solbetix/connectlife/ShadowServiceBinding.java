package com.zalmevik.solbetix.connectlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the manifest's services as Android does (robolectric.properties registers it): the first
 * bind of a declared service creates it, and a bind connects to what its onBind returns. Robolectric
 * alone connects a bind only to a binder a test gave it beforehand.
 */
@Implements(Instrumentation.class)
public class ShadowServiceBinding extends ShadowInstrumentation {
    private final Map<ComponentName, Service> mServices = new HashMap<>();

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo declared = app.getPackageManager().resolveService(intent, 0);
        if (declared != null) {
            ComponentName name = new ComponentName(declared.serviceInfo.packageName, declared.serviceInfo.name);
            Service service = mServices.computeIfAbsent(name, created -> {
                try {
                    return Robolectric.buildService(Class.forName(created.getClassName()).asSubclass(Service.class), intent)
                            .create().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
        }
        return super.bindService(intent, connection, flags);
    }
}
