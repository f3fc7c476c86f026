/*
 * Shows one taxi order whose data all arrive as intent extras, and offers one action that depends
 * on the order's status. onCreate binds the views and then getDataINtent fills them and picks the
 * status label and button behaviour. For status TO_GET_TIKET the button sends TO_ORDER_FINISHED
 * for the order to the server and closes the screen on success. For VERIFIKASI_PAYMENT it opens
 * UploadBuktiPembayaranActivity. A separate report button opens the FAQ screen for taxis.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import id.can.web.bos_mobile.Activity.FAQActivity;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailOrderActivity extends AppCompatActivity {
    private Button detail_ordertaksi_btn_lanjut;
    private TextView idDeatail;
    private TextView nameCar;
    private TextView carPlat;
    private TextView driverName;
    private TextView driverPhone;
    private TextView tarifAwal;
    private TextView tafirAkhir;
    private TextView tarifSubTotal;
    private TextView payMentBy;
    private TextView status;
    private TextView bookingTanggal;
    private TextView bookingStart;
    private TextView bookingEnd;
    private TextView tvDetailNamaTravel;
    private TextView tvDetailPerjalananTanggal;
    private TextView tvDetailKotaAsal;
    private TextView tvDetailPerjalananWaktuBerangkat;
    private TextView tvDetailWaktuDurasi;
    private TextView tvDetailKotaTujuan;
    private TextView tvDetailWaktuTiba;
    private TextView tvDetailRutePerjalanan;
    private ImageView imgBack;
    private Button doBtnLaporkan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);
        getSupportActionBar().hide();
        // initView must run before getDataINtent, which writes into every bound view.
        initView();
        getDataINtent();
        doBtnLaporkan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(DetailOrderActivity.this, FAQActivity.class);
                // The extras "type" = "taxi" and "judul" tell the FAQ screen which questions and
                // title to show.
                in.putExtra("type","taxi");
                in.putExtra("judul",getString(R.string.bos_travel_faq));
                startActivity(in);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void getDataINtent() {

        if (getIntent()!=null){
            final Intent intent=getIntent();
            nameCar.setText("Nama Kendaraan : "+intent.getStringExtra("nama_armada"));
            carPlat.setText("Nomor Polisi : "+intent.getStringExtra("nopol_armada"));
            driverName.setText("Nama Driver : "+intent.getStringExtra("nama_driver"));
            // tarif_akhir is shown as the fare per seat and tarif_awal as the seat count.
            // tarif_akhir and "taiff_sub" must be plain digit strings for Integer.valueOf, e.g.
            // "150000" becomes 150000 before Data.convertRupiah, and the keys must match the
            // sender's spelling.
            tafirAkhir.setText("Tarif /Kursi : "+Data.convertRupiah(Integer.valueOf(intent.getStringExtra("tarif_akhir"))));
            tarifAwal.setText("Jumlah Kursi : "+intent.getStringExtra("tarif_awal"));
            tarifSubTotal.setText("Tarif Total : "+Data.convertRupiah(Integer.valueOf(intent.getStringExtra("taiff_sub"))));
            payMentBy.setText("Payment By : "+intent.getStringExtra("payment_by"));
           // Read once and declared final so the button listener below can use it; the button
           // action is fixed for the life of this screen.
           final String sstatus=intent.getStringExtra("status");
            // For a payment still to be checked, the button becomes visible only when the
            // "pembayaran" extra contains "Bank"; otherwise its visibility from the layout stays
            // as it is.
            if (sstatus.equals("VERIFIKASI_PAYMENT")){
                SharedPreferences sharedPreferences=getSharedPreferences("TAXI",MODE_PRIVATE);
                if (getIntent().getStringExtra("pembayaran").contains("Bank")){
                    detail_ordertaksi_btn_lanjut.setVisibility(View.VISIBLE);
                }
                status.setText(getString(R.string.menunggu_pembayaran));

            }else if (sstatus.equals("VERIFIED_ADMIN")){
                detail_ordertaksi_btn_lanjut.setVisibility(View.GONE);
                status.setText(getString(R.string.menunggu_konfirmasi_pembayaran));
            }else if (sstatus.equals("TO_ORDER_CANCELLED")){
                detail_ordertaksi_btn_lanjut.setVisibility(View.GONE);
                status.setText(getString(R.string.order_di_batalkan));
            }else if (sstatus.equals("ORDER_CANCELED")){
                detail_ordertaksi_btn_lanjut.setVisibility(View.GONE);
                status.setText(getString(R.string.order_di_batalkan));
            }else if (sstatus.equals("TO_GET_TIKET")){

                detail_ordertaksi_btn_lanjut.setText(getString(R.string.selesai_perjalanan_taksi));
                status.setText(getString(R.string.etiket_terbit));
            }else if (sstatus.equals("TO_ORDER_FINISHED")){
                detail_ordertaksi_btn_lanjut.setVisibility(View.GONE);
                status.setText(getString(R.string.perjalanan_selesai));
            }
            else{
                // Any status code not matched above is shown raw after "Status : ".
                status.setText("Status : "+intent.getStringExtra("status"));
            }
            // The listener acts only for TO_GET_TIKET and VERIFIKASI_PAYMENT; for any other status
            // a tap does nothing.
            detail_ordertaksi_btn_lanjut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sstatus.equals("TO_GET_TIKET")){
                        // The dialog cannot be cancelled, which blocks further taps while the
                        // request runs; both callbacks dismiss it.
                        final ProgressDialog pd=new ProgressDialog(DetailOrderActivity.this);
                        pd.setMessage(getString(R.string.mohon_tunggu));
                        pd.setCancelable(false);
                        pd.show();
                        SharedPreferences sp=getSharedPreferences("TAXI", MODE_PRIVATE);
                        ApiServiceServer apiServiceServer= ClientServer.getInstanceRetrofit();
                        // Sends the USERNAME and TOKEN saved in "TAXI" preferences (an empty
                        // string if a key is missing), the order id from the intent, and the
                        // target status TO_ORDER_FINISHED.
                        apiServiceServer.update_status_selesai_order(sp.getString("USERNAME",""),sp.getString("TOKEN",""),intent.getStringExtra("order_id"),"TO_ORDER_FINISHED").enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // The screen closes only on a successful HTTP response; any other
                                // status is reported as onFailure does.
                                if (response.isSuccessful()){
                                    pd.dismiss();
                                    // Closing returns to the previous screen, which then has to
                                    // reload to see the new status.
                                    finish();
                                }else {
                                    pd.dismiss();
                                    Toast.makeText(DetailOrderActivity.this, "Gagal Memperbarui data, periksa koneksi anda", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                pd.dismiss();
                                Toast.makeText(DetailOrderActivity.this, "Gagal Memperbarui data, periksa koneksi anda", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }else if (sstatus.equals("VERIFIKASI_PAYMENT")){
                        // The upload screen receives the order id under the key "id_order", not
                        // "order_id", along with the bank id and mode "1".
                        Intent uploadIntent = new Intent(DetailOrderActivity.this, UploadBuktiPembayaranActivity.class);
                        uploadIntent.putExtra("id_order", intent.getStringExtra("order_id"));
                        uploadIntent.putExtra("bank_id", intent.getStringExtra("bank_id"));
                        uploadIntent.putExtra("mode","1");
                        startActivity(uploadIntent);
                    }
                }
            });
            String tanggal_order=intent.getStringExtra("booking_tanggal");
            // Turns the incoming yyyy-MM-dd date into dd/MM/yyyy; if parsing fails, the original
            // string is kept and shown as is.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date=simpleDateFormat.parse(tanggal_order);
                SimpleDateFormat displayFormat=new SimpleDateFormat("dd/MM/yyyy");
                tanggal_order=displayFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The trip section uses booking_start and booking_end unchanged, while the booking
            // section below passes them through Data.replace_jam.
            tvDetailNamaTravel.setText(intent.getStringExtra("nama_travel"));
            tvDetailPerjalananTanggal.setText(tanggal_order);
            tvDetailKotaAsal.setText(intent.getStringExtra("kota_asal"));
            tvDetailPerjalananWaktuBerangkat.setText(intent.getStringExtra("booking_start"));
            tvDetailWaktuDurasi.setText(intent.getStringExtra("durasi"));
            tvDetailKotaTujuan.setText(intent.getStringExtra("kota_tujuan"));
            tvDetailWaktuTiba.setText(intent.getStringExtra("booking_end"));
            tvDetailRutePerjalanan.setText(intent.getStringExtra("perjalanan"));
            bookingTanggal.setText("Tanggal Booking : "+tanggal_order);
            bookingStart.setText("Dimulai : "+Data.replace_jam(intent.getStringExtra("booking_start")));
            bookingEnd.setText("Selesai : "+Data.replace_jam(intent.getStringExtra("booking_end")));
            idDeatail.setText(intent.getStringExtra("order_id"));
            // The phone field is hidden for every order.
            driverPhone.setVisibility(View.GONE);
        }
    }

    private void initView() {
        detail_ordertaksi_btn_lanjut = findViewById( R.id.detail_ordertaksi_btn_lanjut );
        idDeatail = findViewById( R.id.id_deatail );
        nameCar = findViewById( R.id.name_car );
        carPlat = findViewById( R.id.car_plat );
        driverName = findViewById( R.id.driver_name );
        driverPhone = findViewById( R.id.driver_phone );
        tarifAwal = findViewById( R.id.tarif_awal );
        tafirAkhir = findViewById( R.id.tafir_akhir );
        tarifSubTotal = findViewById( R.id.tarif_sub_total );
        payMentBy = findViewById( R.id.pay_ment_by );
        status = findViewById( R.id.status_ );
        bookingTanggal = findViewById( R.id.booking_tanggal );
        bookingStart = findViewById( R.id.booking_start );
        bookingEnd = findViewById( R.id.booking_end );
        tvDetailNamaTravel = findViewById( R.id.tv_detail_nama_travel );
        tvDetailPerjalananTanggal = findViewById( R.id.tv_detail_perjalanan_tanggal );
        tvDetailKotaAsal = findViewById( R.id.tv_detail_kota_asal );
        tvDetailPerjalananWaktuBerangkat = findViewById( R.id.tv_detail_perjalanan_waktu_berangkat );
        tvDetailWaktuDurasi = findViewById( R.id.tv_detail_waktu_durasi );
        tvDetailKotaTujuan = findViewById( R.id.tv_detail_kota_tujuan );
        tvDetailWaktuTiba = findViewById( R.id.tv_detail_waktu_tiba );
        tvDetailRutePerjalanan = findViewById( R.id.tv_detail_rute_perjalanan );
        imgBack = findViewById( R.id.img_back );
        doBtnLaporkan = findViewById( R.id.do_btn_laporkan );
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The home arrow goes through onBackPressed, and the item is still passed on to the
            // superclass afterwards.
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
