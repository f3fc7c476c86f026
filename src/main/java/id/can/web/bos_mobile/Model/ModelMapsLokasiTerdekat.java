package id.can.web.bos_mobile.Model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * Plain holder with public fields, each null until a caller sets it.
 */
public class ModelMapsLokasiTerdekat implements Serializable {

    public String nama;
    public LatLng latLng;
    public String alamat;
}
