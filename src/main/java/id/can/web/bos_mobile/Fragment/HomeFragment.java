/*
 * Drives the home screen: the user's balance and points, a slider of promotions, shortcuts to the
 * services, and a payment notice for an out-of-town taxi order. onCreateView binds the views,
 * wires the shortcut handlers and starts Retrofit requests for the balance, the promo list and the
 * slider images. Their callbacks fill the views, and the balance callback also writes to the
 * "TAXI" shared preferences, which hold the login and order state this class reads. On each
 * resume, getNoticePayment rebuilds the notice from the STATUS_PAYMENT value, and while the
 * fragment is resumed a local broadcast receiver shows the payment countdown. Cancelling an order
 * clears the same set of order keys whether it happens locally or after the server confirms.
 */
package id.can.web.bos_mobile.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import id.can.web.bos_mobile.Activity.DetailPromoActivity;
import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Activity.PromoActivity;
import id.can.web.bos_mobile.Activity.TransaksiSaldoActivity;
import id.can.web.bos_mobile.Activity.taksiluarkota.CariTaksiActivity;
import id.can.web.bos_mobile.Activity.taksiluarkota.MetodeTransferActivity;
import id.can.web.bos_mobile.Activity.taksiluarkota.PilihMetodeBayarTaksiLuarKotaActivity;
import id.can.web.bos_mobile.Activity.taksiluarkota.UploadBuktiPembayaranActivity;
import id.can.web.bos_mobile.BroadCastService;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Helper.Data;
import id.can.web.bos_mobile.Model.AllPromoModel;
import id.can.web.bos_mobile.Model.ModelSlider;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.TopupSaldoActivity;
import id.can.web.bos_mobile.car.CarMainMapsActivity;
import id.can.web.bos_mobile.resto.ListRestoActivity;
import id.can.web.bos_mobile.resto.ListRestoActivityv19;
import id.can.web.bos_mobile.ride.activity.MapsRideActivity;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives slide clicks from the promo slider; the page-change callbacks it must implement are
 * left empty.
 */
public class HomeFragment extends Fragment implements ViewPagerEx.OnPageChangeListener, BaseSliderView.OnSliderClickListener {
    private LinearLayout linearHomeTaxi, linearHomeRide, linearHomeCar, linearHomeResto, linearHomePromo, linearHomeInfo, ln_home_poin;
    private LinearLayout linearHomeSend, linearHomePulsa, linearHomeLaundry, linearHomeMedicine, lnHomePoin;
    private Button btnTopup;
    private TextView tvHomeSaldo, tvHomePoin, rr;
    private ProgressBar fhome_waiting_saldo, fhomeWaitingSaldo;
    private ImageView fhomeImgTambhsaldo, fhomeImgHistorysaldo, fhomeImgScan, imgReload;
    private LinearLayout linearHomeTaksi;
    private ImageView statusPaymentNotice;
    Locale localeID;

