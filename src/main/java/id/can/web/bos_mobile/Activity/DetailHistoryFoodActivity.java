/*
 * Shows the detail of one past food order and lets the user rate it once it has finished. onCreate
 * fills most views straight from Intent extras (date, driver, restaurant, prices formatted as
 * Indonesian Rupiah, promo code and notes). getPesanan then fetches the ordered menu items from
 * the server and inflates one row per item into the div container. The rating controls are
 * editable only when the order_status extra is TO_DRIVER_FINISHED and order_rating is not above
 * zero; the submit button then calls mengirim_rating, which posts the stars and comment and locks
 * the controls on success. Both network calls read USERNAME and TOKEN from the TAXI shared
 * preferences, and their Retrofit callbacks run on the main thread.
 */
package id.can.web.bos_mobile.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Model.ModelListDetailRiwayatResto;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * View fields are bound once by initView, so none of them may be touched before onCreate has
 * called it.
 */
public class DetailHistoryFoodActivity extends AppCompatActivity {

    private TextView dhf_tv_namatoko;
    /**
     * Status value sent with every rating. It is never reassigned, so the server always gets
     * TO_ORDER_FINISHED, even though rating is only offered when the order_status extra is
     * TO_DRIVER_FINISHED.
     */
    private String status = "TO_ORDER_FINISHED";
    /**
     * Assigned in onCreate and read later by mengirim_rating for the credentials and the
     * kode_order check.
     */
    private SharedPreferences sharedPreferences;
    private TextView detailorder_tv_kd_pemesanan;
    private CircleImageView detailorder_civ_1;
    private TextView detailorder_tv_nama_driver;
    private TextView detailorder_tv_nopol_driver;
    private TextView detailriwayatorder_tv_statusorder;
    private TextView detailorder_tv_tarif_order;
    private LinearLayout detailorder_linear_kd_promo;
    private TextView detailorder_tv_kd_promo;
    private LinearLayout lin_cari;
    private TextView detailorder_tv_lokasiawal;
    private RecyclerView menuterpesan_recy_list;
    private TextView tv_perkiraan_harga;
    private TextView menuT_tv_subhargamenu;
    private TextView menuT_tv_namabiayaandatar;
    private TextView menuT_tv_biayaantar;
    private TextView memuT_tv_totalbayar;
    private RatingBar detailorder_rating_1;
    private TextView detailorder_tv_keterangan;
    private LinearLayout div;
    private TextView detailorder_tv_catatan;
    private ImageView img_back;
    private TextView judul_toolbar;
    private TextView detailorder_tv_tanggal_order;
    private Button dro_btn_laporkan;
    private EditText dfo_edt_keterangan;
    private Button dfo_btn_berinilai;
    private LinearLayout detailorder_lin_keteranganbatal;
    private TextView detailorder_tv_keteranganbatal;
    /**
     * Menu items collected by getPesanan: catalog items first, then manual items. They are used
     * only to build the row views.
     */
    private ArrayList<ModelListDetailRiwayatResto> datalistresto = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_history_food);
        // The layout supplies its own toolbar with the img_back button in place of the action bar.
        getSupportActionBar().hide();
        // Must run after setContentView and before any view field is used below.
        initView();
        sharedPreferences = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        dro_btn_laporkan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report button passes the type and judul extras on unchanged to the FAQ
                // screen.
                Intent in = new Intent(DetailHistoryFoodActivity.this, FAQActivity.class);
                in.putExtra("type", getIntent().getStringExtra("type"));
                in.putExtra("judul", getIntent().getStringExtra("judul"));
                startActivity(in);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Asynchronous. It returns at once, and the menu rows are added to div later, after all
        // the fields below have been set.
        getPesanan();
        // The cancellation-reason row is shown only when that extra exists; otherwise it keeps its
        // layout visibility.
        if (getIntent().getStringExtra("keterangan_batal") != null) {
            detailorder_lin_keteranganbatal.setVisibility(View.VISIBLE);
            detailorder_tv_keteranganbatal.setText(getIntent().getStringExtra("keterangan_batal"));
        }

        detailorder_tv_tanggal_order.setText(getIntent().getStringExtra("tanggalorder"));
        detailorder_tv_nama_driver.setText(getIntent().getStringExtra("nama_driver"));
        detailorder_tv_nopol_driver.setText(getIntent().getStringExtra("nama_nopol"));
        dhf_tv_namatoko.setText(getIntent().getStringExtra("nama_resto"));

        // Indonesian locale, written with the legacy language code "in". All prices on this screen
        // are formatted as Rupiah through this formatter.
        Locale localeID = new Locale("in", "ID");
        NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);
        // Prefills the stars from the saved rating; for example "4.0" parses to 4 stars. The bar
        // is left at its default when the extra is absent.
        if (getIntent().getStringExtra("order_rating") != null) {
            detailorder_rating_1.setRating(Float.parseFloat(getIntent().getStringExtra("order_rating")));
        }
        detailriwayatorder_tv_statusorder.setText(getIntent().getStringExtra("order_status"));
        detailorder_tv_kd_pemesanan.setText(getIntent().getStringExtra("order_id"));
        // harga is the menu subtotal, ongkir the delivery fee and order_harga the total. Each must
        // be a numeric string, because parseDouble throws on null or non-numeric text.
        menuT_tv_subhargamenu.setText(formatRupiah.format(Double.parseDouble(getIntent().getStringExtra("harga"))));
        menuT_tv_biayaantar.setText(formatRupiah.format(Double.parseDouble(getIntent().getStringExtra("ongkir"))));
        memuT_tv_totalbayar.setText(formatRupiah.format(Double.parseDouble(getIntent().getStringExtra("order_harga"))));


        if (getIntent().getStringExtra("order_harga") == null) {
            detailorder_tv_tarif_order.setText(formatRupiah.format(Double.parseDouble("0")));
        } else {
            detailorder_tv_tarif_order.setText(formatRupiah.format(Double.parseDouble(getIntent().getStringExtra("order_harga"))));
        }
        if (getIntent().getStringExtra("order_keterangan") != null) {
            if (getIntent().getStringExtra("order_keterangan").isEmpty()) {
            }
        }
        detailorder_tv_catatan.setText(getIntent().getStringExtra("order_keterangan"));
        detailorder_tv_keterangan.setText(getIntent().getStringExtra("order_komentar"));
        detailorder_tv_lokasiawal.setText(getIntent().getStringExtra("order_tujuan"));
        // A non-empty promo code is shown, an empty one hides its row, and a missing extra leaves
        // the row as laid out.
        if (getIntent().getStringExtra("order_promo") != null) {
            if (!getIntent().getStringExtra("order_promo").isEmpty()) {
                detailorder_tv_kd_promo.setText(getIntent().getStringExtra("order_promo"));
            } else {
                detailorder_linear_kd_promo.setVisibility(View.GONE);
            }
        }

        // Rating can only be given on a finished order that has not been rated yet
        if (getIntent().getStringExtra("order_status").equals("TO_DRIVER_FINISHED")) {
            // A saved rating above zero means the order was already rated. The saved comment is
            // shown read-only, and the input, the button and the stars are locked.
            if (Float.parseFloat(getIntent().getStringExtra("order_rating")) > 0) {
                detailorder_tv_keterangan.setVisibility(View.VISIBLE);
                dfo_edt_keterangan.setVisibility(View.GONE);
                dfo_btn_berinilai.setVisibility(View.GONE);
                detailorder_rating_1.setEnabled(false);
            } else {
                // A finished order that has not been rated: the editable comment field and the
                // enabled stars replace the read-only comment.
                dfo_btn_berinilai.setVisibility(View.VISIBLE);
                detailorder_rating_1.setEnabled(true);
                dfo_edt_keterangan.setVisibility(View.VISIBLE);
                detailorder_tv_keterangan.setVisibility(View.GONE);
            }
        } else {
            // Any other status shows the same read-only state as an order that is already rated.
            detailorder_tv_keterangan.setVisibility(View.VISIBLE);
            dfo_edt_keterangan.setVisibility(View.GONE);
            dfo_btn_berinilai.setVisibility(View.GONE);
            detailorder_rating_1.setEnabled(false);
        }
        // Checks the status again on click, so the stars stay at zero until the user picks at
        // least one.
        dfo_btn_berinilai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only orders whose status extra is TO_DRIVER_FINISHED are submitted, and only with
                // at least one star.
                if (getIntent().getStringExtra("order_status").equals("TO_DRIVER_FINISHED") &&
                        detailorder_rating_1.getRating() > 0) {
                    mengirim_rating();
                }
            }
        });
        // The driver photo URL is the driver image base URL followed by the nama_photo file name.
        Glide.with(this).load(ClientServer.URL_IMAGE_DRIVER + getIntent().getStringExtra("nama_photo")).into(detailorder_civ_1);

    }

    /**
     * Posts the chosen rating and comment for this order, with a non-cancelable progress dialog
     * that every callback path dismisses. On success the comment becomes read-only text, and the
     * input and button are hidden.
     */
    private void mengirim_rating() {
        final ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.mohon_tunggu));
        pd.setCancelable(false);
        pd.show();
        // Locks the stars while the request runs; the rating sent below is read after this point.
        detailorder_rating_1.setEnabled(false);
        // Arguments in order: username, token, order id from the extras, the fixed status, the
        // rating as text (4 stars gives "4.0") and the comment text.
        apiServiceServer.post_selesai_food(sharedPreferences.getString("USERNAME", ""),
                sharedPreferences.getString("TOKEN", ""), getIntent().getStringExtra("order_id"), status,
                String.valueOf(detailorder_rating_1.getRating()), dfo_edt_keterangan.getText().toString())
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            pd.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // The server signals success with an error field whose text is
                                // "false". Any other value is treated as a failure and its msg is
                                // shown.
                                if (jsonObject.getString("error").equals("false")) {
                                    detailorder_tv_keterangan.setVisibility(View.VISIBLE);
                                    // Copies what the user typed into the read-only comment view,
                                    // so the screen matches the state of an already-rated order
                                    // without a reload.
                                    detailorder_tv_keterangan.setText(dfo_edt_keterangan.getText().toString());
                                    detailorder_rating_1.setEnabled(false);
                                    dfo_edt_keterangan.setVisibility(View.GONE);
                                    dfo_btn_berinilai.setVisibility(View.GONE);
                                    // When the rated order is the one stored under kode_order in
                                    // preferences, Config.method_cleardata_ is called with this
                                    // activity.
                                    if (sharedPreferences.getString("kode_order", "").equals(getIntent().getStringExtra("order_id"))) {
                                        Config.method_cleardata_(DetailHistoryFoodActivity.this);
                                    }
                                } else {
                                    Config.customToast(getApplicationContext(), jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // A malformed response body is only logged; the dialog was already
                                // dismissed above, so dismissing again here has no further effect.
                                pd.dismiss();
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An HTTP error status only closes the dialog, with no message, and
                            // the stars stay locked.
                            pd.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network-level failure closes the dialog and shows the generic
                        // connection error.
                        pd.dismiss();
                        Config.customToast(getApplicationContext(), getString(R.string.error_get_data_internet));
                    }
                });
    }

    /**
     * Requests the FOOD-type order detail for the id extra and renders its menu items as rows in
     * div. "" + turns a missing id into the text "null". It is called once from onCreate, so both
     * the list and div start empty.
     */
    private void getPesanan() {
        final SharedPreferences sp = this.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        apiServiceServer.get_history_orderrestoDetail(
                sp.getString("USERNAME", ""),
                sp.getString("TOKEN", ""), "FOOD", "" + getIntent().getStringExtra("id"))
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // An unsuccessful HTTP response is ignored, and no rows are added.
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // Expected body shape: a payload object holding the two arrays
                                // menu and menu_manual.
                                JSONObject payload = jsonObject.getJSONObject("payload");
                                JSONArray menu = payload.getJSONArray("menu");
                                int i;
                                for (i = 0; i < menu.length(); i++) {
                                    JSONObject datamenu = menu.getJSONObject(i);
                                    ModelListDetailRiwayatResto modelListDetailRiwayatResto = new ModelListDetailRiwayatResto();
                                    modelListDetailRiwayatResto.setHarga_menu(datamenu.getString("MENU_HARGA"));
                                    modelListDetailRiwayatResto.setImage_menu(datamenu.getString("MENU_IMAGE"));
                                    modelListDetailRiwayatResto.setNama_menu(datamenu.getString("MENU_NAMA"));
                                    // Catalog items take their quantity from TFD_QTY1, while
                                    // manual items below use TFD_QTY.
                                    modelListDetailRiwayatResto.setJumlah_menu(datamenu.getString("TFD_QTY1"));
                                    datalistresto.add(modelListDetailRiwayatResto);
                                }
                                JSONArray menumanual = payload.getJSONArray("menu_manual");
                                for (i = 0; i < menumanual.length(); i++) {
                                    JSONObject datamenumanual = menumanual.getJSONObject(i);
                                    // Manual entries with a JSON null quantity come back from
                                    // getString as the text "null" and are skipped.
                                    if (!datamenumanual.getString("TFD_QTY").equals("null")) {
                                        ModelListDetailRiwayatResto modelListDetailRiwayatResto = new ModelListDetailRiwayatResto();
                                        modelListDetailRiwayatResto.setHarga_menu(datamenumanual.getString("TFD_HARGA_MANUAL"));
                                        // Manual items have no picture, so their row loads the
                                        // bare image base URL.
                                        modelListDetailRiwayatResto.setImage_menu("");
                                        modelListDetailRiwayatResto.setNama_menu(datamenumanual.getString("TFD_MANUAL"));
                                        modelListDetailRiwayatResto.setJumlah_menu(datamenumanual.getString("TFD_QTY"));
                                        datalistresto.add(modelListDetailRiwayatResto);
                                    }
                                }
                                // Builds one row per collected item in list order, so catalog
                                // items appear above manual ones.
                                for (i = 0; i < datalistresto.size(); i++) {
                                    String nama_pesanan = datalistresto.get(i).getNama_menu();
                                    String harga_pesanan = datalistresto.get(i).getHarga_menu();
                                    String jumlah_pesanan = datalistresto.get(i).getJumlah_menu();
                                    String imageMenus = datalistresto.get(i).getImage_menu();
                                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    // Inflated without a parent and then appended to div, which
                                    // therefore grows by one child per item.
                                    View convertView = layoutInflater.inflate(R.layout.row_menuterpesan, null);
                                    TextView nama = convertView.findViewById(R.id.rowmenuterpesan_tv_namamakanan);
                                    TextView harga = convertView.findViewById(R.id.rowmenuterpesan_tv_harga);
                                    TextView jumlah = convertView.findViewById(R.id.rowmenuterpesan_tv_jmlbeli);
                                    TextView total = convertView.findViewById(R.id.rowmenuterpesan_tv_total);
                                    ImageView ima = convertView.findViewById(R.id.rowmenuterpesan_img_makanan);
                                    Glide.with(DetailHistoryFoodActivity.this).load(ClientServer.URL_IMAGE + imageMenus).into(ima);

                                    Locale localeID = new Locale("in", "ID");
                                    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);
                                    nama.setText(nama_pesanan);
                                    harga.setText(formatRupiah.format(Double.parseDouble(harga_pesanan)));
                                    jumlah.setText(" X " + jumlah_pesanan);
                                    // Line total = unit price × quantity. For example, harga
                                    // "15000" and jumlah "2" give 30000, which is then formatted
                                    // as Rupiah. Both values must be whole-number strings for
                                    // Integer.parseInt.
                                    int tot = Integer.parseInt(harga_pesanan) * Integer.parseInt(jumlah_pesanan);
                                    total.setText("" + formatRupiah.format(Double.parseDouble("" + tot)));
                                    div.addView(convertView);
                                }


                            } catch (JSONException e) {
                                // Parse errors are only logged. Rows already added to div before
                                // the error stay on screen.
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Shows the raw failure message; "" + prints "null" when the throwable has
                        // no message.
                        Toast.makeText(DetailHistoryFoodActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Binds every view field by its ID from activity_detail_history_food. It must run after
     * setContentView, or findViewById returns null.
     */
    private void initView() {
        dhf_tv_namatoko = findViewById(R.id.dhf_tv_namatoko);
        detailorder_tv_kd_pemesanan = findViewById(R.id.detailorder_tv_kd_pemesanan);
        detailorder_civ_1 = findViewById(R.id.detailorder_civ_1);
        detailorder_tv_nama_driver = findViewById(R.id.detailorder_tv_nama_driver);
        detailorder_tv_nopol_driver = findViewById(R.id.detailorder_tv_nopol_driver);
        detailriwayatorder_tv_statusorder = findViewById(R.id.detailriwayatorder_tv_statusorder);
        detailorder_tv_tarif_order = findViewById(R.id.detailorder_tv_tarif_order);
        detailorder_linear_kd_promo = findViewById(R.id.detailorder_linear_kd_promo);
        detailorder_tv_kd_promo = findViewById(R.id.detailorder_tv_kd_promo);
        lin_cari = findViewById(R.id.lin_cari);
        detailorder_tv_lokasiawal = findViewById(R.id.detailorder_tv_lokasiawal);
        menuterpesan_recy_list = findViewById(R.id.menuterpesan_recy_list);
        tv_perkiraan_harga = findViewById(R.id.tv_perkiraan_harga);
        menuT_tv_subhargamenu = findViewById(R.id.menuT_tv_subhargamenu);
        menuT_tv_namabiayaandatar = findViewById(R.id.menuT_tv_namabiayaandatar);
        menuT_tv_biayaantar = findViewById(R.id.menuT_tv_biayaantar);
        memuT_tv_totalbayar = findViewById(R.id.memuT_tv_totalbayar);
        detailorder_rating_1 = findViewById(R.id.detailorder_rating_1);
        detailorder_tv_keterangan = findViewById(R.id.detailorder_tv_keterangan);
        div = findViewById(R.id.div);
        detailorder_tv_catatan = findViewById(R.id.detailorder_tv_catatan);
        img_back = findViewById(R.id.img_back);
        judul_toolbar = findViewById(R.id.judul_toolbar);
        detailorder_tv_tanggal_order = findViewById(R.id.detailorder_tv_tanggal_order);
        dro_btn_laporkan = findViewById(R.id.dro_btn_laporkan);
        dfo_edt_keterangan = findViewById(R.id.dfo_edt_keterangan);
        dfo_btn_berinilai = findViewById(R.id.dfo_btn_berinilai);
        detailorder_lin_keteranganbatal = findViewById(R.id.detailorder_lin_keteranganbatal);
        detailorder_tv_keteranganbatal = findViewById(R.id.detailorder_tv_keteranganbatal);
    }

}
