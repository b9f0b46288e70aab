package selvimex.git.com.Service;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's position from the GPS or the network provider, whichever is on; the last known
 * fix is read at construction and kept up to date while the location permission is held.
 */
public class GPSTracker implements LocationListener {

    /**
     * Set when the settings alert sends the user to the location settings; MainActivity.onResume
     * restarts itself once it sees it, then clears it. Static, because the alert may come from a
     * fragment's tracker while MainActivity reads its own.
     */
    public static boolean isFromSetting = false;

    /**
     * Updates come at most once a minute (1000 * 60 = 60,000 ms) and only after a move of at least
     * 10 metres.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;

    private final Context mContext;
    private LocationManager locationManager;
    private Location location;
    private double latitude;
    private double longitude;
    private boolean canGetLocation = false;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    private void getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // This is set before the permission check. So canGetLocation() can be true while no
        // updates were requested and latitude and longitude still read 0.0.
        canGetLocation = isGPSEnabled || isNetworkEnabled;

        // Either fine or coarse permission is enough to go on. With neither, no listener is
        // registered and the position is never set.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // When both providers are on, the GPS last fix wins and the network one is read only if
        // GPS has none. Both providers still feed onLocationChanged, so whichever reports later
        // sets the position.
        if (isGPSEnabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (isNetworkEnabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        // With no last fix, latitude and longitude stay 0.0 until the first update arrives.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * Whether a location provider (GPS or network) is on.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * The same as canGetLocation(), under the name JourneyFragment uses.
     */
    public boolean getIsGPSTrackingEnabled() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The first address line the Geocoder finds for the current position, or null when there is
     * no fix or no address for it.
     */
    public String getAddressLine(Context context) {
        // This tests the fix, not the coordinates, so the 0.0/0.0 held before any fix gives null
        // rather than a geocoded place.
        if (location == null) {
            return null;
        }
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // This can block on network I/O. An IOException, such as no geocoder service, ends in
            // null.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the user to turn location on; "Settings" opens the location settings.
     */
    public void showSettingsAlert() {
        // mContext must be an Activity for the dialog to show. The startActivity below is called
        // on it too.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("Location is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isFromSetting = true;
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
