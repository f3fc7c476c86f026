// Stand-in for the Places SDK's AutocompleteSupportFragment: a support Fragment with a search
// box. When the user submits the text (IME done/search/go or Enter) it is looked up with Android's
// Geocoder; the best match (in the chosen country, inside the bias box first) goes to the
// PlaceSelectionListener as a Place on the main thread, or onError gets a non-success Status.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a plain search box and resolves the submitted text with the platform geocoder, with no
 * suggestion list while the user types.
 */
public class AutocompleteSupportFragment extends Fragment {
    private static final int MAX_RESULTS = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EditText searchBox;
    private CharSequence hint;
    private String country;
    private RectangularBounds locationBias;
    private List<Place.Field> placeFields;
    private PlaceSelectionListener listener;
    private int lookupSerial;

    public AutocompleteSupportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchBox = new EditText(inflater.getContext());
        searchBox.setSingleLine(true);
        searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
        searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBox.setHint(hint);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean imeSubmit = actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO;
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (enter && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true; // the key-up of an Enter that was already handled
                }
                if (imeSubmit || enter) {
                    lookUp(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        return searchBox;
    }

    @Override
    public void onDestroyView() {
        searchBox = null;
        super.onDestroyView();
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (searchBox != null) {
            searchBox.setHint(hint);
        }
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLocationBias(RectangularBounds bias) {
        this.locationBias = bias;
    }

    public void setPlaceFields(List<Place.Field> fields) {
        this.placeFields = fields == null ? null : new ArrayList<Place.Field>(fields);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void lookUp(String rawText) {
        final String text = rawText.trim();
        if (text.isEmpty()) {
            return;
        }
        final int serial = ++lookupSerial;
        // Without Places.initialize the error goes to onError, whereas the Places SDK throws
        // IllegalStateException.
        if (!Places.isInitialized()) {
            answerError(serial, "Places must be initialized first");
            return;
        }
        Context context = getContext();
        if (context == null || !Geocoder.isPresent()) {
            answerError(serial, "No geocoder is available");
            return;
        }
        final Geocoder geocoder = new Geocoder(context.getApplicationContext());
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(text, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(serial, text, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    answerError(serial, errorMessage != null ? errorMessage : "Geocoder failed");
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        answer(serial, text, geocoder.getFromLocationName(text, MAX_RESULTS));
                    } catch (IOException | RuntimeException e) {
                        answerError(serial, "Geocoder failed: " + e.getMessage());
                    }
                }
            }, "place-lookup").start();
        }
    }

    /** Any thread; the listener hears on the main thread, and only about the latest look-up. */
    private void answer(final int serial, final String text, final List<Address> addresses) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (serial != lookupSerial || listener == null) {
                    return;
                }
                Address best = pick(addresses);
                if (best == null) {
                    // Every failure, here and in answerError, is reported as
                    // CommonStatusCodes.ERROR, whereas the Places SDK gives distinct status codes
                    // by cause.
                    listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for \"" + text + "\""));
                    return;
                }
                String name = best.getFeatureName() != null ? best.getFeatureName() : text;
                String address = best.getMaxAddressLineIndex() >= 0 ? best.getAddressLine(0) : null;
                LatLng latLng = new LatLng(best.getLatitude(), best.getLongitude());
                Place place = new Place(wanted(Place.Field.NAME) ? name : null,
                        wanted(Place.Field.ADDRESS) ? address : null,
                        wanted(Place.Field.LAT_LNG) ? latLng : null);
                if (searchBox != null) {
                    searchBox.setText(name);
                }
                listener.onPlaceSelected(place);
            }
        });
    }

    private void answerError(final int serial, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (serial == lookupSerial && listener != null) {
                    listener.onError(new Status(CommonStatusCodes.ERROR, message));
                }
            }
        });
    }

    private boolean wanted(Place.Field field) {
        return placeFields == null || placeFields.contains(field);
    }

    /** First usable address in the country, preferring one inside the bias box. */
    private Address pick(List<Address> addresses) {
        if (addresses == null) {
            return null;
        }
        Address firstInCountry = null;
        for (Address address : addresses) {
            if (address == null || !address.hasLatitude() || !address.hasLongitude()) {
                continue;
            }
            // An address whose country code is unknown is kept, so a result can fall outside the
            // chosen country, which the Places SDK's country restriction does not allow.
            if (country != null && address.getCountryCode() != null
                    && !country.equalsIgnoreCase(address.getCountryCode())) {
                continue;
            }
            if (insideBias(address)) {
                return address;
            }
            if (firstInCountry == null) {
                firstInCountry = address;
            }
        }
        return firstInCountry;
    }

    private boolean insideBias(Address address) {
        if (locationBias == null) {
            return false;
        }
        LatLng sw = locationBias.getSouthwest();
        LatLng ne = locationBias.getNortheast();
        double lat = address.getLatitude();
        double lng = address.getLongitude();
        boolean latInside = lat >= sw.latitude && lat <= ne.latitude;
        boolean lngInside = sw.longitude <= ne.longitude
                ? lng >= sw.longitude && lng <= ne.longitude
                : lng >= sw.longitude || lng <= ne.longitude;
        return latInside && lngInside;
    }
}
