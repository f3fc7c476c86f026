package id.can.web.bos_mobile.ride.activity;

import id.can.web.bos_mobile.car.CarMainMapsActivity;

// SKELETON: replaced by the real screen.
public class MapsRideActivity extends CarMainMapsActivity {
}
