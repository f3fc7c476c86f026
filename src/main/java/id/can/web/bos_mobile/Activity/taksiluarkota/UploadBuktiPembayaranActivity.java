/*
 * Collects a payer's bank name, account holder and account number, plus an optional image picked
 * with EasyImage, and posts them as one multipart request through
 * ApiServiceServer.send_bukti_pembayaran for the current order. The order id, the credentials and
 * the amount and bank details shown on screen all come from the "TAXI" shared preferences, unless
 * the intent supplies the order id. The picker result reaches post_data only through the imageFile
 * field, which onActivityResult sets. Until STATUS_PAYMENT reads "mengirim_verikasi", onResume
 * registers a local receiver that updates a countdown label, and onPause removes it. A successful
 * send resets the stored booking state and restarts the task at HomeActivity.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.AlarmReceiver;
import id.can.web.bos_mobile.BroadCastService;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.NotificationScheduler;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadBuktiPembayaranActivity extends AppCompatActivity {
    private TextView tvNamaBank;
    private Spinner spinnerListBankIndonesia;
    private EditText atasNamaEdt;
    private EditText noRekeningUser;
    private ImageView imgBukti;
    private Button btnChoseImage;
    private Button btnSend;
    String idorder = "";
    /**
     * The order matters: onItemSelected treats index 3 ("Bank Lain") as the free-text case, and
     * the bank_id preselection matches these exact strings.
     */
    String[] arraySpinner = new String[]{"BRI", "BNI", "BCA", "Bank Lain"};
    /**
     * Stays null until the spinner reports a selection, and btnSend refuses to post while it is
     * null.
     */
    String nama_bank;
    Uri cameraImageUri;
    SharedPreferences sp;
    private TextView waktu_pengiriman_bukti;
    private ImageView imgBackUploadBukti;
    private TextView waktuPengirimanBukti;
    private EditText bankLainEdt;
    private TextView ugTvNamafile;
    private TextView ubpTvDetailbankBOS;
    /**
     * True only while index 3 is selected; post_data then replaces nama_bank with the typed text.
     */
    private boolean banklain = false;
    /**
     * Null until an image is picked; post_data attaches it only when it is set.
     */
    File imageFile;

    public UploadBuktiPembayaranActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_bukti_pembayaran);
        getSupportActionBar().hide();
        initView();
        sp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        // An id_order extra takes priority over the stored ID_ORDER_TAKSI, and the order id is the
        // empty string when neither exists.
        if (getIntent().getStringExtra("id_order") != null) {
            idorder = getIntent().getStringExtra("id_order");
        } else {
            idorder = sp.getString("ID_ORDER_TAKSI", "");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The amount shown is JUMLAH_BAYAR_TAKSI plus KODE_UNIK, e.g. 150000 + 123 gives 150123
        // before formatting. Opened from the history with no booking kept, both count as 0.
        ubpTvDetailbankBOS.setText(getString(R.string.detail_bank_BOS,
                Data.convertRupiah(Integer.parseInt(sp.getString("JUMLAH_BAYAR_TAKSI", "0")) +
                        Integer.parseInt(sp.getString(Config.KODE_UNIK, "0"))), sp.getString(Config.REKENING_BANKBOS, ""),
                sp.getString(Config.BANK_BOS, ""), sp.getString(Config.BANK_PMILIK_BOS, "")));

        // The countdown label stays hidden until the first broadcast reaches updateTime, and the
        // preview stays hidden until an image is picked.
        waktu_pengiriman_bukti.setVisibility(View.GONE);
        imgBukti.setVisibility(View.GONE);
        imgBackUploadBukti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerListBankIndonesia.setAdapter(adapter);
        // Selects the entry whose text equals the bank_id extra exactly. If nothing matches, the
        // spinner keeps its first entry.
        if (getIntent().getStringExtra("bank_id") != null) {
            for (int i = 0; i < arraySpinner.length; i++) {
                if (arraySpinner[i].equals(getIntent().getStringExtra("bank_id")))
                    spinnerListBankIndonesia.setSelection(i);
            }
        }


        spinnerListBankIndonesia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes arraySpinner directly, because the adapter was built from
                // that same array.
                nama_bank = arraySpinner[i];
                if (i == 3) {
                    banklain = true;
                    bankLainEdt.setVisibility(View.VISIBLE);
                } else {
                    banklain = false;
                    bankLainEdt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Its return value is ignored here; the button handler calls it again before it opens the
        // picker dialog.
        Data.mintaijikameradanpenyimpanan(this);
        btnChoseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and higher, the chooser opens only when
                // Data.mintaijikameradanpenyimpanan returns true; otherwise it is called again and
                // nothing opens. Below API 23, the same dialog opens directly. The codes 0
                // (camera) and 1 (gallery) are passed to EasyImage as the type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Data.mintaijikameradanpenyimpanan(UploadBuktiPembayaranActivity.this)) {
                        Dialog dialog = new Dialog(UploadBuktiPembayaranActivity.this);
                        dialog.setContentView(R.layout.dialog_pilih_foto);
                        final LinearLayout linearKamera = dialog.findViewById(R.id.dialog_layout_kamera);
                        final LinearLayout linearGaleri = dialog.findViewById(R.id.dialog_layout_galery);
                        linearGaleri.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is closed after the picker is launched, and the
                                // chosen file comes back later through onActivityResult.
                                EasyImage.openGallery(UploadBuktiPembayaranActivity.this, 1);
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                            }
                        });
                        linearKamera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EasyImage.openCamera(UploadBuktiPembayaranActivity.this, 0);
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        Data.mintaijikameradanpenyimpanan(UploadBuktiPembayaranActivity.this);

                    }
                } else {
                    Dialog dialog = new Dialog(UploadBuktiPembayaranActivity.this);
                    dialog.setContentView(R.layout.dialog_pilih_foto);
                    final LinearLayout linearKamera = dialog.findViewById(R.id.dialog_layout_kamera);
                    final LinearLayout linearGaleri = dialog.findViewById(R.id.dialog_layout_galery);
                    linearGaleri.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyImage.openGallery(UploadBuktiPembayaranActivity.this, 1);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        }
                    });
                    linearKamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyImage.openCamera(UploadBuktiPembayaranActivity.this, 0);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }


            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: holder name, account number, then bank, and only the first
                // failure is reported. An image is not required for sending.
                if (atasNamaEdt.getText().toString().isEmpty()) {
                    atasNamaEdt.setError("Tidak Boleh Kosong");
                } else if (noRekeningUser.getText().toString().isEmpty()) {
                    noRekeningUser.setError("Tidak Boleh Kosong");
                } else if (nama_bank == null) {
                    Config.customToast(getApplicationContext(), "Pilih Salah Satu BANK");
                } else {
                    post_data();

                }
            }
        });

    }


    /**
     * Builds text parts for the holder name, bank and account number and an optional image part,
     * then sends them asynchronously. A non-cancelable progress dialog blocks the screen until a
     * callback dismisses it.
     */
    private void post_data() {
        // The typed bank name replaces the spinner value only at send time, so switching back to a
        // listed bank before sending still works.
        if (banklain) {
            nama_bank = bankLainEdt.getText().toString();
        }

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setTitle("Pemberitahuan");
        pd.setMessage("Mengirim Bukti Pembayaran...");
        pd.setCancelable(false);
        pd.show();

        // create RequestBody instance from file
        MultipartBody.Part body = null;
        // With no picked image, body stays null and the call is made without an image part.
        if (imageFile != null) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

            // MultipartBody.Part is used to send also the actual file name
            body = MultipartBody.Part.createFormData("image_pembayaran", imageFile.getName(), requestFile);
        }
        RequestBody atas_nama = RequestBody.create(MediaType.parse("text/plain"), atasNamaEdt.getText().toString());
        RequestBody nama_banks = RequestBody.create(MediaType.parse("text/plain"), nama_bank);
        RequestBody no_rekening = RequestBody.create(MediaType.parse("text/plain"), noRekeningUser.getText().toString());
        SharedPreferences sp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        // Username and token fall back to empty strings when they are not stored.
        Call<ResponseBody> call = apiServiceServer.send_bukti_pembayaran(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), idorder, nama_banks, atas_nama, no_rekening, body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is dismissed on every callback path: success, non-2xx status
                // and network failure.
                if (response.isSuccessful()) {
                    pd.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The comparison uses strings. Android's JSONObject.getString converts a
                        // boolean false to "false", so either form of the field counts as success.
                        if (jsonObject.getString("error").equals("false")) {
                            // Resets the booking state before leaving the screen. Setting
                            // STATUS_PAYMENT to "mengirim_verikasi" stops onResume from
                            // registering the countdown receiver, and the cleared bank fields make
                            // this screen show empty bank details if it is opened again.
                            Config.removearraykursi(getApplicationContext());
                            SharedPreferences sp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("SEAT_REQUEST", 0);
                            editor.putString(Config.COUNTDOWN, "");
                            editor.putString("STATUS_PAYMENT", "mengirim_verikasi");
                            editor.putString(Config.BANK_BOS, "");
                            editor.putString(Config.BANK_PMILIK_BOS, "");
                            editor.putString(Config.REKENING_BANKBOS, "");
                            // commit writes the changes synchronously, so they are stored before
                            // HomeActivity starts.
                            editor.commit();
                            BroadCastService.stop_timer();
                            NotificationScheduler.setReminder(UploadBuktiPembayaranActivity.this, AlarmReceiver.class);
                            Toast.makeText(UploadBuktiPembayaranActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(UploadBuktiPembayaranActivity.this, HomeActivity.class);
                            // CLEAR_TASK with NEW_TASK leaves HomeActivity as the only activity in
                            // the task, so back cannot return to this screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // Reads the message from "msg" and falls back to "message". If both
                            // are missing, the second JSONException goes to the outer catch, and
                            // no toast appears.
                            try {
                                Toast.makeText(UploadBuktiPembayaranActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                Toast.makeText(UploadBuktiPembayaranActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx response only closes the dialog, and the user gets no feedback.
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pd.dismiss();
                Config.customToast(getApplicationContext(), "Gagal Mengirim Bukti transaksi, Periksa Kembali Intenet Anda");

            }
        });

    }

    /**
     * Must run before any listener or text setup in onCreate, because every view field is null
     * until it does. waktu_pengiriman_bukti and waktuPengirimanBukti bind the same view id.
     */
    private void initView() {
        tvNamaBank = findViewById(R.id.tv_nama_bank);
        spinnerListBankIndonesia = findViewById(R.id.spinner_list_bank_indonesia);
        atasNamaEdt = findViewById(R.id.atas_nama_edt);
        noRekeningUser = findViewById(R.id.no_rekening_user);
        imgBukti = findViewById(R.id.img_bukti);
        btnChoseImage = findViewById(R.id.btn_chose_image);
        btnSend = findViewById(R.id.btn_send);
        waktu_pengiriman_bukti = findViewById(R.id.waktu_pengiriman_bukti);
        imgBackUploadBukti = findViewById(R.id.img_back_upload_bukti);
        waktuPengirimanBukti = findViewById(R.id.waktu_pengiriman_bukti);
        bankLainEdt = findViewById(R.id.bank_lain_edt);
        ugTvNamafile = findViewById(R.id.ug_tv_namafile);
        ubpTvDetailbankBOS = findViewById(R.id.ubp_tv_detailbank_BOS);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item starts HomeActivity without clearing the task, unlike onBackPressed and a
        // successful send.
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Splits the "countdown" extra in milliseconds into clock parts. For example, 5430000 ms is
     * 5430 s: the hours are 1, the minutes are 90 % 60 = 30 and the seconds are 5430 % 60 = 30,
     * which gives "01:30:30". The hours wrap at 24, and a missing extra shows "00:00:00".
     */
    private void updateTime(Intent intent) {
        if (intent != null) {
            if (waktu_pengiriman_bukti.getVisibility() != View.VISIBLE) {
                waktu_pengiriman_bukti.setVisibility(View.VISIBLE);
            }
            int hrs = (int) (TimeUnit.MILLISECONDS.toHours(intent.getLongExtra("countdown", 0)) % 24);
            int min = (int) (TimeUnit.MILLISECONDS.toMinutes(intent.getLongExtra("countdown", 0)) % 60);
            int sec = (int) (TimeUnit.MILLISECONDS.toSeconds(intent.getLongExtra("countdown", 0)) % 60);
            String formattedTime = String.format("%02d:%02d:%02d", hrs, min, sec);
            waktu_pengiriman_bukti.setText("Sisa waktu untuk pengiriman bukti pembayaran : " + formattedTime);
        }
    }

    /**
     * Only forwards each countdown broadcast to updateTime; onResume and onPause control when it
     * is registered.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTime(intent);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decides whether this result belongs to the picker. A picked file, a picker
        // error or a cancellation each come back through one of the callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }

            @Override
            public void onImagePicked(File imagePick, EasyImage.ImageSource source, int type) {
                // The full-size image is decoded only for the preview, and imageFile keeps the
                // same path for the upload.
                String saveImg = imagePick.getPath();
                Bitmap bitmap = BitmapFactory.decodeFile(saveImg);
                imageFile = new File(imagePick.getPath());
                imgBukti.setImageBitmap(bitmap);
                ugTvNamafile.setText(imageFile.getName());
                imgBukti.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Remove the taken photo if the camera was canceled
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(UploadBuktiPembayaranActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        // Until the proof is sent, the label follows the countdown BroadCastService broadcasts.
        if (!sp.getString("STATUS_PAYMENT", "").equals("mengirim_verikasi")) {
            // LocalBroadcastManager delivers the broadcast only inside this app process, and the
            // receiver stays registered only between onResume and onPause.
            LocalBroadcastManager.getInstance(this).registerReceiver(br, new IntentFilter(BroadCastService.COUNTDOWN_BR));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters unconditionally, including when onResume skipped registration because the
        // proof had already been sent.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(br);
    }

    /**
     * super.onBackPressed runs first and already finishes this activity by default. With mode "1",
     * finish is called again. Any other mode value adds nothing. With no mode extra, the task is
     * restarted at HomeActivity. The back image in the layout also goes through this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().getStringExtra("mode") != null) {
            if (getIntent().getStringExtra("mode").equals("1")) {
                finish();
            }
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Only delegates to the superclass; no receiver or dialog is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
