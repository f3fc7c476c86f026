/*
 * Holds a name, a LatLng and an alamat string, and can pass through Java serialization. It writes
 * the transient LatLng as a two-element double array after the default fields.
 */
package id.can.web.bos_mobile.Model;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ModelMapsLokasiTerdekat implements Serializable {

    public String nama;
    /**
     * LatLng is not Serializable, so writeObject and readObject carry it as its two coordinates.
     */
    public transient LatLng latLng;
    public String alamat;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(latLng == null ? null : new double[]{latLng.latitude, latLng.longitude});
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The read order must mirror writeObject: index 0 is latitude and index 1 is longitude. A
        // null array restores a null LatLng.
        double[] titik = (double[]) in.readObject();
        latLng = titik == null ? null : new LatLng(titik[0], titik[1]);
    }
}
