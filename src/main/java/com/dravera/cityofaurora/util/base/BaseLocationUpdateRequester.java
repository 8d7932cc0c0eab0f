package com.dravera.cityofaurora.util.base;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;

/**
 * Wrapper class for interacting with the {@link LocationManager}.
 */
public abstract class BaseLocationUpdateRequester {

    protected LocationManager mLocationManager;

    protected BaseLocationUpdateRequester(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
    }

    /**
     * Requests passive location updates.
     *
     * @param minTime     the minimum time between location updates, in milliseconds
     * @param minDistance the minimum distance between location updates, in meters
     */
    public abstract void requestPassiveLocationUpdates(long minTime, long minDistance,
            PendingIntent pendingIntent);

    /**
     * Requests location updates using the Criteria object and the specified
     * minimum time and distance between location updates.
     *
     * @param minTime     the minimum time between location updates, in milliseconds
     * @param minDistance the minimum distance between location updates, in meters
     * @param criteria    contains a set of requirements for the selection of
     *                    location providers
     */
    public void requestLocationUpdates(long minTime, long minDistance, Criteria criteria,
            PendingIntent pendingIntent) {
        // With enabledOnly set to true, only an enabled provider is returned. When none matches,
        // the result is null and no updates are requested. Nothing reports this.
        String provider = mLocationManager.getBestProvider(criteria, true);
        if (provider != null) {
            mLocationManager.requestLocationUpdates(
                    provider,
                    minTime,
                    minDistance,
                    pendingIntent);
        }
    }

    public LocationManager getLocationManager() {
        return mLocationManager;
    }

    /**
     * Removes location updates.
     */
    public void removeUpdates(PendingIntent pendingIntent) {
        // Must be passed the same PendingIntent used in the request, or those updates keep
        // arriving.
        mLocationManager.removeUpdates(pendingIntent);
    }
}
