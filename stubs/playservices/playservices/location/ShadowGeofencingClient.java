// Stand-in for Google Play services (the app behind the geofencing API, not on this machine), at the
// point where the served play-services-location client reaches it: a Robolectric shadow of that client's
// calls (com.google.android.gms.internal.location.zzct is what LocationServices.getGeofencingClient
// returns). Like Play services, it keeps the registered fences with their PendingIntents, refuses to add
// fences without fine location, and delivers a fence's transition by sending its PendingIntent with the
// extras GeofencingEvent.fromIntent reads. Registered in src/test/resources/robolectric.properties.
package playservices.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

@Implements(className = "com.google.android.gms.internal.location.zzct", isInAndroidSdk = false)
public class ShadowGeofencingClient {

    /**
     * The fences Play services watches for each app (each test's is a new one), by request id: a new
     * fence replaces one with the same id.
     */
    private static final Map<Context, Map<String, Registration>> apps = new WeakHashMap<>();

    @RealObject
    private GoogleApi<?> client;

    @Implementation
    protected Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
        if (client.getApplicationContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new ApiException(
                    new Status(GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION)));
        }
        Map<String, Registration> fences = fences(client.getApplicationContext());
        synchronized (fences) {
            for (Geofence fence : request.getGeofences()) {
                fences.put(fence.getRequestId(), new Registration(fence, intent));
            }
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeGeofences(PendingIntent intent) {
        Map<String, Registration> fences = fences(client.getApplicationContext());
        synchronized (fences) {
            fences.values().removeIf(registration -> registration.intent.equals(intent));
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeGeofences(List<String> requestIds) {
        Map<String, Registration> fences = fences(client.getApplicationContext());
        synchronized (fences) {
            fences.keySet().removeAll(requestIds);
        }
        return Tasks.forResult(null);
    }

    /**
     * The device crosses the fence requestId: transition is Geofence.GEOFENCE_TRANSITION_ENTER or _EXIT.
     * Only a registered fence that watches that transition fires, with the fence's centre as the
     * triggering location.
     */
    public static void fire(Context context, String requestId, int transition) {
        Map<String, Registration> fences = fences(context);
        Registration registration;
        synchronized (fences) {
            registration = fences.get(requestId);
        }
        if (registration == null || (registration.fence.getTransitionTypes() & transition) == 0) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        ((Parcelable) registration.fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> triggering = new ArrayList<>();
        triggering.add(parcel.marshall());
        parcel.recycle();
        Location location = new Location("fused");
        location.setLatitude(registration.fence.getLatitude());
        location.setLongitude(registration.fence.getLongitude());
        try {
            registration.intent.send(context, 0, new Intent()
                    .putExtra("com.google.android.location.intent.extra.transition", transition)
                    .putExtra("com.google.android.location.intent.extra.geofence_list", triggering)
                    .putExtra("com.google.android.location.intent.extra.triggering_location", location));
        } catch (PendingIntent.CanceledException e) {
            // the app cancelled its PendingIntent: Play services drops the fence
            synchronized (fences) {
                fences.remove(requestId);
            }
        }
    }

    private static Map<String, Registration> fences(Context context) {
        synchronized (apps) {
            return apps.computeIfAbsent(context.getApplicationContext(), app -> new LinkedHashMap<>());
        }
    }

    private static final class Registration {
        final Geofence fence;
        final PendingIntent intent;

        Registration(Geofence fence, PendingIntent intent) {
            this.fence = fence;
            this.intent = intent;
        }
    }
}
