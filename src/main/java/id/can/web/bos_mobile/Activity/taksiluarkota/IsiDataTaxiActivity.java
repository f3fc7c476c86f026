/*
 * Collects what an out-of-town taxi booking still needs before it can move on: a contact person,
 * one name per booked passenger, pickup and drop-off addresses, and agreement to the terms. It
 * then hands off to seat selection or to payment. Trip data such as cities, date, times, fare and
 * passenger count is read from the "TAXI" SharedPreferences file. The screen writes its results
 * back to that same file under keys such as SHARED_TEMPAT_PENJEMPUTAN, SHARED_TEMPAT_PENURUNAN and
 * the passenger-name key from Config. Screens for the contact person and the addresses are started
 * for a result, and onActivityResult copies their answers into the views and the preferences.
 * Passenger names live in arraypenumpangkursi and are edited through dialogs in the inner adapter,
 * and the continue button validates everything in a fixed order.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import id.can.web.bos_mobile.Activity.SnKActivity;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * State lives partly in fields and partly in the "TAXI" preferences. The continue check reads the
 * contact name and both addresses from preferences, not from the views, so anything that changes
 * them must also write the matching key.
 */
public class IsiDataTaxiActivity extends AppCompatActivity {

    private TextView tvTempatPenurunan,tvTempatPenjemputan, tvPesanKotaAsal , tvPesanKotaTujuan , tvPesanTanggalBerangkat , tvPesanDetail ,
            tvPesanArmada , tvPesanDetailKotaAsal , tvPesanDetailJamBerangkat , tvPesanDetailJamSampai , tvPesanDetailDurasiPerjalanan ,
            tvPesanDetailKotaTujuan , tvPesanNamaDetailPenumpang , tvPesanKursi , tvPesanNomorKursi , tvPesanUsername , tvPesanNomorTelpon , tvPesanEmail , tvPesanNomorKursiKlik ,
            tvPesanTotalBiaya;
    private TextView tvPesanEditUsername,edt_chose_name_seat_human;
    private LinearLayout linearPesanLanjutkan,lin_pilih;
    private RelativeLayout relativePesanPilihKursi;
    private RecyclerView isidata_recy_datapenumpang;
    /**
     * Request codes passed to TambahAlamatActivity for pickup and drop-off. onActivityResult
     * compares against these fields to tell which address came back.
     */
    private int lokasipenjemputan=142,lokasipenurunan=152;
    /**
     * Passenger names in row order. Its size is compared with jumlah_pesan both when a name is
     * added and when continuing, so it is meant to end with exactly that many entries.
     */
    private ArrayList<String> arraypenumpangkursi=new ArrayList<>();
    /**
     * Trip and user values copied from the "TAXI" preferences in onCreate. jumlah_pesan and
     * jumlah_bayar are strings that are parsed as integers later.
     */
    private String kota_awal_id,kota_awal,kota_tujuan_id,kota_tujuan,perjalanan_tanggal,rute,jam_berangkat_awal,
            jam_berangkat_akhir,total_jam_perjalan,jumlah_bayar,harga_awal,tarif_infane,perusahaan_id,perusahaan_nama,user_id,email,nama_user,
            telpon,jumlah_pesan,login_token,rule,login_waktu,login_google,login_fb,device_id,response_nama_promo,potongan_hargas,avatar_path;
    private RelativeLayout isidata_rela_tambahke_penumpang;
    private int PLACE_CODE_PENJEMPUTAN = 524;
    private int PLACE_CODE_PENURUNAN = 621;
    private CheckBox isidataCbSyaratKetentuan;
    private TextView isidataTvSyaratKetentuan;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    private EditText edtKodePromo;
    private TextView tvMasukanKdpromo;
    private ImageView imgBackIsiDataTaxi;

