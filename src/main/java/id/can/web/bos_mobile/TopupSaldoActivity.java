/*
 * Lets a user request a balance top-up in two stages and then upload a payment proof image. The
 * launching intent supplies the destination bank's id, name, account number and logo. The form
 * stage checks the sender's name, amount and account number, then simpan_data_topup stores them
 * with the destination details in the "TAXI" shared preferences and sets a status flag. While that
 * flag is true, onCreate and onResume show the proof-upload panel instead of the form, so a
 * pending top-up survives leaving the screen. A picked image is compressed and sent with the
 * stored values as a multipart request, and success or cancel clears the stored values through
 * reset and closes the screen.
 */
package id.can.web.bos_mobile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.ModelResponTopup;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopupSaldoActivity extends AppCompatActivity {
    private EditText topupactivityEdtJumlahtopup;
    private Spinner topupactivitySpinnerBank;
    private EditText topupactivityEdtAtasnama;
    private EditText topupactivityEdtNorek;
    private Button topupactivityBtnTopup;
    private ScrollView topupsaldoScrollviewInputjumlah;
    private RelativeLayout topupRelativeKirimbuktipembayaran;
    private ImageView topupImg;
    private Button btnChoseImage;
    private Button topupBtnBatal;
    private Button topupBtnKirim;
    private TextView dbactivityTvNamabank;
    private ImageView dbactivityImgBank;
    private TextView dbactivityTvNorek;
    private TextView dbactivityTvNamabank2;
    private ImageView dbactivityImgBank2;
    private TextView dbactivityTvNorek2;
    private TextView dbactivityTvJumlahBayar2;
    private ImageView imgBack;
    private EditText topupactivityEdtBanklain;
    private TextView dbTvSalinRek2;
    private TextView dbTvSalinJmlTransfer;
    private TextView ugTvNamafile;
    private ImageView tsImgIcKecil;

    SharedPreferences sp;
    /**
     * Proof image from the picker. It is null until onImagePicked sets it and is set back to null
     * when the picker is cancelled, and the send button refuses to submit while it is null.
     * requsttopupsaldo may replace it with a compressed copy.
     */
    File imagebukti;
    private String avatar_bank_bos;
    /**
     * Sender's bank name, taken from the spinner entry on each selection and overwritten by the
     * free-text field at save time when banklain is true.
     */
    private String nama_bank;
    /**
     * These destination values are copied from the intent by getintentData and written to
     * preferences only in simpan_data_topup.
     */
    private String norek_bank_bos;
    private String nama_bank_bos;
    private String bank_id_bos;
    /**
     * Spinner entries in display order; index 4 is the free-text option, so the listener's
     * position check depends on this order.
     */
    String[] arraySpinner = new String[]{"BRI", "BNI", "BCA", "Mandiri", "Bank Lainnya"};
    /**
     * True only while the last spinner entry is selected; simpan_data_topup reads it to decide
     * where the bank name comes from.
     */
    private boolean banklain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window while it shows
        // account details.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_topup_saldo);
        initView();
        // Permissions are requested up front, so the picker dialog's later check usually finds
        // them already granted.
        Data.mintaijikameradanpenyimpanan(this);
        // The underline makes the two copy labels read as tappable links.
        dbTvSalinRek2.setPaintFlags(dbTvSalinRek2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        dbTvSalinJmlTransfer.setPaintFlags(dbTvSalinJmlTransfer.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // With the action bar hidden, imgBack is the on-screen way back.
        getSupportActionBar().hide();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Every click handler below reads sp, and they only run after onCreate finishes, so
        // assigning it here is early enough.
        sp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        getintentData();
        topupBtnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending is blocked until a proof image has been picked.
                if (imagebukti!=null) {
                    requsttopupsaldo();
                }else {
                    Config.customToast(TopupSaldoActivity.this,getString(R.string.bukti_pembayaran_kosong));
                }
            }
        });
        dbTvSalinRek2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account number is read from preferences rather than from the intent fields,
                // so it matches the pending top-up that was saved.
                String norek = sp.getString(Config.SHARED_NOREK_BOS_TOPUP,"");
                clipboard(norek,getString(R.string.pesan_salin_norek));
            }
        });
        dbTvSalinJmlTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String jumlah = sp.getString(Config.SHARED_TOPUP_JUMLAH,"");
                clipboard(jumlah,getString(R.string.salin_jumlah));
            }
        });
        topupBtnBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the pending top-up clears the stored data and closes the screen.
                reset();
            }
        });
        // A saved pending top-up skips the form and refills the proof panel from the stored
        // values, matching what simpan_data_topup shows right after saving.
        if (sp.getBoolean(Config.SHARED_STATUS_TOPUP, false)) {
            topupsaldoScrollviewInputjumlah.setVisibility(View.GONE);
            topupRelativeKirimbuktipembayaran.setVisibility(View.VISIBLE);
            Glide.with(this).load(ClientServer.URL_IMAGE + sp.getString(Config.SHARED_IMG_BOS_TOPUP, "")).into(dbactivityImgBank2);
            Glide.with(this).load(ClientServer.URL_IMAGE + sp.getString(Config.SHARED_IMG_BOS_TOPUP, "")).into(tsImgIcKecil);
            dbactivityTvNamabank2.setText(sp.getString(Config.SHARED_BANK_BOS_TOPUP, ""));
            dbactivityTvNorek2.setText(sp.getString(Config.SHARED_NOREK_BOS_TOPUP, ""));
            // The stored amount is the raw text typed into the amount field. It is parsed as a
            // number here only so it can be formatted as rupiah for display.
            dbactivityTvJumlahBayar2.setText(Data.convertRupiah(Double.valueOf(sp.getString(Config.SHARED_TOPUP_JUMLAH, ""))));
        } else {
            topupsaldoScrollviewInputjumlah.setVisibility(View.VISIBLE);
            topupRelativeKirimbuktipembayaran.setVisibility(View.GONE);
        }
        //******************************spinner******************************//
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        topupactivitySpinnerBank.setAdapter(adapter);

        topupactivitySpinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // the last entry ("Bank Lainnya") lets the user type another bank name
                if (position==4) {
                    banklain = true;
                    topupactivityEdtBanklain.setVisibility(View.VISIBLE);
                }else {
                    banklain = false;
                    topupactivityEdtBanklain.setVisibility(View.GONE);
                }
                // The position indexes arraySpinner directly; for example, position 2 gives "BCA".
                nama_bank = arraySpinner[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //****************************add photo ******************************//
        btnChoseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialog offering camera or gallery as the image source; the picked file comes
                // back through onActivityResult.
                final Dialog dialog = new Dialog(TopupSaldoActivity.this);
                dialog.setContentView(R.layout.dialog_pilih_foto);
                LinearLayout linearKamera = dialog.findViewById(R.id.dialog_layout_kamera);
                LinearLayout linearGaleri = dialog.findViewById(R.id.dialog_layout_galery);

                linearGaleri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The helper's boolean result decides whether the gallery opens; when it
                        // is false, it is called again to request permission, and the user must
                        // tap once more. The 1 passed here comes back as the type in the picker
                        // callbacks, which do not read it.
                        if (Data.mintaijikameradanpenyimpanan(TopupSaldoActivity.this)) {
                            EasyImage.openGallery(TopupSaldoActivity.this, 1);
                        } else {
                            Data.mintaijikameradanpenyimpanan(TopupSaldoActivity.this);
                        }

                        // The dialog closes whether or not the picker opened.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                linearKamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Data.mintaijikameradanpenyimpanan(TopupSaldoActivity.this)) {
                            // Same flow as the gallery branch, using the camera with type 0.
                            EasyImage.openCamera(TopupSaldoActivity.this, 0);
                        } else {
                            Data.mintaijikameradanpenyimpanan(TopupSaldoActivity.this);
                        }

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });

        topupactivityBtnTopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order: name, amount, account number. The first empty one
                // shows the same message and stops there.
                if (topupactivityEdtAtasnama.getText().toString().isEmpty()) {
                    Config.customToast(getApplicationContext(), "Lengkapi data terlebih dahulu");
                } else if (topupactivityEdtJumlahtopup.getText().toString().isEmpty()) {
                    Config.customToast(getApplicationContext(), "Lengkapi data terlebih dahulu");
                } else if (topupactivityEdtNorek.getText().toString().isEmpty()) {
                    Config.customToast(getApplicationContext(), "Lengkapi data terlebih dahulu");
                } else {
                    // The keyboard is hidden before the form is swapped for the proof panel.
                    hidekeyboard();
                    simpan_data_topup();
                }
            }
        });
    }

    /**
     * Sends a done action to the three form fields, then asks the input method to hide the
     * keyboard. When no view has focus, a new View stands in so a window token can still be
     * requested without a null reference.
     */
    private void hidekeyboard() {
        //hidekeyboard
        topupactivityEdtNorek.onEditorAction(EditorInfo.IME_ACTION_DONE);
        topupactivityEdtAtasnama.onEditorAction(EditorInfo.IME_ACTION_DONE);
        topupactivityEdtJumlahtopup.onEditorAction(EditorInfo.IME_ACTION_DONE);
        InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(getApplicationContext());
        }
        input.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Puts isi on the clipboard as a plain-text clip labelled "bos" and shows text as a short
     * toast to confirm the copy.
     */
    private void clipboard(String isi, String text) {
        ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("bos", isi);
        cbm.setPrimaryClip(data);
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the four destination extras. Three of them are shown at once, with the logo loaded
     * from ClientServer.URL_IMAGE plus the avatar path. All four are kept in fields so
     * simpan_data_topup can persist them with the sender's details.
     */
    private void getintentData() {
        Glide.with(this).load(ClientServer.URL_IMAGE + getIntent().getStringExtra("avatar_bank")).into(dbactivityImgBank);
        dbactivityTvNamabank.setText(getIntent().getStringExtra("nama_bank"));
        dbactivityTvNorek.setText(getIntent().getStringExtra("norek_bank"));
        norek_bank_bos = getIntent().getStringExtra("norek_bank");
        nama_bank_bos = getIntent().getStringExtra("nama_bank");
        avatar_bank_bos = getIntent().getStringExtra("avatar_bank");
        bank_id_bos = getIntent().getStringExtra("bank_id");
    }

    /**
     * Writes the status flag as false and empties the stored top-up strings, so the next launch
     * shows the form again. It then closes the activity.
     */
    private void reset() {
        SharedPreferences sp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(Config.SHARED_STATUS_TOPUP, false);
        editor.putString(Config.SHARED_TOPUP_JUMLAH,"");
        editor.putString(Config.SHARED_BANK_TOPUP,"");
        editor.putString(Config.SHARED_NOREK_TOPUP,"");
        editor.putString(Config.SHARED_IMG_BOS_TOPUP,"");
        editor.putString(Config.SHARED_NOREK_BOS_TOPUP,"");
        editor.putString(Config.SHARED_BANK_BOS_TOPUP,"");
        editor.putString(Config.SHARED_BANK_ID_BOS_TOPUP,"");
        editor.apply();
        editor.commit();
        finish();
    }

    /**
     * Saves the form and switches to the proof stage. Setting the status flag to true is what
     * makes onCreate and onResume choose the proof panel later. The panel is filled by reading the
     * values back from preferences, the same source onCreate uses.
     */
    private void simpan_data_topup() {
        if (banklain){
            // With "Bank Lainnya" selected, the typed bank name replaces the spinner label.
            nama_bank = topupactivityEdtBanklain.getText().toString();
        }
        SharedPreferences sp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The amount is stored exactly as typed; for example, "50000" is kept as text and parsed
        // to 50000.0 only when it is formatted for display below.
        editor.putString(Config.SHARED_TOPUP_JUMLAH, topupactivityEdtJumlahtopup.getText().toString());
        editor.putString(Config.SHARED_BANK_TOPUP, nama_bank);
        editor.putString(Config.SHARED_NOREK_TOPUP, topupactivityEdtNorek.getText().toString());
        editor.putString(Config.SHARED_ATASNAMA_TOPUP, topupactivityEdtAtasnama.getText().toString());
        editor.putBoolean(Config.SHARED_STATUS_TOPUP, true);
        editor.putString(Config.SHARED_IMG_BOS_TOPUP,avatar_bank_bos);
        editor.putString(Config.SHARED_NOREK_BOS_TOPUP,norek_bank_bos);
        editor.putString(Config.SHARED_BANK_BOS_TOPUP,nama_bank_bos);
        editor.putString(Config.SHARED_BANK_ID_BOS_TOPUP,bank_id_bos);
        editor.apply();
        editor.commit();
        // Both the large and the small logo load the same stored avatar path.
        Glide.with(this).load(ClientServer.URL_IMAGE+ sp.getString(Config.SHARED_IMG_BOS_TOPUP,"")).into(dbactivityImgBank2);
        Glide.with(this).load(ClientServer.URL_IMAGE+ sp.getString(Config.SHARED_IMG_BOS_TOPUP,"")).into(tsImgIcKecil);
        dbactivityTvNamabank2.setText(sp.getString(Config.SHARED_BANK_BOS_TOPUP, ""));
        dbactivityTvNorek2.setText(sp.getString(Config.SHARED_NOREK_BOS_TOPUP, ""));
        dbactivityTvJumlahBayar2.setText(Data.convertRupiah(Double.valueOf(sp.getString(Config.SHARED_TOPUP_JUMLAH, ""))));
        topupsaldoScrollviewInputjumlah.setVisibility(View.GONE);
        // The submit button is hidden together with the form so the same data cannot be saved
        // twice from this screen.
        topupactivityBtnTopup.setVisibility(View.GONE);
        topupRelativeKirimbuktipembayaran.setVisibility(View.VISIBLE);
    }

    /**
     * The progress dialog cannot be cancelled. It is dismissed on any HTTP response or on a
     * network failure.
     */
    private void requsttopupsaldo() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();
        MultipartBody.Part filemultipart = null;
        SharedPreferences sp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        //compress gambar
        if (imagebukti != null) {
            File imagecomress = null;
            try {
                imagecomress = new Compressor(this).compressToFile(imagebukti);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imagecomress != null) {
                // Keeping the compressed file in imagebukti means a retry sends the smaller copy
                // without compressing the original again.
                imagebukti = imagecomress;
            }
            // The image goes in a form part named "image" and keeps the file's own name.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imagebukti);
            filemultipart = MultipartBody.Part.createFormData("image", imagebukti.getName(), requestFile);
        }
        // Every text value comes from preferences, not from the form, so the request still works
        // when the activity was reopened straight into the proof panel.
        RequestBody jumlah_topup = RequestBody.create(MediaType.parse("text/plain"), sp.getString(Config.SHARED_TOPUP_JUMLAH, ""));
        RequestBody bank_topup = RequestBody.create(MediaType.parse("text/plain"), sp.getString(Config.SHARED_BANK_TOPUP, ""));
        RequestBody bank_bos = RequestBody.create(MediaType.parse("text/plain"), sp.getString(Config.SHARED_BANK_BOS_TOPUP, ""));
        RequestBody bank_asal_ID = RequestBody.create(MediaType.parse("text/plain"), sp.getString(Config.SHARED_BANK_ID_BOS_TOPUP, ""));
        RequestBody atas_nama = RequestBody.create(MediaType.parse("text/plain"), sp.getString(Config.SHARED_ATASNAMA_TOPUP, ""));
        RequestBody no_rekening = RequestBody.create(MediaType.parse("text/plain"), sp.getString(Config.SHARED_NOREK_TOPUP, ""));
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        // Username and token stored in preferences are sent with a fixed "TOPUP" value and the
        // parts. Retrofit's enqueue runs the call off the main thread and delivers the callback on
        // the main thread on Android, which lets it touch the views.
        apiServiceServer.topupsaldo(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), "TOPUP", jumlah_topup, bank_asal_ID, bank_topup, no_rekening, atas_nama, filemultipart).enqueue(new Callback<ModelResponTopup>() {
            @Override
            public void onResponse(Call<ModelResponTopup> call, Response<ModelResponTopup> response) {
                if (response.isSuccessful()) {
                    pd.dismiss();
                    try {
                        // Only a non-null body whose error flag is false counts as success; reset
                        // then clears the stored data and closes the screen. The server's message
                        // is shown whether or not it succeeded.
                        if (response.body() != null && !response.body().getError()) {
                            reset();
                            finish();
                        }
                        Config.customToast(TopupSaldoActivity.this,response.body().getMsg());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-success HTTP status keeps the stored data, so the user can press send
                    // again.
                    pd.dismiss();
                    Config.customToast(getApplicationContext(), getString(R.string.error_get_data));
                }
            }

            @Override
            public void onFailure(Call<ModelResponTopup> call, Throwable t) {
                // On a network failure the dialog is dismissed and a connection error is shown;
                // the stored data stays for a retry.
                pd.dismiss();
                Config.customToast(getApplicationContext(), getString(R.string.error_get_data_internet));
            }
        });
    }

    /**
     * Binds every view field. onCreate calls it right after setContentView and before anything
     * reads those fields.
     */
    private void initView() {
        topupactivityEdtJumlahtopup = findViewById(R.id.topupactivity_edt_jumlahtopup);
        topupactivitySpinnerBank = findViewById(R.id.topupactivity_spinner_bank);
        topupactivityEdtAtasnama = findViewById(R.id.topupactivity_edt_atasnama);
        topupactivityEdtNorek = findViewById(R.id.topupactivity_edt_norek);
        topupactivityBtnTopup = findViewById(R.id.topupactivity_btn_topup);
        topupsaldoScrollviewInputjumlah = findViewById(R.id.topupsaldo_scrollview_inputjumlah);
        topupRelativeKirimbuktipembayaran = findViewById(R.id.topup_relative_kirimbuktipembayaran);
        topupImg = findViewById(R.id.topup_img_);
        btnChoseImage = findViewById(R.id.btn_chose_image);
        topupBtnBatal = findViewById(R.id.topup_btn_batal);
        topupBtnKirim = findViewById(R.id.topup_btn_kirim);
        dbactivityTvNamabank = findViewById(R.id.dbactivity_tv_namabank);
        dbactivityImgBank = findViewById(R.id.dbactivity_img_bank);
        dbactivityTvNorek = findViewById(R.id.dbactivity_tv_norek);
        dbactivityTvNamabank2 = findViewById(R.id.dbactivity_tv_namabank_2);
        dbactivityImgBank2 = findViewById(R.id.dbactivity_img_bank_2);
        dbactivityTvNorek2 = findViewById(R.id.dbactivity_tv_norek_2);
        dbactivityTvJumlahBayar2 = findViewById(R.id.dbactivity_tv_jumlah_bayar_2);
        imgBack = findViewById(R.id.img_back);
        topupactivityEdtBanklain = findViewById(R.id.topupactivity_edt_banklain);
        dbTvSalinRek2 = findViewById(R.id.db_tv_salin_rek_2);
        dbTvSalinJmlTransfer = findViewById(R.id.db_tv_salin_jml_transfer);
        ugTvNamafile = findViewById(R.id.ug_tv_namafile);
        tsImgIcKecil = findViewById(R.id.ts_img_ic_kecil);
    }

    @Override
    protected void onResume() {
        // Returning from the picker or another screen reapplies the panel choice from the stored
        // flag. It sets only visibility; the panel texts were filled in onCreate or
        // simpan_data_topup.
        super.onResume();
        SharedPreferences sp = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        if (sp.getBoolean(Config.SHARED_STATUS_TOPUP, false)) {
            topupsaldoScrollviewInputjumlah.setVisibility(View.GONE);
            topupRelativeKirimbuktipembayaran.setVisibility(View.VISIBLE);
        } else {
            topupsaldoScrollviewInputjumlah.setVisibility(View.VISIBLE);
            topupRelativeKirimbuktipembayaran.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is handled like the back button before the superclass sees it.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage matches the result to the camera or gallery launch and reports it through the
        // callback below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }

            @Override
            public void onImagePicked(final File imagePick, EasyImage.ImageSource source, int type) {
                // The picked file is decoded for the preview, kept as the proof to send, and its
                // name is shown under the preview.
                String saveImg = imagePick.getPath();
                Bitmap bitmap = BitmapFactory.decodeFile(saveImg);
                imagebukti = new File(imagePick.getPath());
                topupImg.setImageBitmap(bitmap);
                ugTvNamafile.setText(imagePick.getName());
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Cancelling drops any earlier choice, so sending is blocked until another image
                // is picked.
                imagebukti = null;
                if (source == EasyImage.ImageSource.CAMERA) {
                }
            }
        });

    }

}
