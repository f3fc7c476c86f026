/*
 * Shows the taxi schedules of one category for the route, date and seat count found in the host
 * activity's intent, as one card per schedule stacked inside a LinearLayout. onCreateView reads
 * the search values and the stored credentials, then postDataSearch sends the search. Its answer
 * goes to prosesresponse, which builds the cards, and to setupfilter, which fills the sort list.
 * Picking a sort option calls getListFilter, which clears the cards and asks the server again with
 * a sort code, feeding the answer back through prosesresponse. Tapping a card or its detail icon
 * checks the departure hour and free seats, copies that schedule into the "TAXI" shared
 * preferences and opens either the booking form or the detail screen.
 */
package id.can.web.bos_mobile.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.can.web.bos_mobile.Activity.taksiluarkota.DetailTaxiActivity;
import id.can.web.bos_mobile.Activity.taksiluarkota.IsiDataTaxiActivity;
import id.can.web.bos_mobile.Activity.taksiluarkota.PilihOperatorTaxiActivity;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Model.CariJadwalModel;
import id.can.web.bos_mobile.Model.OperatorTaxiModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * kategori reaches this fragment through the constructor, which also keeps it in the arguments
 * Bundle, so the system can re-create the fragment with the no-argument constructor; the host
 * activity is taken from getActivity() when the view is created.
 */
@SuppressLint("ValidFragment")
public class OfficialOperatorFragment extends Fragment {
    private ArrayList<OperatorTaxiModel> dataList;
    private RecyclerView rvOperatorTaxi;
    /**
     * Container for the inflated schedule cards. Rows are only appended by prosesresponse and only
     * removed by getListFilter.
     */
    private LinearLayout div;
    private String postKotaAsal;
    private String postKotaTujuan;
    private String postTanggal;
    private TextView errorMsg;
    private ProgressBar progressOperator;
    /**
     * Starts as "" and is overwritten in onCreateView from the arguments. It is sent to the server
     * as the category of both requests.
     */
    private String kategori = "";
    private String postKursi;
    private CardView operatorCardFilter;
    private LinearLayout operatorLinearListFilter;
    private RecyclerView operatorRecyListfilter;
    private RelativeLayout rvBg;
    /**
     * Labels of the sort options, read by AdapterFilter by position. setupfilter appends to it
     * rather than replacing it.
     */
    ArrayList<String> dataarrayfilter = new ArrayList<>();
    /**
     * Schedules of the latest successful answer. Rows exist in div only after entries were added
     * here, and getListFilter relies on this to decide when to empty div.
     */
    private ArrayList<CariJadwalModel> cariJadwalModels = new ArrayList<>();
    /**
     * Host activity, used for the action bar subtitle, dialogs, the layout inflater, preferences
     * and starting the next screens. onCreateView resets it from getActivity().
     */
    PilihOperatorTaxiActivity context;
    /**
     * Credentials read from the "TAXI" preferences in onCreateView and sent with the first search.
     * getListFilter reads them from the preferences again instead of using these fields.
     */
    private String username;
    private String tokenId;

    public OfficialOperatorFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public OfficialOperatorFragment(String kategoris, PilihOperatorTaxiActivity pilihOperatorTaxiActivity) {
        kategori = kategoris;
        context = pilihOperatorTaxiActivity;
        Bundle args = new Bundle();
        args.putString("kategori", kategoris);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_official_operator, container, false);
        // Must run before any other step, because every view field used below is assigned there.
        initView(view);
        // Reading kategori back from the arguments means the value survives a re-creation of the
        // fragment, when only the no-argument constructor runs.
        kategori = getArguments().getString("kategori", "");
        // The cast requires the host to be a PilihOperatorTaxiActivity, because prosesresponse
        // calls its getSupportActionBar(). Any other host throws a ClassCastException here.
        context = (PilihOperatorTaxiActivity) getActivity();
        // The search values come from the extras of the intent that started the host activity, so
        // that activity must be launched with extras. When the keys are absent they fall back to
        // "".
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();