    /**
     * Fixed address used for pickup or drop-off whenever the matching city id is "PNK". It is
     * written to preferences so the continue check sees a non-empty address.
     */
    private String jalan_static_bandara = "Bandara Internasional Supadio Pontianak";
    /**
     * Seat ids generated automatically when more than three passengers are booked; it is filled
     * only in the continue handler.
     */
    private ArrayList<String> idterpilih=new ArrayList<>();

    private ImageView imgNoticeEmptyPenumpang,imgNoticeEmpty;
    private ImageView img_notice_empty,img_notice_empty_penumpang;
    private RelativeLayout isidataRelaTambahkePenumpang;
    private TextView isidataTvTempatpenjemputan,isidataTvTempatpenurunan,edtChoseNameSeatHuman;
    private RecyclerView isidataRecyDatapenumpang;
    /**
     * Loaded with a 1000 ms duration in onCreate; the contact-edit click resets and cancels it.
     */
    Animation vibrateAnimation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces the Indonesian locale on the base context before the layout is inflated, so
        // strings and formats on this screen resolve in that locale whatever the device setting.
        String languageToLoad  = "id";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_isi_data_taxi);
        getSupportActionBar().hide();
        // Views must be bound before any listener below is attached; initView also hides the
        // seat-picker row.
        initView();

        // Same file as the local sharedPreferences further down. This field editor handles the
        // fixed-address writes and the contact-name copy.
        sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        editor = sp.edit();

        vibrateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_vitrate);
        vibrateAnimation.setDuration(1000);


        isidataTvSyaratKetentuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IsiDataTaxiActivity.this, SnKActivity.class);
                intent.putExtra("acces", "TAXI");
                startActivity(intent);
            }
        });

        imgBackIsiDataTaxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        relativePesanPilihKursi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IsiDataTaxiActivity.this, PilihKursiActivity.class);
                // Request code 512 has no branch in onActivityResult, so a result from this picker
                // changes nothing on this screen.
                startActivityForResult(intent, 512);
            }
        });

        tvTempatPenjemputan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the trip starts at the "PNK" city, the pickup is fixed to the airport
                // address set further down. The user therefore gets an information dialog instead
                // of the address picker.
                if(sp.getString("KOTA_AWAL_ID","").equals("PNK")){

                    AlertDialog.Builder alert = new AlertDialog.Builder(IsiDataTaxiActivity.this);
                    alert.setMessage(getString(R.string.pesan_isi_otomatis_penjemputan));
                    alert.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alert.show();

                }else {
                    Intent intent = new Intent(IsiDataTaxiActivity.this, TambahAlamatActivity.class);
                    intent.putExtra("text", getString(R.string.text_pesan_penjemputan));
                    // The chosen address comes back in onActivityResult under the "alamat" extra.
                    startActivityForResult(intent, lokasipenjemputan);
                }
            }
        });
        tvTempatPenurunan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same rule as for pickup, applied to the destination city id.
                if(sp.getString("KOTA_TUJUAN_ID","").equals("PNK")){

                    AlertDialog.Builder alert = new AlertDialog.Builder(IsiDataTaxiActivity.this);
                    alert.setMessage(getString(R.string.pesan_isi_otomatis_penurunan));
                    alert.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alert.show();

                }else {
                    Intent intent = new Intent(IsiDataTaxiActivity.this, TambahAlamatActivity.class);
                    intent.putExtra("text", getString(R.string.text_pesan_penurunan));
                    startActivityForResult(intent, lokasipenurunan);
                }
            }
        });

        // The prefill happens at creation and is committed at once, so the continue check, which
        // reads preferences, already sees an address for a "PNK" city.
        if(sp.getString("KOTA_TUJUAN_ID","").equals("PNK")){
            tvTempatPenurunan.setText(jalan_static_bandara);
            editor.putString("SHARED_TEMPAT_PENURUNAN",jalan_static_bandara);
            editor.commit();
        }

        if(sp.getString("KOTA_AWAL_ID","").equals("PNK")){
            tvTempatPenjemputan.setText(jalan_static_bandara);
            editor.putString("SHARED_TEMPAT_PENJEMPUTAN",jalan_static_bandara);
            editor.commit();
        }

        // The per-seat name field stays hidden; names are entered through the passenger list
        // dialogs instead.
        edt_chose_name_seat_human.setVisibility(View.GONE);


        // Declared final so the continue listener can read it; it points at the same "TAXI" file
        // as sp.
        final SharedPreferences sharedPreferences = getSharedPreferences("TAXI", MODE_PRIVATE);
        perjalanan_tanggal=sharedPreferences.getString("PERJALANAN_TANGGAL", "");
        perusahaan_id=sharedPreferences.getString("PERUSAHAAN_ID", "");
        perusahaan_nama=sharedPreferences.getString("PERUSAHAAN_NAMA", "");
        kota_awal_id=sharedPreferences.getString("KOTA_AWAL_ID", "");
        kota_awal=sharedPreferences.getString("KOTA_AWAL", "");
        kota_tujuan_id=sharedPreferences.getString("KOTA_TUJUAN_ID", "");
        kota_tujuan=sharedPreferences.getString("KOTA_TUJUAN", "");
        rute=sharedPreferences.getString("RUTE", "");
        jam_berangkat_awal=sharedPreferences.getString("JAM_BERANGKAT_AWAL", "");
        jam_berangkat_akhir=sharedPreferences.getString("JAM_BERANGKAT_AKHIR", "");
        total_jam_perjalan=sharedPreferences.getString("TOTAL_JAM_PERJALAN", "");
        harga_awal=sharedPreferences.getString("HARGA_AWAL", "");
        tarif_infane=sharedPreferences.getString("TARIF_INFANE", "");
        // Passenger count, used both as the adapter row count and as the required number of names.
        // It must hold a decimal integer, or Integer.valueOf throws NumberFormatException.
        jumlah_pesan=sharedPreferences.getString("JUMLAH_PESAN_TAKSI", "");

        jumlah_bayar=sharedPreferences.getString("JUMLAH_BAYAR_TAKSI", "");
        login_token=sharedPreferences.getString("TOKEN", "");
        user_id=sharedPreferences.getString("USERNAME", "");
        nama_user=sharedPreferences.getString("NAMALENGKAP", "");
        email=sharedPreferences.getString("EMAIL", "");
        telpon=sharedPreferences.getString("NOHP", "");
        rule=sharedPreferences.getString("RULE", "");
        device_id=sharedPreferences.getString(Config.SHARED_HWID, "");
        login_waktu=sharedPreferences.getString("LOGINWAKTU", "");
        login_fb=sharedPreferences.getString("LOGINFB", "");
        login_google=sharedPreferences.getString("LOGINGOOGLE", "");
        avatar_path=sharedPreferences.getString("FOTO", "");

        // Builds the passenger list once jumlah_pesan is set above, because the adapter's row
        // count depends on it.
        muatuangrecypenumpang();
        tvPesanKotaAsal.setText(kota_awal);
        tvPesanKotaTujuan.setText(kota_tujuan);
        tvPesanTanggalBerangkat.setText(perjalanan_tanggal);
        tvPesanArmada.setText(perusahaan_nama);
        tvPesanDetailKotaAsal.setText(kota_awal);
        tvPesanDetailJamBerangkat.setText(jam_berangkat_awal);
        tvPesanDetailDurasiPerjalanan.setText(total_jam_perjalan);
        tvPesanDetailKotaTujuan.setText(kota_tujuan);
        tvPesanDetailJamSampai.setText(jam_berangkat_akhir);

        // Copies the logged-in full name into the booking-contact key on every creation. The
        // contact therefore starts as the user, and any earlier value under that key is replaced.
        editor.putString("SHARED_NAMA_LENGKAP_TAKSI", sharedPreferences.getString("NAMALENGKAP", ""));
        editor.commit();
        tvPesanUsername.setText(sharedPreferences.getString("SHARED_NAMA_LENGKAP_TAKSI", ""));
        // Phone and email come from Config keys. The same keys are read again after request 513
        // returns.
        tvPesanNomorTelpon.setText(sharedPreferences.getString(Config.TELEPON_USER_TAKSI, ""));
        tvPesanEmail.setText(sharedPreferences.getString(Config.EMAIL_USER_TAKSI, ""));
        // Thousands separators are removed before parsing. For example "150,000" becomes "150000",
        // is parsed to 150000 and passed to Data.convertRupiah for display; any other non-digit
        // character makes Integer.valueOf throw.
        if (jumlah_bayar.contains(",")) {
            jumlah_bayar = jumlah_bayar.replace(",", "");
        }
        tvPesanTotalBiaya.setText(Data.convertRupiah(Integer.valueOf(jumlah_bayar)));
        tvPesanNamaDetailPenumpang.setText("Masukan nama penumpang");

        tvPesanEditUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the bell reminder that a failed continue may have shown, then stops the
                // shake animation before opening the contact editor.
                img_notice_empty.setVisibility(View.GONE);
                if (vibrateAnimation.hasStarted()) {
                    vibrateAnimation.cancel();
                }

                vibrateAnimation.reset();
                vibrateAnimation.cancel();

                Intent intent = new Intent(IsiDataTaxiActivity.this, DataPemesanTaxiActivity.class);
                // Request code 513: when the editor returns OK, onActivityResult refreshes the
                // name, phone and email from preferences.
                startActivityForResult(intent, 513);
            }
        });

        tvPesanDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(getApplicationContext(),DetailTaxiActivity.class);
                in.putExtra("status","isi_data");
                startActivity(in);
            }
        });
        linearPesanLanjutkan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in a fixed order and only the first failure is reported. The order
                // is: contact name, number of passenger names, stored pickup, stored drop-off,
                // pickup and drop-off labels still showing placeholder text, then the terms
                // checkbox.
                if (sharedPreferences.getString("SHARED_NAMA_LENGKAP_TAKSI", "").isEmpty()) {
                        img_notice_empty.setVisibility(View.VISIBLE);
                        // A fresh animation instance is loaded here, so this shake is separate
                        // from the vibrateAnimation field.
                        Animation vibrateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_vitrate);
                        img_notice_empty.startAnimation(vibrateAnimation);
                        img_notice_empty.setImageResource(R.drawable.lonceng);
                    Config.customToast(getApplicationContext(), "Lengkapi data terlebih dahulu");

                } else if (arraypenumpangkursi.size() != Integer.valueOf(jumlah_pesan)){
                        Config.customToast(getApplicationContext(),getString(R.string.nama_penumpang_kosong));
                } else if (sharedPreferences.getString("SHARED_TEMPAT_PENJEMPUTAN", "").isEmpty()) {
                        Config.customToast(getApplicationContext(), getString(R.string.tempat_penjemputan_kosong));
                } else if (sharedPreferences.getString("SHARED_TEMPAT_PENURUNAN", "").isEmpty()) {
                        Config.customToast(getApplicationContext(), getString(R.string.tempat_penurunan_kosong));
                } else if (tvTempatPenjemputan.getText().toString().equals(getString(R.string.tambah_tempat_penjemputan))){
                    Config.customToast(getApplicationContext(),getString(R.string.tempat_penjemputan_kosong));
                } else if (tvTempatPenurunan.getText().toString().equals(getString(R.string.tambah_tempat_penurunan))){
                    Config.customToast(getApplicationContext(),getString(R.string.tempat_penurunan_kosong));
                }else if (isidataCbSyaratKetentuan.isChecked() == false){
                        Config.customToast(getApplicationContext(), getString(R.string.belum_menyetujui_syarat_ketentuan));
                }else {
                        img_notice_empty_penumpang.setVisibility(View.GONE);
                        img_notice_empty.setVisibility(View.GONE);
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        // Names are stored as ArrayList.toString output, for example "[Ana,
                        // Budi]", for later screens to read.
                        editor.putString(Config.NAMA_PENUMPANG_KURSI,arraypenumpangkursi.toString());
                        editor.commit();
                        // With up to three passengers the user chooses seats in
                        // PilihKursiActivity. It is started without a request code, and this
                        // screen is not finished, so it stays beneath it.
                        if(Integer.valueOf(jumlah_pesan) <=3){
                            startActivity(new Intent(IsiDataTaxiActivity.this,PilihKursiActivity.class));
                        }else{
                            // More than three passengers: seats are assigned automatically
                            for (int i=0;i<Integer.valueOf(jumlah_pesan);i++){
                                // Ids are 1-based; for example five passengers give seat1 through
                                // seat5.
                                idterpilih.add("seat"+String.valueOf(i+1));
                            }
                            // Clears the Config seat list before adding the generated ids one by
                            // one. The same ids are also stored as text under SEAT_REQUEST_TO_BUY,
                            // for example "[seat1, seat2, seat3, seat4, seat5]".
                            Config.removearraykursi(getApplicationContext());
                            editor.putString("SEAT_REQUEST_TO_BUY",idterpilih.toString());
                            editor.commit();
                            for (int j=0;j<idterpilih.size();j++){
                                Config.addarraykursi(getApplicationContext(),idterpilih.get(j));
                            }
                            // How the flow continues depends on how this screen was opened. Mode
                            // "listbank" returns RESULT_OK to the caller and closes. No mode
                            // records STATUS_PAYMENT, closes, and opens the transfer screen in
                            // "taksi" mode. Any other mode value leaves the screen open with the
                            // seats already stored.
                            if (getIntent()!=null){
                                if(getIntent().getStringExtra("mode")!= null) {
                                    if (getIntent().getStringExtra("mode").equals("listbank")) {
                                        Intent returnIntent = new Intent();
                                        setResult(Activity.RESULT_OK, returnIntent);
                                        finish();
                                        Toast.makeText(IsiDataTaxiActivity.this, "ya", Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    editor.putString("STATUS_PAYMENT","selesai_pilkur");
                                    editor.commit();
                                    finish();
                                    Intent intent = new Intent(IsiDataTaxiActivity.this, MetodeTransferActivity.class);
                                    intent.putExtra("mode","taksi");
                                    startActivity(intent);
                                }
                            }else {
                                // Reached only when getIntent() returns null. This path passes
                                // mode "kursi" instead of "taksi" and does not finish this screen.
                                editor.putString("STATUS_PAYMENT","selesai_pilkur");
                                editor.commit();
                                Intent intent = new Intent(IsiDataTaxiActivity.this, MetodeTransferActivity.class);
                                intent.putExtra("mode","kursi");
                                startActivity(intent);
                            }
                        }
                    }

            }
        });
    }

    /**
     * Sets a fresh adapter on each call, which is how every name change redraws all rows; a new
     * LinearLayoutManager is created each time as well.
     */
    private void muatuangrecypenumpang() {
        isidata_recy_datapenumpang.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        isidata_recy_datapenumpang.setAdapter(new AdapterPenumpang());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Binds every view field. Several ids are bound to two fields each, such as the notice icons,
     * address labels and passenger list. The listeners and checks use tvTempat...,
     * img_notice_empty, img_notice_empty_penumpang and isidata_rela_tambahke_penumpang.
     */
    private void initView() {
        tvTempatPenurunan                           =findViewById(R.id.isidata_tv_tempatpenurunan);
        tvTempatPenjemputan                         =findViewById(R.id.isidata_tv_tempatpenjemputan);
        tvPesanKotaAsal                             =findViewById(R.id.tv_pesan_kota_asal);
        isidata_recy_datapenumpang                  =findViewById(R.id.isidata_recy_datapenumpang);
        tvPesanKotaTujuan                           =findViewById(R.id.tv_pesan_kota_tujuan);
        tvPesanTanggalBerangkat                     =findViewById(R.id.tv_pesan_tanggal_berangkat);
        tvPesanDetail                               =findViewById(R.id.tv_pesan_detail);
        tvPesanArmada                               =findViewById(R.id.tv_pesan_armada);
        tvPesanDetailKotaAsal                       =findViewById(R.id.tv_pesan_detail_kota_asal);
        tvPesanDetailJamBerangkat                   =findViewById(R.id.tv_pesan_detail_jam_berangkat);
        tvPesanDetailDurasiPerjalanan               =findViewById(R.id.tv_pesan_detail_durasi_perjalanan);
        tvPesanDetailKotaTujuan                     =findViewById(R.id.tv_pesan_detail_kota_tujuan);
        tvPesanDetailJamSampai                      =findViewById(R.id.tv_pesan_detail_jam_sampai);
        tvPesanUsername                             =findViewById(R.id.tv_pesan_username);
        tvPesanEditUsername                         =findViewById(R.id.tv_pesan_edit_username);
        tvPesanNomorTelpon                          =findViewById(R.id.tv_pesan_nomor_telpon);
        tvPesanEmail                                =findViewById(R.id.tv_pesan_email);
        relativePesanPilihKursi                     =findViewById(R.id.relative_pesan_pilih_kursi);
        isidata_rela_tambahke_penumpang             =findViewById(R.id.isidata_rela_tambahke_penumpang);
        // The seat-picker row starts hidden, so its listener in onCreate runs only if the row is
        // made visible.
        relativePesanPilihKursi.setVisibility(View.GONE);
        tvPesanTotalBiaya                           =findViewById(R.id.tv_pesan_total_biaya);
        linearPesanLanjutkan                        =findViewById(R.id.linear_pesan_lanjutkan);
        tvPesanNamaDetailPenumpang                  =findViewById(R.id.tv_pesan_nama_detail_penumpang);
        tvPesanKursi                                =findViewById(R.id.tv_pesan_kursi);
        img_notice_empty=findViewById(R.id.img_notice_empty);
        img_notice_empty_penumpang                  =findViewById(R.id.img_notice_empty_penumpang);
        tvPesanNomorKursiKlik                       =findViewById(R.id.tv_pesan_nomor_kursi_klik);
        edt_chose_name_seat_human                   =findViewById(R.id.edt_chose_name_seat_human);
        imgBackIsiDataTaxi                          =findViewById(R.id.img_back_isi_data_taxi);
        imgNoticeEmptyPenumpang                     =findViewById(R.id.img_notice_empty_penumpang);
        imgNoticeEmpty                              =findViewById(R.id.img_notice_empty);

        isidataRelaTambahkePenumpang                =findViewById(R.id.isidata_rela_tambahke_penumpang);
        isidataTvTempatpenjemputan                  =findViewById(R.id.isidata_tv_tempatpenjemputan);
        isidataTvTempatpenurunan                    =findViewById(R.id.isidata_tv_tempatpenurunan);
        isidataRecyDatapenumpang                    =findViewById(R.id.isidata_recy_datapenumpang);
        edtChoseNameSeatHuman                       =findViewById(R.id.edt_chose_name_seat_human);
        tvMasukanKdpromo                            =findViewById(R.id.tv_masukan_kdpromo);
        edtKodePromo                                =findViewById(R.id.edt_kode_promo);
        isidataCbSyaratKetentuan                    =findViewById(R.id.isidata_cb_syarat_ketentuan);
        isidataTvSyaratKetentuan                    =findViewById(R.id.isidata_tv_syarat_ketentuan);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Reads the preferences afresh so values written by the returning screen are visible.
        SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Contact editor result: refreshes name, phone and email from preferences and hides the
        // missing-contact bell.
        if (requestCode == 513) {
            if (resultCode == Activity.RESULT_OK) {
                if (sp.getString("SHARED_NAMA_LENGKAP_TAKSI", "")!=null) {
                    tvPesanNomorTelpon.setText(sp.getString(Config.TELEPON_USER_TAKSI, ""));
                    tvPesanEmail.setText(sp.getString(Config.EMAIL_USER_TAKSI, ""));
                    img_notice_empty.setVisibility(View.GONE);
                    tvPesanUsername.setText(sp.getString("SHARED_NAMA_LENGKAP_TAKSI", ""));
                }
            }
        }

        if (requestCode ==lokasipenjemputan ){
            if(resultCode==Activity.RESULT_OK){
                // The returned address is shown and also stored, because the continue check reads
                // the stored key rather than the label.
                tvTempatPenjemputan.setText(data.getStringExtra("alamat"));
                editor.putString("SHARED_TEMPAT_PENJEMPUTAN",data.getStringExtra("alamat"));
                editor.commit();
            }
        }
        // Drop-off result, handled like pickup but under its own key.
        if (requestCode ==lokasipenurunan ){
            if(resultCode==Activity.RESULT_OK){
                tvTempatPenurunan.setText(data.getStringExtra("alamat"));
                editor.putString("SHARED_TEMPAT_PENURUNAN",data.getStringExtra("alamat"));
                editor.commit();
            }
        }
    }

    /**
     * Shows one row per booked passenger and opens the name dialogs. Every save changes
     * arraypenumpangkursi and calls muatuangrecypenumpang, which replaces this adapter.
     */
    private class AdapterPenumpang extends RecyclerView.Adapter<AdapterPenumpang.ViewHolder> {

        @NonNull
        @Override
        public AdapterPenumpang.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.row_list_penumpang,viewGroup,false);
            return new AdapterPenumpang.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final AdapterPenumpang.ViewHolder holder, final int position) {
            // The add-passenger button sits outside the list but gets its listener here, on every
            // bind. Each registration is identical, so the latest one handles the click; with a
            // passenger count of zero no row is bound and no listener is set.
            isidata_rela_tambahke_penumpang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds a name only while fewer than jumlah_pesan names exist; otherwise it
                    // shows the list-full toast.
                    if (arraypenumpangkursi.size() < Integer.valueOf(jumlah_pesan)){
                        AlertDialog.Builder builder = new AlertDialog.Builder(IsiDataTaxiActivity.this);
                        View view=getLayoutInflater().inflate(R.layout.alert_input_human_seat,null);
                        builder.setView(view);
                        builder.setTitle("Masukan Nama");
                        final TextView tv=view.findViewById(R.id.number_seat);
                        final EditText edt=view.findViewById(R.id.edt_name_human_for_seat);
                        tv.setText("Silakan mengisi nama penumpang");
                        SharedPreferences sharedPreferences=getSharedPreferences("TAXI",MODE_PRIVATE);
                        // The dialog is prefilled with the booking-contact name, so the first
                        // passenger defaults to the contact person.
                        edt.setText(sharedPreferences.getString("SHARED_NAMA_LENGKAP_TAKSI", ""));
                        builder.setPositiveButton("Simpan", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (!edt.getText().toString().isEmpty()) {
                                    // After the first name is saved the add button is hidden, and
                                    // further names are entered by tapping the placeholder rows.
                                    isidata_rela_tambahke_penumpang.setVisibility(View.GONE);
                                    arraypenumpangkursi.add(edt.getText().toString());
                                    tvPesanNamaDetailPenumpang.setText(edt.getText().toString());
                                    muatuangrecypenumpang();
                                } else {
                                    Config.customToast(IsiDataTaxiActivity.this, getString(R.string.error_data_kosong));
                                }
                            }
                        });
                        AlertDialog d = builder.create();
                        d.show();
                    }else {
                        Config.customToast(getApplicationContext(), getString(R.string.error_penumpang_penuh));
                    }

                }
            });

            // Row text is the stored name when one exists at this position, otherwise the
            // placeholder plus a 1-based number. For example, three passengers with one name show
            // the name, then "<placeholder> 2" and "<placeholder> 3".
            if(arraypenumpangkursi.size()>0){
                if (arraypenumpangkursi.size()>position) {
                    holder.nama_penumpang.setText(arraypenumpangkursi.get(position));
                }else {
                    holder.nama_penumpang.setText(getString(R.string._masukan_nama)+" "+String.valueOf(position+1));
                }
            }else {
                holder.nama_penumpang.setText(getString(R.string._masukan_nama)+" "+String.valueOf(position+1));
            }

            holder.nama_penumpang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row still showing the placeholder adds a new name. The name is appended,
                    // so it lands at index size(); for example, with one name stored, tapping row
                    // 3 fills row 2.
                    if(holder.nama_penumpang.getText().toString().contains(getString(R.string._masukan_nama))){
                        AlertDialog.Builder builder = new AlertDialog.Builder(IsiDataTaxiActivity.this);
                        LayoutInflater ll = getLayoutInflater();
                        View view=ll.inflate(R.layout.alert_input_human_seat,null);
                        builder.setView(view);
                        builder.setTitle("Masukan Nama ");
                        final TextView tv=view.findViewById(R.id.number_seat);
                        final EditText edt=view.findViewById(R.id.edt_name_human_for_seat);
                        tv.setText("Silakan mengisi nama penumpang.");
                        builder.setPositiveButton("Simpan", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (!edt.getText().toString().isEmpty()) {
                                    arraypenumpangkursi.add(edt.getText().toString());
                                    tvPesanNamaDetailPenumpang.setText(edt.getText().toString());
                                    muatuangrecypenumpang();
                                } else {
                                    Config.customToast(IsiDataTaxiActivity.this, getString(R.string.error_data_kosong));
                                }
                            }
                        });
                        AlertDialog d = builder.create();
                        d.show();
                    }else {
                        // A row showing a stored name edits it in place: the dialog is prefilled
                        // with that name, and saving replaces the entry at this position.
                        AlertDialog.Builder builder = new AlertDialog.Builder(IsiDataTaxiActivity.this);
                        LayoutInflater ll = getLayoutInflater();
                        View view=ll.inflate(R.layout.alert_input_human_seat,null);
                        builder.setView(view);
                        builder.setTitle("Masukan Nama ");
                        final TextView tv=view.findViewById(R.id.number_seat);
                        final EditText edt=view.findViewById(R.id.edt_name_human_for_seat);
                        edt.setText(arraypenumpangkursi.get(position));
                        tv.setText("Silakan mengisi nama penumpang");
                        builder.setPositiveButton("Simpan", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (!edt.getText().toString().isEmpty()) {
                                    arraypenumpangkursi.set(position, edt.getText().toString());
                                    tvPesanNamaDetailPenumpang.setText(edt.getText().toString());
                                    muatuangrecypenumpang();
                                } else {
                                    Config.customToast(IsiDataTaxiActivity.this, getString(R.string.error_data_kosong));
                                }
                            }
                        });
                        AlertDialog d = builder.create();
                        d.show();
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // Row count is the booked passenger count, parsed on every call, so an empty or
            // non-numeric value throws here.
            return Integer.valueOf(jumlah_pesan);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView nama_penumpang;
            public ViewHolder(View itemView) {
                super(itemView);
                // Holds only the name label; its click listener is attached in onBindViewHolder.
                nama_penumpang=itemView.findViewById(R.id.row_tv_nama_penumpang);
            }
        }
    }
}
