/*
 * Reads the trip chosen earlier from the "TAXI" preferences and writes it into labelled text views
 * once, in onCreate; nothing is fetched or stored here. The fare and total strings are turned into
 * integers and formatted with Data.convertRupiah. The per-seat price is shown as stored, after a
 * plain "Rp " prefix. The action-bar up arrow acts like the back button.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.R;

/**
 * The chosen trip, from the "TAXI" preferences OfficialOperatorFragment writes: operator, route,
 * date, departure and arrival, duration, fares and the total for the seats asked.
 */
public class DetailTaxiActivity extends AppCompatActivity {
    private TextView detailtaxiTvOperator;
    private TextView detailtaxiTvRute;
    private TextView detailtaxiTvTanggal;
    private TextView detailtaxiTvBerangkat;
    private TextView detailtaxiTvTiba;
    private TextView detailtaxiTvDurasi;
    private TextView detailtaxiTvHarga;
    private TextView detailtaxiTvTarifInfant;
    private TextView detailtaxiTvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_taxi);
        getSupportActionBar().setTitle("Detail Perjalanan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        detailtaxiTvOperator.setText(sp.getString("PERUSAHAAN_NAMA", ""));
        detailtaxiTvRute.setText(sp.getString("RUTE", ""));
        detailtaxiTvTanggal.setText(sp.getString("PERJALANAN_TANGGAL", ""));
        detailtaxiTvBerangkat.setText("Berangkat : " + sp.getString("KOTA_AWAL", "") + ", " + sp.getString("JAM_BERANGKAT_AWAL", ""));
        detailtaxiTvTiba.setText("Tiba : " + sp.getString("KOTA_TUJUAN", "") + ", " + sp.getString("JAM_BERANGKAT_AKHIR", ""));
        detailtaxiTvDurasi.setText("Lama perjalanan : " + sp.getString("TOTAL_JAM_PERJALAN", ""));
        detailtaxiTvHarga.setText("Harga per kursi : Rp " + sp.getString("HARGA_AWAL", ""));
        // TARIF_INFANE and JUMLAH_BAYAR_TAKSI must hold plain digit strings, because
        // Integer.valueOf parses them before formatting. For example, "25000" is shown through
        // convertRupiah as a rupiah amount.
        detailtaxiTvTarifInfant.setText("Tarif bayi : " + Data.convertRupiah(Integer.valueOf(sp.getString("TARIF_INFANE", ""))));
        // JUMLAH_PESAN_TAKSI is shown as the seat count and JUMLAH_BAYAR_TAKSI as the amount for
        // all of them, both as stored by earlier screens.
        detailtaxiTvTotal.setText("Total " + sp.getString("JUMLAH_PESAN_TAKSI", "") + " kursi : "
                + Data.convertRupiah(Integer.valueOf(sp.getString("JUMLAH_BAYAR_TAKSI", ""))));
    }

    private void initView() {
        detailtaxiTvOperator = findViewById(R.id.detailtaxi_tv_operator);
        detailtaxiTvRute = findViewById(R.id.detailtaxi_tv_rute);
        detailtaxiTvTanggal = findViewById(R.id.detailtaxi_tv_tanggal);
        detailtaxiTvBerangkat = findViewById(R.id.detailtaxi_tv_berangkat);
        detailtaxiTvTiba = findViewById(R.id.detailtaxi_tv_tiba);
        detailtaxiTvDurasi = findViewById(R.id.detailtaxi_tv_durasi);
        detailtaxiTvHarga = findViewById(R.id.detailtaxi_tv_harga);
        detailtaxiTvTarifInfant = findViewById(R.id.detailtaxi_tv_tarif_infant);
        detailtaxiTvTotal = findViewById(R.id.detailtaxi_tv_total);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
