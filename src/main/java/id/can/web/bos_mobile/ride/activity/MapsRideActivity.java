package id.can.web.bos_mobile.ride.activity;

import id.can.web.bos_mobile.car.CarMainMapsActivity;

/**
 * Booking screen for the "RIDE" service: CarMainMapsActivity's screen, with the ride's service code
 * and the TRO_ status keys.
 */
public class MapsRideActivity extends CarMainMapsActivity {

    @Override
    protected String layanan() {
        return "RIDE";
    }

    @Override
    protected String kunci_status() {
        return "TRO_";
    }
}