        //SharedPres
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        // Both keys default to "" when nothing has been stored yet, and the request is then sent
        // with empty credentials.
        username = sharedPreferences.getString("USERNAME", "");
        tokenId = sharedPreferences.getString("TOKEN", "");


        postKotaAsal = bundle.getString("POST_KOTA_ASAL", "");
        postKotaTujuan = bundle.getString("POST_KOTA_TUJUAN", "");
        postTanggal = bundle.getString("POST_TANGGAL", "");
        postKursi = bundle.getString("POST_KURSI", "");
        // Called only after the credentials and all four search values are assigned, because the
        // request is built from those fields.
        postDataSearch();


        // The filter card and the sort list take turns: a tap on the card shows the list and hides
        // the card, and a second tap reverses it.
        operatorCardFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown() is also false when an ancestor of the list is hidden, so in that case
                // a tap always opens the list.
                if (operatorLinearListFilter.isShown() == false) {
                    operatorLinearListFilter.setVisibility(View.VISIBLE);
                    operatorCardFilter.setVisibility(View.GONE);
                } else {
                    operatorLinearListFilter.setVisibility(View.GONE);
                    operatorCardFilter.setVisibility(View.VISIBLE);
                }
            }
        });

        // A tap on the background closes an open sort list and brings the filter card back.
        rvBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorLinearListFilter.setVisibility(View.GONE);
                operatorCardFilter.setVisibility(View.VISIBLE);
            }
        });


        return view;
    }

    /**
     * Shows the progress bar, sends the initial schedule search, and routes the answer to
     * prosesresponse. setupfilter runs on success, on an HTTP error and on a network failure
     * alike, so the sort options are offered in every case.
     */
    private void postDataSearch() {
        progressOperator.setVisibility(View.VISIBLE);

        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        Call<ArrayList<CariJadwalModel>> result = apiServiceServer
                .postCariJadwal(username, tokenId, kategori, postTanggal, postKursi, postKotaAsal, postKotaTujuan);
        result.enqueue(new Callback<ArrayList<CariJadwalModel>>() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onResponse(Call<ArrayList<CariJadwalModel>> call,
                                   Response<ArrayList<CariJadwalModel>> response) {
                // The answer can arrive after the user left the screen; the fragment is then
                // detached and its resources can no longer be read.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // The progress bar is hidden before the rows are built, so it is gone even
                    // when prosesresponse fails part way and shows errorMsg.
                    progressOperator.setVisibility(View.GONE);
                    // Only a successful HTTP response fills the list. Any other status ends as a
                    // failure does.
                    setupfilter();
                    prosesresponse(response.body());
                } else {
                    // errorMsg is shown with the text it already has, since nothing here changes
                    // it.
                    errorMsg.setVisibility(View.VISIBLE);
                    progressOperator.setVisibility(View.GONE);
                    setupfilter();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CariJadwalModel>> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // A network error or an unreadable body ends here, and the screen looks the same
                // as for an unsuccessful HTTP status.
                errorMsg.setVisibility(View.VISIBLE);
                progressOperator.setVisibility(View.GONE);
                setupfilter();
            }
        });
    }

    /**
     * The received list is copied into cariJadwalModels, and one row view per entry is appended to
     * div. div is not emptied here, so getListFilter clears it before calling. A null body, or a
     * null or badly formed field in any entry, throws inside the try. The rows added so far then
     * stay, and errorMsg is shown.
     */
    private void prosesresponse(ArrayList<CariJadwalModel> body) {
        // Entries from a previous answer are dropped so that only the new answer is iterated
        // below.
        if (cariJadwalModels.size() > 0) {
            cariJadwalModels.clear();

        }
        try {
            // A null body throws a NullPointerException here, before any row is added, so the list
            // and div stay empty.
            cariJadwalModels.addAll(body);
            for (int i = 0; i < cariJadwalModels.size(); i++) {
                final String rute_id = cariJadwalModels.get(i).getRute_id();
                final String perjalanan_tanggal = cariJadwalModels.get(i).getPerjalananTanggal();
                // The subtitle is set once per entry, so the date of the last entry is what
                // remains. An empty date falls back to the searched postTanggal, and a null date
                // throws and ends the loop.
                context.getSupportActionBar().setSubtitle(perjalanan_tanggal);
                if (perjalanan_tanggal.isEmpty()) {
                    context.getSupportActionBar().setSubtitle(postTanggal);
                }
                final String perusahaan_id = cariJadwalModels.get(i).getPerusahaanId();
                final String perusahaan_nama = cariJadwalModels.get(i).getPerusahaanNama();
                final String kota_awal_id = cariJadwalModels.get(i).getKotaAwalId();
                final String kota_awal = cariJadwalModels.get(i).getKotaAwal();
                final String kota_tujuan_id = cariJadwalModels.get(i).getKotaTujuanId();
                final String kota_tujuan = cariJadwalModels.get(i).getKotaTujuan();
                final String rute = cariJadwalModels.get(i).getRute();
                final String jam_berangkat_awal = cariJadwalModels.get(i).getJamBerangkatAwal();
                final String tanggal_berangkat = cariJadwalModels.get(i).getLast_tanggal();
                final String jam_berangkat_akhir = cariJadwalModels.get(i).getJamBerangkatAkhir();
                final String total_jam_perjalan = cariJadwalModels.get(i).getTotalJamPerjalan();
                final String harga_awal = cariJadwalModels.get(i).getHargaAwal();
                // Thousands separators are stripped before storing, so "1,500" becomes "1500" and
                // can later be parsed as a number.
                String tarif_infane = String.valueOf(cariJadwalModels.get(i).getTarifInfane());
                if (tarif_infane.contains(",")) {
                    tarif_infane = tarif_infane.replace(",", "");
                }
                final String jumlah_pesan = cariJadwalModels.get(i).getJumlahPesan();
                // Held in a one-element array because the click listeners below assign a new value
                // to it, and variables captured by anonymous classes must be effectively final.
                // The element is changed in place, so a second tap sees the value already
                // stripped.
                final String[] jumlah_bayar = {cariJadwalModels.get(i).getJumlahBayar()};

                final String sisa_kursi = cariJadwalModels.get(i).getSisa_kursi();
                final String nama_mobil = cariJadwalModels.get(i).getNama_mobil();
                final String merk_mobil = cariJadwalModels.get(i).getMerk_mobil();

                LayoutInflater layoutInflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the root attributes of the row layout are not
                // applied, and div.addView gives the row default layout parameters.
                View addView = layoutInflater.inflate(R.layout.row_operator_taxi, null);

                CardView cvOperatorTaxi = addView.findViewById(R.id.cv_operator_taxi);
                final LinearLayout main_pilihoperator = addView.findViewById(R.id.main_pilihoperator);
                final ImageView ivDetailTaxi = addView.findViewById(R.id.iv_detail_taxi);
                final TextView _txtsisa_kursi = addView.findViewById(R.id.sisa_kursi);
                final TextView txt_namamobil = addView.findViewById(R.id.operator_tv_namamobil);
                final TextView tvKota = addView.findViewById(R.id.tv_kota);
                final TextView tvKota2 = addView.findViewById(R.id.tv_kota2);
                txt_namamobil.setText(nama_mobil + " " + merk_mobil);
                _txtsisa_kursi.setVisibility(View.VISIBLE);
                _txtsisa_kursi.setText("Sisa kursi : " + sisa_kursi);


                //bandingkan sekaran dengan tgl keberangkatan
                Calendar myTime = Calendar.getInstance();
                // Today's date is formatted as yyyy-MM-dd and compared to the schedule's last date
                // by plain string equality. A date sent in any other form never matches, and the
                // row is then never greyed for time.
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                Date now = new Date();
                final String strDate = sdfDate.format(now);
                final int timeToday = myTime.get(Calendar.HOUR_OF_DAY);
                final int minuteToday = myTime.get(Calendar.MINUTE);
                // jam_berangkat_awal must hold at least five characters in HH:mm form. Index 2,
                // the separator, is skipped. A shorter value throws
                // StringIndexOutOfBoundsException, which the outer catch turns into errorMsg.
                char first = jam_berangkat_awal.charAt(0);
                char twos = jam_berangkat_awal.charAt(1);
                char four = jam_berangkat_awal.charAt(3);
                char five = jam_berangkat_awal.charAt(4);
                final String jam_berangkat = String.valueOf(first) + String.valueOf(twos);
                String menit_berangkat = String.valueOf(four) + String.valueOf(five);


                //check waktu sekarang dengan berngkat
                if (strDate.equals(tanggal_berangkat)) {
                    // The row is closed from two hours before the departure hour onward, and only
                    // hours take part in the test. For "08:30": at 06:59 the hour is 6, 6 + 2 = 8
                    // >= 8, so the row is greyed; at 05:59 the hour is 5, 7 < 8, so it stays open.
                    if (timeToday + 2 >= Integer.parseInt(jam_berangkat)) {
                        // Disabling the row and its detail icon keeps their click listeners from
                        // firing, and the grey colours show that the schedule is closed.
                        main_pilihoperator.setEnabled(false);
                        main_pilihoperator.setBackgroundColor(getResources().getColor(R.color.grey));
                        cvOperatorTaxi.setCardBackgroundColor(getResources().getColor(R.color.grey));
                        ivDetailTaxi.setEnabled(false);
                    }
                }


                // SEAT_REQUEST is the seat count kept in the "TAXI" preferences. With its default
                // of 0, the "too few seats" branch can never apply to a non-negative seat count.
                SharedPreferences sp = context.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
                // A sold-out row shows the habis text on grey. A row with fewer seats than
                // requested shows the count followed by the kurang text in red. Both rows stay
                // enabled, so a tap explains the problem in a dialog. A seat count that is not a
                // number throws here and ends the loop.
                if (Integer.parseInt(sisa_kursi) == 0) {
                    cvOperatorTaxi.setCardBackgroundColor(getResources().getColor(R.color.grey));
                    _txtsisa_kursi.setText(getString((R.string.habis)));
                    main_pilihoperator.setBackgroundColor(getResources().getColor(R.color.grey));
                } else if (Integer.parseInt(sisa_kursi) < sp.getInt("SEAT_REQUEST", 0)) {
                    cvOperatorTaxi.setCardBackgroundColor(getResources().getColor(R.color.grey));
                    _txtsisa_kursi.setText(sisa_kursi + " " + getString(R.string.kurang));
                    _txtsisa_kursi.setTextColor(Color.RED);
                }

                final String finalTarif_infane = tarif_infane;
                // The click handler repeats the departure-time test, since the clock moves on
                // between building the list and the tap. A row that has become too late shows a
                // notice instead of opening the booking form.
                main_pilihoperator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //bandingkan sekaran dengan tgl keberangkatan
                        Calendar myTime = Calendar.getInstance();
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                        Date now = new Date();
                        final String strDate = sdfDate.format(now);
                        final int timeToday = myTime.get(Calendar.HOUR_OF_DAY);
                        final int minuteToday = myTime.get(Calendar.MINUTE);
                        char first = jam_berangkat_awal.charAt(0);
                        char twos = jam_berangkat_awal.charAt(1);
                        char four = jam_berangkat_awal.charAt(3);
                        char five = jam_berangkat_awal.charAt(4);
                        final String jam_berangkat = String.valueOf(first) + String.valueOf(twos);
                        String menit_berangkat = String.valueOf(four) + String.valueOf(five);


                        //check waktu sekarang dengan berngkat
                        if (strDate.equals(tanggal_berangkat)) {
                            if (timeToday + 2 >= Integer.parseInt(jam_berangkat)) {
                                // The dialog's only button has an empty handler, so pressing it
                                // just closes the dialog and the user stays on the list.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("Pemberitahuan");
                                builder.setMessage("Taksi yang anda pilih sudah tidak tersedia.");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        return;
                                    }
                                });
                                builder.show();
                            }else{
                                gotoactivity();
                            }
                        } else {
                            gotoactivity();
                        }

                    }

                    // Before booking, the seats are checked again. No free seat greys and disables
                    // the row and explains why in a dialog. Fewer seats than requested shows a
                    // dialog. Otherwise the chosen schedule is stored and the booking form is
                    // opened.
                    private void gotoactivity() {
                        if (Integer.parseInt(sisa_kursi) == 0) {
                            cvOperatorTaxi.setCardBackgroundColor(getResources().getColor(R.color.grey));
                            _txtsisa_kursi.setText(getString((R.string.habis)));
                            main_pilihoperator.setEnabled(false);
                            main_pilihoperator.setBackgroundColor(getResources().getColor(R.color.grey));

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(getString((R.string.kursi_habis)));
                            builder.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    return;
                                }
                            });
                            builder.show();


                        } else if (Integer.parseInt(sisa_kursi) < sp.getInt("SEAT_REQUEST", 0)) {
                            cvOperatorTaxi.setCardBackgroundColor(getResources().getColor(R.color.grey));
                            _txtsisa_kursi.setText(sisa_kursi + " " + getString(R.string.kurang));
                            _txtsisa_kursi.setTextColor(Color.RED);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(getString((R.string.kursi_kurang)));
                            builder.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    return;
                                }
                            });
                            builder.show();
                        } else {
                            Random myrandom = new Random();
                            // nextInt(899) returns 0 through 898 inclusive, and the result is
                            // stored as the text of KODE_UNIK below.
                            int r = myrandom.nextInt(899);

                            SharedPreferences sharedPreferences = context.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The booking form gets its data from these preference keys, not from
                            // intent extras, so every value it reads must be written before the
                            // activity starts.
                            editor.putString("RUTE_ID", rute_id);
                            editor.putString("PERJALANAN_TANGGAL", perjalanan_tanggal);
                            editor.putString(Config.tanggal_berangkat, tanggal_berangkat);
                            editor.putString("PERUSAHAAN_ID", perusahaan_id);
                            editor.putString("PERUSAHAAN_NAMA", perusahaan_nama);
                            editor.putString("KOTA_AWAL_ID", kota_awal_id);
                            editor.putString("KOTA_AWAL", kota_awal);
                            editor.putString("KOTA_TUJUAN_ID", kota_tujuan_id);
                            editor.putString("KOTA_TUJUAN", kota_tujuan);
                            editor.putString("RUTE", rute);
                            editor.putString("JAM_BERANGKAT_AWAL", jam_berangkat_awal);
                            editor.putString("JAM_BERANGKAT_AKHIR", jam_berangkat_akhir);
                            editor.putString("TOTAL_JAM_PERJALAN", total_jam_perjalan);
                            editor.putString("HARGA_AWAL", harga_awal);

                            editor.putString("TARIF_INFANE", finalTarif_infane);

                            editor.putString("JUMLAH_PESAN_TAKSI", jumlah_pesan);
                            if (jumlah_bayar[0].contains(",")) {
                                jumlah_bayar[0] = jumlah_bayar[0].replace(",", "");
                            }
                            editor.putString("JUMLAH_BAYAR_TAKSI", jumlah_bayar[0]);
                            // Fields that an earlier booking may have filled are reset to "", so
                            // the form opens empty for this schedule.
                            editor.putString("SHARED_NAMA_LENGKAP_TAKSI", "");
                            editor.putString("NIK", "");
                            editor.putString(Config.KODE_PROMO, "");
                            editor.putString(Config.POTONGAN_HARGA, "");
                            editor.putString(Config.BAYAR_DENGAN_PROMO, "");
                            editor.putString(Config.NAMA_PENUMPANG_KURSI, "");
                            editor.putString("ID_ORDER_TAKSI", "");
                            editor.putString(Config.BANK, "");
                            editor.putString(Config.BAYAR_DENGAN_PROMO, "");
                            editor.putString(Config.KODE_UNIK, String.valueOf(r));
                            // commit() writes synchronously, so all values are stored before
                            // IsiDataTaxiActivity starts and reads them.
                            editor.commit();
                            startActivity(new Intent(context, IsiDataTaxiActivity.class));
                        }
                    }
                });

                TextView tvNamaOperatorTaxi = addView.findViewById(R.id.tv_nama_operator_taxi);
                tvNamaOperatorTaxi.setText(perusahaan_nama);
                TextView tvJamOperatorTaxi = addView.findViewById(R.id.tv_jam_operator_taxi);
                TextView tvJamOperatorTaxi2 = addView.findViewById(R.id.tv_jam_operator_taxi2);
                tvJamOperatorTaxi.setText(jam_berangkat_awal);
                tvJamOperatorTaxi2.setText(jam_berangkat_akhir);

                TextView tvEstimasiOperatorTaxi = addView.findViewById(R.id.tv_estimasi_operator_taxi);
                tvEstimasiOperatorTaxi.setText(total_jam_perjalan);

                LinearLayout linearHarga = addView.findViewById(R.id.linear_harga);
                TextView tvHargaOperatorTaxi = addView.findViewById(R.id.tv_harga_operator_taxi);
                // The city labels show the names the user searched for, read from the host intent,
                // rather than the names in this schedule entry.
                String kotaAsal = context.getIntent().getStringExtra("POST_KOTA_ASAL");
                String kotaTujuan = context.getIntent().getStringExtra("POST_KOTA_TUJUAN");

                tvKota.setText(kotaAsal);
                tvKota2.setText(kotaTujuan);

                // harga_awal is shown as received after the "Rp " prefix, while the stored value
                // keeps the server's format.
                tvHargaOperatorTaxi.setText("Rp " + harga_awal);
                // The detail icon runs the same time test and seat checks as the row itself, each
                // listener through its own private gotoactivity. Only the preference keys written
                // and the screen opened differ.
                ivDetailTaxi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar myTime = Calendar.getInstance();
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                        Date now = new Date();
                        final String strDate = sdfDate.format(now);
                        final int timeToday = myTime.get(Calendar.HOUR_OF_DAY);
                        final int minuteToday = myTime.get(Calendar.MINUTE);
                        char first = jam_berangkat_awal.charAt(0);
                        char twos = jam_berangkat_awal.charAt(1);
                        char four = jam_berangkat_awal.charAt(3);
                        char five = jam_berangkat_awal.charAt(4);
                        final String jam_berangkat = String.valueOf(first) + String.valueOf(twos);
                        String menit_berangkat = String.valueOf(four) + String.valueOf(five);


                        //check waktu sekarang dengan berngkat
                        if (strDate.equals(tanggal_berangkat)) {
                            if (timeToday + 2 >= Integer.parseInt(jam_berangkat)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("Pemberitahuan");
                                builder.setMessage("Taksi yang anda pilih sudah tidak tersedia.");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        return;
                                    }
                                });
                                builder.show();
                            }else{
                                gotoactivity();
                            }
                        } else {
                            gotoactivity();
                        }

                    }

                    // Identical to the row's gotoactivity up to the final branch, where it opens
                    // DetailTaxiActivity.
                    private void gotoactivity() {
                        if (Integer.parseInt(sisa_kursi) == 0) {
                            cvOperatorTaxi.setCardBackgroundColor(getResources().getColor(R.color.grey));
                            _txtsisa_kursi.setText(getString((R.string.habis)));
                            main_pilihoperator.setEnabled(false);
                            main_pilihoperator.setBackgroundColor(getResources().getColor(R.color.grey));

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(getString((R.string.kursi_habis)));
                            builder.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    return;
                                }
                            });
                            builder.show();


                        } else if (Integer.parseInt(sisa_kursi) < sp.getInt("SEAT_REQUEST", 0)) {
                            cvOperatorTaxi.setCardBackgroundColor(getResources().getColor(R.color.grey));
                            _txtsisa_kursi.setText(sisa_kursi + " " + getString(R.string.kurang));
                            _txtsisa_kursi.setTextColor(Color.RED);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(getString((R.string.kursi_kurang)));
                            builder.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    return;
                                }
                            });
                            builder.show();
                        } else {
                            // Unlike the booking path, this branch writes neither
                            // Config.tanggal_berangkat nor the reset form fields or KODE_UNIK.
                            // Values stored earlier under those keys are left untouched.
                            SharedPreferences sharedPreferences = context.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("RUTE_ID", rute_id);
                            editor.putString("PERJALANAN_TANGGAL", perjalanan_tanggal);
                            editor.putString("PERUSAHAAN_ID", perusahaan_id);
                            editor.putString("PERUSAHAAN_NAMA", perusahaan_nama);
                            editor.putString("KOTA_AWAL_ID", kota_awal_id);
                            editor.putString("KOTA_AWAL", kota_awal);
                            editor.putString("KOTA_TUJUAN_ID", kota_tujuan_id);
                            editor.putString("KOTA_TUJUAN", kota_tujuan);
                            editor.putString("RUTE", rute);
                            editor.putString("JAM_BERANGKAT_AWAL", jam_berangkat_awal);
                            editor.putString("JAM_BERANGKAT_AKHIR", jam_berangkat_akhir);
                            editor.putString("TOTAL_JAM_PERJALAN", total_jam_perjalan);
                            editor.putString("HARGA_AWAL", harga_awal);

                            editor.putString("TARIF_INFANE", finalTarif_infane);

                            editor.putString("JUMLAH_PESAN_TAKSI", jumlah_pesan);
                            if (jumlah_bayar[0].contains(",")) {
                                jumlah_bayar[0] = jumlah_bayar[0].replace(",", "");
                            }
                            editor.putString("JUMLAH_BAYAR_TAKSI", jumlah_bayar[0]);
                            // Committed synchronously so that DetailTaxiActivity reads these
                            // values when it starts.
                            editor.commit();
                            startActivity(new Intent(context, DetailTaxiActivity.class));
                        }
                    }
                });


                // Rows are appended in the order the server returned the entries.
                div.addView(addView);
            }
        } catch (Exception e) {
            // Any exception stops the loop. The cards built before it stay in div, and errorMsg is
            // shown with its current text.
            errorMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the filter card visible and shows the four sort labels in a vertical list. Each call
     * appends the labels and attaches a fresh adapter.
     */
    private void setupfilter() {
        operatorCardFilter.setVisibility(View.VISIBLE);
        //tambahkan filter
        dataarrayfilter.add(getString(R.string.harga_termurah));
        dataarrayfilter.add(getString(R.string.harga_termahal));
        dataarrayfilter.add(getString(R.string.jadwal_terpagi));
        dataarrayfilter.add(getString(R.string.jadwal_termalam));
        operatorRecyListfilter.setLayoutManager
                (new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.VERTICAL, false));
        // A new adapter is created on every call. It reads dataarrayfilter directly, so the labels
        // appended above are what it shows.
        operatorRecyListfilter.setAdapter(new AdapterFilter());
    }

    /**
     * Looks up every view field of the fragment in the inflated layout. It runs first in
     * onCreateView, before any of these fields is read.
     */
    private void initView(View view) {
        rvOperatorTaxi = view.findViewById(R.id.rv_operator_taxi);
        div = view.findViewById(R.id.div);
        errorMsg = view.findViewById(R.id.error_msg);
        progressOperator = view.findViewById(R.id.progress_operator);
        operatorCardFilter = view.findViewById(R.id.operator_card_filter);
        operatorLinearListFilter = view.findViewById(R.id.operator_linear_list_filter);
        operatorRecyListfilter = view.findViewById(R.id.operator_recy_listfilter);
        rvBg = view.findViewById(R.id.rv_bg);
    }

    /**
     * Lists the sort labels, reusing the row_list_penumpang layout for each entry. A tap closes
     * the list and asks for a newly sorted search.
     */
    private class AdapterFilter extends RecyclerView.Adapter<ViewHolders> {
        @Override
        public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view =
                    LayoutInflater.from(getActivity()).
                            inflate(R.layout.row_list_penumpang, parent, false);
            return new ViewHolders(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolders holder, int position) {
            // Only the label's text view is clickable, not the whole row.
            holder.nama_filter.setText(dataarrayfilter.get(position));
            holder.nama_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The list is closed before the request, so the card shows again while the
                    // sorted results load.
                    operatorLinearListFilter.setVisibility(View.GONE);
                    operatorCardFilter.setVisibility(View.VISIBLE);
                    // The sort code is chosen by comparing the displayed label with the same
                    // string resources setupfilter used, so the labels and the four codes must
                    // stay in step. For example, the harga_termurah label sends "TERMURAH", and a
                    // label that matches none sends nothing.
                    if (holder.nama_filter.getText().toString().equals(getString(R.string.harga_termurah)) == true) {
                        getListFilter("TERMURAH");
                    } else if (holder.nama_filter.getText().toString().equals(getString(R.string.harga_termahal))) {
                        getListFilter("TERMAHAL");
                    } else if (holder.nama_filter.getText().toString().equals(getString(R.string.jadwal_terpagi))) {
                        getListFilter("TERPAGI");
                    } else if (holder.nama_filter.getText().toString().equals(getString(R.string.jadwal_termalam))) {
                        getListFilter("TERMALAM");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows dataarrayfilter, including any labels appended by later
            // setupfilter calls.
            return dataarrayfilter.size();
        }
    }

    /**
     * data is the sort code chosen in AdapterFilter. The request carries the same category and
     * search values as the first search, and a successful answer replaces the shown cards through
     * prosesresponse.
     */
    private void getListFilter(String data) {

        // The old rows are removed before the request, so the list is empty while the filtered
        // results load. cariJadwalModels is refilled anyway when the response arrives.
        if (cariJadwalModels.size() > 0) {
            cariJadwalModels.clear();
            // div can hold rows only after prosesresponse has filled cariJadwalModels, so checking
            // the list size is enough to know whether there are rows to remove.
            div.removeAllViews();
        }

        progressOperator.setVisibility(View.VISIBLE);
        // errorMsg doubles as a status line and shows the mohon_tunggu text while the sorted
        // request runs. It is hidden again on success, and on failure it gets data_taksi_kosong.
        errorMsg.setVisibility(View.VISIBLE);
        errorMsg.setText(getString(R.string.mohon_tunggu));

        // Credentials are read from the preferences again at this point, instead of from the
        // username and tokenId fields.
        SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        // The argument order differs from postCariJadwal: the sort code comes right after
        // kategori, and the date and seat count come last.
        Call<ArrayList<CariJadwalModel>> result = apiServiceServer
                .get_listoperetor_filter(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""),
                        kategori, data, postKotaAsal, postKotaTujuan, postTanggal, postKursi);
        result.enqueue(new Callback<ArrayList<CariJadwalModel>>() {
            @Override
            public void onResponse(Call<ArrayList<CariJadwalModel>> call, Response<ArrayList<CariJadwalModel>> response) {
                // As in postDataSearch, nothing is shown once the user has left the screen.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {

                    // errorMsg is hidden before the rows are built. If prosesresponse then throws,
                    // it shows errorMsg again, still holding the mohon_tunggu text.
                    progressOperator.setVisibility(View.GONE);
                    errorMsg.setVisibility(View.GONE);
                    prosesresponse(response.body());
                } else {
                    // An unsuccessful HTTP status is treated the same as a network failure and
                    // shows data_taksi_kosong, with div left empty.
                    progressOperator.setVisibility(View.GONE);
                    errorMsg.setVisibility(View.VISIBLE);
                    errorMsg.setText(getString(R.string.data_taksi_kosong));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CariJadwalModel>> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                progressOperator.setVisibility(View.GONE);
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(getString(R.string.data_taksi_kosong));
            }
        });


    }

    /**
     * Holds the one text view of a sort row. Its id comes from the reused passenger-row layout.
     */
    private class ViewHolders extends RecyclerView.ViewHolder {

        TextView nama_filter;

        public ViewHolders(View itemView) {
            super(itemView);

            nama_filter = itemView.findViewById(R.id.row_tv_nama_penumpang);
        }
    }
}