    private RelativeLayout relative1, wadahCardsaldo;
    private TextView tvCancelPayment, txtDetailOrder, txtTimeOrder;
    private TextView txt_detail_order, txt_time_order, tv_cancel;
    private TextView tvMsgPaymentNotice, tvNxtPaymentNotice;
    private LinearLayout layoutMsgNoticePayment;
    private CardView cardSaldo;
    /**
     * Tracks whether the user collapsed the payment message with the bell icon; each tap on the
     * icon flips it and the message visibility together.
     */
    boolean isNoticeHidden = false;
    private SliderLayout sliderSlider;
    private Toolbar fastool;
    /**
     * Assigned in onCreateView just after initView; getSlider, getNoticePayment and the notice
     * click handlers read it, so none of them may run before onCreateView.
     */
    SharedPreferences sp;
    /**
     * Filled by both requests in getSlider: promos and slider images are appended to the same
     * list, and the slider is always rebuilt from the whole list.
     */
    ArrayList<AllPromoModel> arrayListPromo = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Views must be bound before anything below touches them, including getSaldo, which
        // changes their visibility at once.
        initView(view);
        sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);

        // Indonesian locale; the currency formatter built from it formats amounts in that locale's
        // style.
        localeID = new Locale("in", "ID");
        formatRupiah = NumberFormat.getCurrencyInstance(localeID);

        // Starts the balance request right away; the spinner shows until a callback hides it.
        getSaldo();

        linearHomeRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MapsRideActivity.class));
            }
        });
        // This and the other "Akan segera hadir" handlers only show an OK dialog and start
        // nothing.
        fhomeImgTambhsaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dia = new AlertDialog.Builder(getActivity());
                dia.setMessage("Akan segera hadir");
                dia.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dia.show();

            }
        });

        // Tapping the balance figure opens the balance transaction screen.
        tvHomeSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TransaksiSaldoActivity.class));
            }
        });
        btnTopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
                // The SHARED_STATUS_TOPUP flag (false when absent) picks the screen: true opens
                // the top-up screen directly, otherwise the transfer-method screen opens with mode
                // "topup".
                if (sp.getBoolean(Config.SHARED_STATUS_TOPUP, false)) {
                    startActivity(new Intent(getActivity(), TopupSaldoActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), MetodeTransferActivity.class).putExtra("mode", "topup");
                    startActivity(intent);
                }
            }
        });
        fhomeImgHistorysaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dia = new AlertDialog.Builder(getActivity());
                dia.setMessage("Akan segera hadir");
                dia.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dia.show();

            }
        });
        fhomeImgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder dia = new AlertDialog.Builder(getActivity());
                dia.setMessage("Akan segera hadir");
                dia.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dia.show();

            }
        });
        // Reload repeats the balance request, so the spinner comes back until the new answer or a
        // failure arrives.
        imgReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSaldo();
            }
        });
        linearHomeLaundry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder dia = new AlertDialog.Builder(getActivity());
                dia.setMessage("Akan segera hadir");
                dia.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dia.show();

            }
        });
        linearHomeMedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder dia = new AlertDialog.Builder(getActivity());
                dia.setMessage("Akan segera hadir");
                dia.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dia.show();

            }
        });
        linearHomeCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder dia = new AlertDialog.Builder(getActivity());
                dia.setMessage("Akan segera hadir");
                dia.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dia.show();

            }
        });
        linearHomePromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PromoActivity.class));

            }
        });
        // What cancel does depends on the stored payment status; for any status other than the two
        // below, the tap does nothing.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seats are chosen but no payment is pending, so the order is cleared only on the
                // device, with no server call.
                if (sp.getString("STATUS_PAYMENT", "").equals("selesai_pilkur")) {

                    // The keys cleared here are the same ones method_cancel clears after the
                    // server confirms, so a change to one list should be made to the other.
                    Config.removearraykursi(getActivity());
                    SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("ID_ORDER_TAKSI", "");
                    editor.putString(Config.BANK, "");
                    editor.putInt("SEAT_REQUEST", 0);
                    editor.putString("STATUS_PAYMENT", "");
                    editor.putString(Config.NAMA_PENUMPANG_KURSI, "");
                    editor.putString(Config.KODE_PROMO, "");
                    editor.putString(Config.BAYAR_DENGAN_PROMO, "");
                    editor.putString(Config.COUNTDOWN, "");
                    editor.commit();

                    tvMsgPaymentNotice.setText("Order di batalkan...");
                    tvNxtPaymentNotice.setEnabled(false);
                    // CLEAR_TOP with NEW_TASK restarts the home activity, so the screen is rebuilt
                    // with the now empty status.
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (sp.getString("STATUS_PAYMENT", "").equals("waiting_payment")) {
                    method_cancel();
                }
            }
        });


        // Only the message body is hidden; the bell icon stays visible so the user can bring the
        // message back.
        statusPaymentNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNoticeHidden) {
                    layoutMsgNoticePayment.setVisibility(View.GONE);
                    isNoticeHidden = true;
                } else {
                    layoutMsgNoticePayment.setVisibility(View.VISIBLE);
                    isNoticeHidden = false;
                }
            }
        });
        // The next step follows the status: after seat choice it opens the payment method screen
        // with mode "kusi", and while waiting for payment it opens the upload of the payment
        // proof.
        tvNxtPaymentNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sp.getString("STATUS_PAYMENT", "").equals("selesai_pilkur")) {
                    Intent intent = new Intent(getActivity(), PilihMetodeBayarTaksiLuarKotaActivity.class).putExtra("mode", "kusi");
                    startActivity(intent);
                } else if (sp.getString("STATUS_PAYMENT", "").equals("waiting_payment")) {
                    startActivity(new Intent(getActivity(), UploadBuktiPembayaranActivity.class));
                }
            }
        });
        linearHomeTaksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both full-address keys are emptied before the search opens, so it starts with no
                // origin or destination filled in.
                SharedPreferences preferences = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("SHARED_AWAL_LENGKAP", "");
                editor.putString("SHARED_TUJUAN_LENGKAP", "");
                editor.commit();
                startActivity(new Intent(getActivity(), CariTaksiActivity.class));
            }
        });
        linearHomeTaxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CarMainMapsActivity.class));
            }
        });
        linearHomeResto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // API level 21 and up gets one restaurant list screen; older devices get the v19
                // variant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(new Intent(getActivity(), ListRestoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ListRestoActivityv19.class));
                }
            }
        });
        linearHomePulsa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dia = new AlertDialog.Builder(getActivity());
                dia.setMessage("Akan segera hadir");
                dia.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dia.show();
            }
        });

        linearHomeSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dia = new AlertDialog.Builder(getActivity());
                dia.setMessage("Akan segera hadir");
                dia.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dia.show();
            }
        });

        // Slider requests start last, after every handler is in place.
        getSlider();
        return view;
    }

    NumberFormat formatRupiah;

    /**
     * Runs two independent requests whose answers can arrive in either order, and each answer
     * rebuilds the slider from the shared list. For example, with 3 promos and 2 slider images,
     * the slider first shows whichever group arrives first and ends with all 5 entries. A failure
     * in either request is ignored, so the slider shows only what the other request delivered.
     */
    private void getSlider() {
        // The list is emptied before the requests go out, so repeated calls do not stack old
        // entries.
        if (arrayListPromo.size() > 0) {
            arrayListPromo.clear();
        }
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        // Both requests send the stored USERNAME and TOKEN, with an empty string for any key that
        // is absent.
        apiServiceServer.getAllPromo(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""))
                .enqueue(new Callback<ArrayList<AllPromoModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<AllPromoModel>> call, Response<ArrayList<AllPromoModel>> response) {
                        // A non-success status adds nothing; response.body() is also assumed
                        // non-null when the status is a success.
                        if (response.isSuccessful()) {
                            arrayListPromo.addAll(response.body());
                            tampil_data_slider();

                        }


                    }

                    @Override
                    public void onFailure(Call<ArrayList<AllPromoModel>> call, Throwable t) {

                    }
                });
        // Slider items of the "HOME" group are turned into AllPromoModel objects so the slider and
        // the detail screen can treat them like promos.
        apiServiceServer.getSlider(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), "HOME")
                .enqueue(new Callback<ArrayList<ModelSlider>>() {
                    @Override
                    public void onResponse(Call<ArrayList<ModelSlider>> call, Response<ArrayList<ModelSlider>> response) {
                        AllPromoModel slider;
                        ArrayList<AllPromoModel> databaru = new ArrayList<AllPromoModel>();
                        // Only the body is checked for null here; the status code is not checked.
                        if (response.body() != null) {
                            for (int i = 0; i < response.body().size(); i++) {
                                slider = new AllPromoModel();
                                // Field mapping: the image path and info text go to the promo's
                                // image path and description, and the creation time goes into the
                                // created-user field.
                                slider.setTpIMGPATH(response.body().get(i).getIMGPATH());
                                slider.setTpKeterangan(response.body().get(i).getsINFO());
                                slider.setTPSYSCREATEDUSER(response.body().get(i).getSCREATEDAT());
                                databaru.add(slider);
                                arrayListPromo.add(slider);
                            }
                            tampil_data_slider();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<ModelSlider>> call, Throwable t) {

                    }
                });

    }

    /**
     * Clears the slider and adds one slide per list entry that has an image path; entries with an
     * empty path are skipped. The image path must not be null, since isEmpty is called on it.
     */
    private void tampil_data_slider() {
        sliderSlider.removeAllSliders();
        for (AllPromoModel img : arrayListPromo) {
            if (!img.getTpIMGPATH().isEmpty()) {

                // Each slide loads its image from ClientServer.URL_IMAGE_PROMO followed by the
                // entry's path and is scaled to fit.
                TextSliderView textSliderView = new TextSliderView(getContext());
                // if you want show image only / without description text use DefaultSliderView instead

                textSliderView
                        .image(ClientServer.URL_IMAGE_PROMO + img.getTpIMGPATH())
                        .setScaleType(BaseSliderView.ScaleType.Fit)

                        .setOnSliderClickListener(this);

                //add your extra information
                textSliderView.bundle(new Bundle());
                // The whole model is stored in the slide's bundle under "data_promo";
                // onSliderClick reads it back from there.
                textSliderView.getBundle()
                        .putParcelable("data_promo", img);
                sliderSlider.addSlider(textSliderView);

            }

        }
    }


    /**
     * Loads balance and points. The spinner replaces both values while the request runs and is
     * hidden again on a successful response or on a failure; a non-success status counts as a
     * failure.
     */
    private void getSaldo() {
        // The point row and the point text are hidden with the balance; only the success path
        // below makes the point text visible again.
        fhome_waiting_saldo.setVisibility(View.VISIBLE);
        tvHomeSaldo.setVisibility(View.GONE);
        tvHomePoin.setVisibility(View.GONE);
        ln_home_poin.setVisibility(View.GONE);

        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        // A local copy of the preferences is needed because the anonymous callback must capture a
        // final variable.
        final SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        apiServiceServer.getSaldoUser(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The views are shown again before parsing, so a body that fails to parse
                        // leaves whatever text the views already held.
                        if (response.isSuccessful()) {
                            fhome_waiting_saldo.setVisibility(View.GONE);
                            ln_home_poin.setVisibility(View.VISIBLE);
                            tvHomeSaldo.setVisibility(View.VISIBLE);
                            tvHomePoin.setVisibility(View.VISIBLE);

                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // Only an "error" field whose string value is "false" counts as a
                                // valid answer; a missing field gives null and is rejected, so
                                // nothing is written.
                                if (jsonObject.optString("error", null) != null
                                        && jsonObject.optString("error", "true").equals("false")) {

                                    SharedPreferences.Editor editor = sp.edit();
                                    // A missing jml_saldo falls back to the "Data Belum Tersedia"
                                    // marker, and either that or the marker itself is shown as Rp0
                                    // and stored as "0".
                                    if (jsonObject.optString("jml_saldo", "Data Belum Tersedia").equals("Data Belum Tersedia")) {
                                        tvHomeSaldo.setText("Rp0");
                                        editor.putString("SHARED_SALDO", "0");

                                    } else {
                                        String jml_saldo = jsonObject.optString("jml_saldo", "0");
                                        // Every ",00" is removed, so "15.000,00" is shown as
                                        // "Rp15.000" and stored as "15.000".
                                        if (jml_saldo.contains(",00")) {
                                            jml_saldo = jml_saldo.replace(",00", "");
                                        }
                                        tvHomeSaldo.setText("Rp" + jml_saldo);
                                        editor.putString("SHARED_SALDO", jml_saldo);

                                    }
                                    // A missing or empty poin_user leaves the point text as it
                                    // was.
                                    if (!jsonObject.optString("poin_user","").isEmpty()){
                                        tvHomePoin.setText(jsonObject.getString("poin_user"));

                                    }

                                    // The stored SHARED_SALDO is the fallback that the error paths
                                    // below display.
                                    editor.commit();


                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // On a non-success status or a network failure, the last stored
                            // balance is shown; if none was ever stored, the text reads just "Rp".
                            tvHomeSaldo.setText("Rp" + sp.getString("SHARED_SALDO", ""));
                            fhome_waiting_saldo.setVisibility(View.GONE);
                            tvHomeSaldo.setVisibility(View.VISIBLE);
                            ln_home_poin.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        tvHomeSaldo.setText("Rp" + sp.getString("SHARED_SALDO", ""));
                        fhome_waiting_saldo.setVisibility(View.GONE);
                        tvHomeSaldo.setVisibility(View.VISIBLE);
                        ln_home_poin.setVisibility(View.VISIBLE);

                    }
                });
    }

    /**
     * The payment notice is set up again each time Home shows, and while it shows it follows the
     * countdown BroadCastService broadcasts.
     */
    @Override
    public void onResume() {
        super.onResume();
        getNoticePayment();
        // The receiver is registered in onResume and removed in onPause, so countdown ticks reach
        // the views only while the fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(br, new IntentFilter(BroadCastService.COUNTDOWN_BR));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering uses the same br instance that onResume registered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(br);
    }

    /**
     * A field, not a local, so that one instance can be both registered and unregistered.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            updateTime(intent);

        }
    };


    /**
     * Reads the "countdown" extra in milliseconds, with 0 when it is absent, and shows it as
     * HH:mm:ss in the order time view and in a short toast on each tick.
     */
    private void updateTime(Intent intent) {
        // The time view is made visible on the first tick, because it is not shown before a
        // countdown arrives.
        if (intent != null) {
            if (txt_time_order.getVisibility() != View.VISIBLE) {
                txt_time_order.setVisibility(View.VISIBLE);
            }

            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(
                    intent.getLongExtra("countdown", 0)),
                    TimeUnit.MILLISECONDS.toMinutes(intent.getLongExtra("countdown", 0)),
                    TimeUnit.MILLISECONDS.toSeconds(intent.getLongExtra("countdown", 0)));
            // Each unit is taken modulo its range. For 3,725,000 ms this gives hours 1, minutes 62
            // % 60 = 2 and seconds 3725 % 60 = 5, so "01:02:05". Because hours are taken modulo
            // 24, 25 hours also show as 01.
            int hrs = (int) TimeUnit.MILLISECONDS.toHours(intent.getLongExtra("countdown", 0)) % 24;
            int min = (int) TimeUnit.MILLISECONDS.toMinutes(intent.getLongExtra("countdown", 0)) % 60;
            int sec = (int) TimeUnit.MILLISECONDS.toSeconds(intent.getLongExtra("countdown", 0)) % 60;

            String timeLeft = String.format("%02d:%02d:%02d", hrs, min, sec);
            Toast.makeText(getActivity(), timeLeft, Toast.LENGTH_SHORT).show();
            txt_time_order.setText(timeLeft);

        }

    }

    /**
     * Asks for confirmation, then sends a cancel request for the stored ID_ORDER_TAKSI. Order
     * state is cleared only when the server answers with error "false". Choosing "TIdak" does
     * nothing.
     */
    private void method_cancel() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Pemberitahuan");
        alert.setMessage(getString(R.string.pemberitahuan_cancel));
        alert.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The progress dialog is dismissed in both callbacks (if Home is gone, the dialog
                // went with it), so it never outlives the request.
                final ProgressDialog pd = new ProgressDialog(getActivity());
                pd.setMessage("Membatalkan Order");
                pd.show();

                ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
                SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
                // The cancel request uses the same USERNAME and TOKEN keys as the other requests,
                // plus the stored taxi order id.
                apiServiceServer.cancel_order(
                        sp.getString("USERNAME", ""),
                        sp.getString("TOKEN", ""),
                        sp.getString("ID_ORDER_TAKSI", "")).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The answer can arrive after the user left Home; getActivity() is then
                        // null.
                        if (getActivity() == null) {
                            return;
                        }
                        pd.dismiss();
                        if (response.isSuccessful()) {
                            try {

                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // A missing "error" or "msg" field throws JSONException, which is
                                // caught below, so no state is cleared and no message is shown.
                                if (jsonObject.getString("error").equals("false")) {

                                    Config.removearraykursi(getActivity());
                                    SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("ID_ORDER_TAKSI", "");
                                    editor.putString(Config.BANK, "");
                                    editor.putInt("SEAT_REQUEST", 0);
                                    editor.putString("STATUS_PAYMENT", "");
                                    editor.putString(Config.NAMA_PENUMPANG_KURSI, "");
                                    editor.putString(Config.KODE_PROMO, "");
                                    editor.putString(Config.BAYAR_DENGAN_PROMO, "");
                                    editor.putString(Config.COUNTDOWN, "");

                                    // The countdown service is stopped only if it is running, but
                                    // the timer is stopped every time the server confirms.
                                    if (Config.isMyServiceRunning(BroadCastService.class, getActivity())) {
                                        getActivity().stopService(new Intent(getActivity().getApplicationContext(), BroadCastService.class));
                                    }
                                    BroadCastService.stop_timer();
                                    // The commit comes after the service is stopped, so the
                                    // cleared keys are written last.
                                    editor.commit();
                                }
                                // The server message is shown whether or not the cancel succeeded.
                                Config.customToast(getActivity(), jsonObject.getString("msg"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // unsuccessful responses carry no body
                        if (response.body() != null) {
                            response.body().close();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (getActivity() == null) {
                            return;
                        }
                        Config.customToast(getActivity(), "Periksa koneksi internet anda");
                        pd.dismiss();
                    }
                });
            }
        });
        alert.setNegativeButton("TIdak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        alert.show();

    }

    /**
     * Builds the notice from the stored order state. With no STATUS_PAYMENT, the message and bell
     * are hidden. Otherwise the amount is filled in, the bell and message are shown for the
     * TRANSFER method, and the text and cancel link follow the status. For "waiting_payment" it
     * also makes sure the countdown service is running.
     */
    private void getNoticePayment() {

        if (!sp.getString("STATUS_PAYMENT", "").isEmpty()) {
            if (!sp.getString(Config.BAYAR_DENGAN_PROMO, "").isEmpty()) {
                // Both stored values must be integer strings, because Integer.valueOf throws on
                // empty or non-numeric text. For example, "150000" plus a unique code of "123"
                // gives 150123.
                int total_bayar = Integer.valueOf(sp.getString(Config.BAYAR_DENGAN_PROMO, "")) + Integer.valueOf(sp.getString(Config.KODE_UNIK, ""));
                txt_detail_order.setText(Data.convertRupiah(total_bayar) + "\n Menggunakan kode promo :"
                        + sp.getString(Config.KODE_PROMO, "")
                        + "\n Tanggal, jam keberangkatan :\n "
                        + sp.getString("PERJALANAN_TANGGAL", "") + ", "
                        + sp.getString("JAM_BERANGKAT_AWAL", ""));

            } else {
                // With no booking kept (a proof sent from the history), the amount counts as 0.
                int total_bayar = Integer.valueOf(sp.getString("JUMLAH_BAYAR_TAKSI", "0")) + Integer.valueOf(sp.getString(Config.KODE_UNIK, "0"));
                txt_detail_order.setText(Data.convertRupiah(total_bayar));
            }
            // Bell and message are shown only for the TRANSFER method; for other methods their
            // visibility is left as the layout set it.
            if (sp.getString(Config.METODE_BAYAR_TAKSI_LUARKOTA, "").equals("TRANSFER")) {
                layoutMsgNoticePayment.setVisibility(View.VISIBLE);
                statusPaymentNotice.setImageResource(R.drawable.lonceng);
                statusPaymentNotice.setVisibility(View.VISIBLE);
            }
            if (sp.getString("STATUS_PAYMENT", "").equals("selesai_pilkur")) {
                tv_cancel.setVisibility(View.VISIBLE);
                tvMsgPaymentNotice.setText("Anda telah menyelesaikan pemilihan kursi, silahkan lanjutkan ke pemilihan metode pembayaran, agar bisa melakukan order taxi lainnya.");
            } else if (sp.getString("STATUS_PAYMENT", "").equals("waiting_payment")) {
                // The service that broadcasts the countdown is started only if it is not already
                // running, so coming back to Home does not start a second one.
                if (!Config.isMyServiceRunning(BroadCastService.class, getActivity())) {
                    getActivity().startService(new Intent(getActivity(), BroadCastService.class));
                }

                tv_cancel.setVisibility(View.VISIBLE);
                tvMsgPaymentNotice.setText("Pengiriman bukti pembayaran sangat di perlukan untuk memverifikasi pembayaran.");
            } else if (sp.getString("STATUS_PAYMENT", "").equals("mengirim_verikasi")) {
                tvNxtPaymentNotice.setEnabled(false);
                layoutMsgNoticePayment.setVisibility(View.GONE);
                statusPaymentNotice.setImageResource(R.drawable.lonceng);
                statusPaymentNotice.setVisibility(View.GONE);
                tvMsgPaymentNotice.setText("Terima kasih sudah mengirim bukti pembayaran.Bukti pembayaran menunggu verifikasi admin. Dan Tiket akan kami kirim melalui Email");
            }
        } else {
            layoutMsgNoticePayment.setVisibility(View.GONE);
            statusPaymentNotice.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initView(View view) {
        ln_home_poin = view.findViewById(R.id.ln_home_poin);
        fastool = view.findViewById(R.id.fastool);
        tvHomeSaldo = view.findViewById(R.id.tv_home_saldo);
        tvHomePoin = view.findViewById(R.id.tv_home_poin);
        fhome_waiting_saldo = view.findViewById(R.id.fhome_waiting_saldo);
        sliderSlider = view.findViewById(R.id.sliderSlider);

        layoutMsgNoticePayment = view.findViewById(R.id.layout_msg_notice_payment);
        tvMsgPaymentNotice = view.findViewById(R.id.tv_msg_payment_notice);
        tvNxtPaymentNotice = view.findViewById(R.id.tv_nxt_payment_notice);
        statusPaymentNotice = view.findViewById(R.id.status_payment_notice);
        linearHomeTaxi = view.findViewById(R.id.linear_home_taxi);
        linearHomeRide = view.findViewById(R.id.linear_home_ride);
        linearHomeCar = view.findViewById(R.id.linear_home_car);
        linearHomeResto = view.findViewById(R.id.linear_home_resto);
        linearHomePromo = view.findViewById(R.id.linear_home_promo);
        linearHomeInfo = view.findViewById(R.id.linear_home_info);
        txt_detail_order = view.findViewById(R.id.txt_detail_order);
        tv_cancel = view.findViewById(R.id.tv_cancel_payment);
        txt_time_order = view.findViewById(R.id.txt_time_order);
        fhomeImgTambhsaldo = view.findViewById(R.id.fhome_img_tambhsaldo);
        fhomeImgHistorysaldo = view.findViewById(R.id.fhome_img_historysaldo);
        linearHomeSend = view.findViewById(R.id.linear_home_send);
        linearHomePulsa = view.findViewById(R.id.linear_home_pulsa);
        linearHomeLaundry = view.findViewById(R.id.linear_home_laundry);
        linearHomeMedicine = view.findViewById(R.id.linear_home_medicine);
        btnTopup = view.findViewById(R.id.btn_topup);
        fhomeImgScan = view.findViewById(R.id.fhome_img_scan);
        imgReload = view.findViewById(R.id.img_reload);

        relative1 = view.findViewById(R.id.relative_1);
        // tvCancelPayment, txtDetailOrder, txtTimeOrder, fhomeWaitingSaldo and lnHomePoin are
        // bound to the same ids as tv_cancel, txt_detail_order, txt_time_order,
        // fhome_waiting_saldo and ln_home_poin, so each pair refers to the same widget.
        tvCancelPayment = view.findViewById(R.id.tv_cancel_payment);
        txtDetailOrder = view.findViewById(R.id.txt_detail_order);
        txtTimeOrder = view.findViewById(R.id.txt_time_order);
        fhomeWaitingSaldo = view.findViewById(R.id.fhome_waiting_saldo);
        lnHomePoin = view.findViewById(R.id.ln_home_poin);
        rr = view.findViewById(R.id.rr);
        wadahCardsaldo = view.findViewById(R.id.wadah_cardsaldo);
        cardSaldo = view.findViewById(R.id.card_saldo);
        linearHomeTaksi = view.findViewById(R.id.linear_home_taksi);

    }
    /**
     * Opens the promo detail screen with the model that tampil_data_slider stored in the clicked
     * slide's bundle under "data_promo".
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        Date jamsaaini = new Date();
        String jamskrnag = sdf.format(jamsaaini);
        Intent intent = new Intent(getActivity(), DetailPromoActivity.class);
        // The cast selects the Parcelable overload of putExtra for the generic value returned by
        // getParcelable.
        intent.putExtra("data_promo", (Parcelable) slider.getBundle()
                .getParcelable("data_promo"));
        startActivity(intent);

    }
}
