/*
 * Collects an intercity taxi search and passes it to PilihOperatorTaxiActivity. Tapping a city
 * text opens pilihKota, which shows a dialog at once and fills it when getKotaAwal or
 * getKotaTujuan answers. The search button reads the chosen cities back from the preferences the
 * adapters write, not from the text views. The date comes from a DatePickerDialog limited to today
 * and later, and the seat spinner offers 1 to 7. On search the inputs are checked in order, and
 * the seat count is stored before the next screen starts.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import id.can.web.bos_mobile.Adapter.ListKotaAdapterAwal;
import id.can.web.bos_mobile.Adapter.ListKotaAdapterTujuan;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Model.KotaAwalModel;
import id.can.web.bos_mobile.Model.KotaTujuanModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Intercity taxi search: origin and destination (picked in a dialog list through
 * ListKotaAdapterAwal / ListKotaAdapterTujuan, which keep them in SHARED_AWAL_LENGKAP and
 * SHARED_TUJUAN_LENGKAP), the departure date and the number of seats. The seat count is kept as the
 * int SEAT_REQUEST that the schedule list and the seat map read.
 */
public class CariTaksiActivity extends AppCompatActivity {
    private TextView cariTvKotaAsal;
    private TextView cariTvKotaTujuan;
    private TextView cariTvTanggal;
    private Spinner cariSpinnerKursi;
    private Button cariBtnCari;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cari_taksi);
        getSupportActionBar().setTitle("Taksi Luar Kota");
        initView();
        sp = getSharedPreferences("TAXI", MODE_PRIVATE);

        // Spinner position p stands for p + 1 seats, which the search button relies on when it
        // reads the count.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                new String[]{"1", "2", "3", "4", "5", "6", "7"});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cariSpinnerKursi.setAdapter(adapter);

        cariTvKotaAsal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pilihKota(true);
            }
        });
        cariTvKotaTujuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pilihKota(false);
            }
        });
        cariTvTanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(CariTaksiActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months count from 0, hence month + 1. Locale.US keeps ASCII
                        // digits, so month index 2 and day 7 give the month-day part 03-07 of a
                        // yyyy-MM-dd string.
                        cariTvTanggal.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // The minimum sits one second before the moment c was read, so earlier days are
                // blocked while today stays selectable.
                dialog.getDatePicker().setMinDate(c.getTimeInMillis() - 1000);
                dialog.show();
            }
        });
        cariBtnCari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cities come from the preferences rather than the text views, so each is empty
                // until something has stored it there.
                String asal = sp.getString("SHARED_AWAL_LENGKAP", "");
                String tujuan = sp.getString("SHARED_TUJUAN_LENGKAP", "");
                String tanggal = cariTvTanggal.getText().toString();
                // Only the first missing input is reported. Nothing is stored or started until
                // origin, destination and date are all set.
                if (asal.isEmpty()) {
                    Config.customToast(CariTaksiActivity.this, "Pilih kota asal terlebih dahulu");
                } else if (tujuan.isEmpty()) {
                    Config.customToast(CariTaksiActivity.this, "Pilih kota tujuan terlebih dahulu");
                } else if (tanggal.isEmpty()) {
                    Config.customToast(CariTaksiActivity.this, "Pilih tanggal keberangkatan terlebih dahulu");
                } else {
                    // Position 0 gives 1 seat; position 6 gives 7.
                    int kursi = cariSpinnerKursi.getSelectedItemPosition() + 1;
                    // The count is kept as an int under SEAT_REQUEST and committed synchronously,
                    // so the next screens can read it as soon as they start. The same count also
                    // travels as the string extra POST_KURSI.
                    sp.edit().putInt("SEAT_REQUEST", kursi).commit();
                    Intent intent = new Intent(CariTaksiActivity.this, PilihOperatorTaxiActivity.class);
                    intent.putExtra("POST_KOTA_ASAL", asal);
                    intent.putExtra("POST_KOTA_TUJUAN", tujuan);
                    intent.putExtra("POST_TANGGAL", tanggal);
                    intent.putExtra("POST_KURSI", String.valueOf(kursi));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the origin (awal) or destination cities from the server in a dialog; a tap on one keeps
     * it and closes the dialog.
     */
    private void pilihKota(final boolean awal) {
        // The dialog opens empty right away and is filled when the request answers; the
        // RecyclerView is its only content.
        final Dialog dialog = new Dialog(this);
        final RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dialog.setTitle(awal ? "Pilih kota asal" : "Pilih kota tujuan");
        dialog.setContentView(recyclerView);
        dialog.show();
        String username = sp.getString("USERNAME", "");
        String token = sp.getString("TOKEN", "");
        if (awal) {
            ClientServer.getInstanceRetrofit().getKotaAwal(username, token).enqueue(new Callback<ArrayList<KotaAwalModel>>() {
                @Override
                public void onResponse(Call<ArrayList<KotaAwalModel>> call, Response<ArrayList<KotaAwalModel>> response) {
                    // A 2xx reply with a body fills the list. The adapter is handed the dialog and
                    // the origin text view it works with.
                    if (response.isSuccessful() && response.body() != null) {
                        recyclerView.setAdapter(new ListKotaAdapterAwal(response.body(), CariTaksiActivity.this, dialog, cariTvKotaAsal));
                    } else {
                        // An error status or empty body is handled like a network failure.
                        gagal(dialog);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<KotaAwalModel>> call, Throwable t) {
                    gagal(dialog);
                }
            });
        } else {
            ClientServer.getInstanceRetrofit().getKotaTujuan(username, token).enqueue(new Callback<ArrayList<KotaTujuanModel>>() {
                @Override
                public void onResponse(Call<ArrayList<KotaTujuanModel>> call, Response<ArrayList<KotaTujuanModel>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        recyclerView.setAdapter(new ListKotaAdapterTujuan(response.body(), CariTaksiActivity.this, dialog, cariTvKotaTujuan));
                    } else {
                        gagal(dialog);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<KotaTujuanModel>> call, Throwable t) {
                    gagal(dialog);
                }
            });
        }
    }

    /**
     * Closes the still-empty city dialog and shows the internet error toast. Both error replies
     * and transport failures end here.
     */
    private void gagal(Dialog dialog) {
        dialog.dismiss();
        Config.customToast(this, getString(R.string.error_get_data_internet));
    }

    private void initView() {
        cariTvKotaAsal = findViewById(R.id.cari_tv_kota_asal);
        cariTvKotaTujuan = findViewById(R.id.cari_tv_kota_tujuan);
        cariTvTanggal = findViewById(R.id.cari_tv_tanggal);
        cariSpinnerKursi = findViewById(R.id.cari_spinner_kursi);
        cariBtnCari = findViewById(R.id.cari_btn_cari);
    }
}
