/*
 * A Robolectric shadow of Geocoder that answers from the static PLACES list, shared by every
 * geocoder instance. reset fills the list with five places, and tempat adds further ones. The
 * listener variants, used from API 33, call the list-returning methods and pass the result
 * straight to the listener.
 */
package id.can.web.bos_mobile;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host's geocoder for the tests (the Robolectric host has no geocoding data): a small gazetteer
 * of named places. A location finds the nearest place within a kilometre; a name finds the places
 * whose name holds it.
 */
@Implements(Geocoder.class)
public class TestGeocoder {

    /**
     * The list is static, so it lasts across geocoder instances and across tests until reset is
     * called.
     */
    private static final List<Address> PLACES = new ArrayList<>();

    /** The places every test starts with, in Singkawang. */
    public static void reset() {
        // Clearing first means repeated resets do not add the places twice.
        PLACES.clear();
        tempat("Pasar Hongkong", 0.9086, 108.9848);
        tempat("Masjid Raya Singkawang", 0.9072, 108.9837);
        tempat("Stadion Kridasana", 0.9003, 108.9783);
        tempat("Pantai Pasir Panjang", 0.8020, 108.9050);
        tempat("Bandara Supadio", -0.1508, 109.4038);
    }

    /**
     * The name fills the feature name, thoroughfare and first address line. The address is also
     * returned, so a caller can change it further.
     */
    public static Address tempat(String nama, double lat, double lng) {
        Address a = new Address(new Locale("in", "ID"));
        a.setFeatureName(nama);
        a.setThoroughfare(nama);
        a.setAddressLine(0, nama + ", Singkawang, Kalimantan Barat, Indonesia");
        a.setLocality("Singkawang");
        a.setCountryCode("ID");
        a.setLatitude(lat);
        a.setLongitude(lng);
        PLACES.add(a);
        return a;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        Address nearest = null;
        // The search limit starts at 1000 metres. Because of the <= test, a tie goes to the later
        // place in the list. At most one place is returned, whatever maxResults says. For example,
        // a point exactly at Pantai Pasir Panjang finds it at distance 0, while a point more than
        // a kilometre from every place gets an empty list.
        float best = 1000;
        for (Address a : PLACES) {
            float[] d = new float[1];
            android.location.Location.distanceBetween(latitude, longitude, a.getLatitude(), a.getLongitude(), d);
            if (d[0] <= best) {
                best = d[0];
                nearest = a;
            }
        }
        if (nearest != null) {
            found.add(nearest);
        }
        return found;
    }

    @Implementation(minSdk = 33)
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        // The listener is called straight away, on the caller's thread.
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address a : PLACES) {
            // Matching is a case-insensitive substring test on the feature name, in list order,
            // and stops adding once maxResults places are found. For example, "masjid" finds
            // "Masjid Raya Singkawang".
            if (found.size() < maxResults && a.getFeatureName().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                found.add(a);
            }
        }
        return found;
    }

    @Implementation(minSdk = 33)
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocationName(name, maxResults));
    }
}
