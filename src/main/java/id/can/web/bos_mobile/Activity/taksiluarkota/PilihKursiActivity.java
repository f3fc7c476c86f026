/*
 * Lets the user pick seats on a car of up to seven seats, up to a limit stored in the TAXI
 * preferences, and then passes the choice on to payment. onCreate binds the views and starts
 * load_data_, which fetches the car's seat count and hands it to loadData; loadData fetches each
 * seat's status and styles the seven seat widgets. The click listeners are registered while those
 * calls are still running, and they toggle seats against the limit. The listeners, the network
 * callbacks and getStatusRequest all share the activity's counters and per-seat flags;
 * getStatusRequest formats the remaining-seat text from the counters. Confirming writes the picked
 * ids to preferences and to Config's seat list, then either returns a result to the caller or
 * opens the payment method screen.
 */
package id.can.web.bos_mobile.Activity.taksiluarkota;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Model.ModelSeat;
import id.can.web.bos_mobile.Model.ModelTotalSeat;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps one widget triple and two boolean flags per seat, numbered 1 to 7, instead of arrays. Any
 * change to how a seat behaves therefore has to be repeated in each numbered copy in the
 * listeners, in loadData and in getDefaltData.
 */
public class PilihKursiActivity extends AppCompatActivity {
    /**
     * Widgets for seat 1: the clickable container, the icon that switches between kursion and
     * kursioff, and the label that reads Ready, Booked or Your Choice. Seats 2 to 7 use the same
     * triple.
     */
    private LinearLayout linSeat1;
    private ImageView imgSeat1;
    private TextView TxtSeat1;
    private LinearLayout linSeat2;
    private ImageView imgSeat2;
    private TextView TxtSeat2;
    private LinearLayout linSeat3;
    private ImageView imgSeat3;
    private TextView TxtSeat3;
    private LinearLayout linSeat4;
    private ImageView imgSeat4;
    private TextView TxtSeat4;
    /**
     * Remaining-seat line written by getStatusRequest, which also sets it to GONE each time it
     * writes.
     */
    private TextView readySeat;
    /**
     * Cleared to empty text by the reset button.
     */
    private TextView noSeatSelected;
    private TextView waktuRequestSeat;
    /**
     * Confirm button; loadData disables it when no seats or too few seats remain.
     */
    private Button sendRequest;
    /**
     * Maximum number of seats the user may pick, read once in initView from the TAXI int
     * SEAT_REQUEST. A pick is allowed only while this is greater than totalmemilih, and confirming
     * requires idterpilih to hold exactly this many ids.
     */
    private int batasanmemilih = 0;
    /**
     * Seats picked in this session. It goes up by 1 on a pick, down by 1 on an unpick, is zeroed
     * by reset and is overwritten with the saved pick count when loadData restores earlier picks.
     */
    private int totalmemilih = 0;
    /**
     * Count of seats whose server status is booking. loadData adds to it but never zeroes it; it
     * starts at 0 and the reset button zeroes it before load_data_ runs again, so each load counts
     * from zero.
     */
    private int totalkursiterpilih = 0;
    /**
     * Picked seat ids in pick order, such as [seat1, seat3]. Its toString is shown in the confirm
     * dialog and stored under SEAT_REQUEST_TO_BUY. loadData may replace this reference with the
     * list returned by Config.getarraykursi.
     */
    private ArrayList<String> idterpilih = new ArrayList<>();
    /**
     * True while the user has seat N picked in this session; a second click reads it to unpick the
     * seat. getDefaltData clears all seven.
     */
    private boolean dipilih_kursi_1 = false;
    private boolean dipilih_kursi_2 = false;
    private boolean dipilih_kursi_3 = false;
    private boolean dipilih_kursi_4 = false;
    private boolean dipilih_kursi_5 = false;
    private boolean dipilih_kursi_6 = false;
    private boolean dipilih_kursi_7 = false;
    /**
     * True once the server has reported seat N as taken; clicking such a seat only shows the
     * kursi_dipesan message. loadData sets these flags and getDefaltData clears them.
     */
    private boolean terpilih_kursi_1 = false;
    private boolean terpilih_kursi_2 = false;
    private boolean terpilih_kursi_3 = false;
    private boolean terpilih_kursi_4 = false;
    private boolean terpilih_kursi_5 = false;
    private boolean terpilih_kursi_6 = false;
    private boolean terpilih_kursi_7 = false;
    private LinearLayout linSeat5;
    private ImageView imgSeat5;
    private TextView TxtSeat5;
    private LinearLayout linSeat6;
    private ImageView imgSeat6;
    private TextView TxtSeat6;
    private LinearLayout linSeat7;
    private ImageView imgSeat7;
    private TextView TxtSeat7;
    /**
     * Payment amount label, filled once in onCreate from preferences.
     */
    private TextView detail_pembelian;
    /**
     * reset_pilihan and resetPilihan are bound to the same view id in initView, and so are
     * detail_pembelian and detailPembelian.
     */
    private Button reset_pilihan;
    private RelativeLayout toolbars;
    private ImageView imgBackPilihKursi;
    private Button resetPilihan;
    private TextView detailPembelian;
    /**
     * One progress dialog shared by both network steps. load_data_ shows it, loadData shows it
     * again with a new message, and the callbacks dismiss it. It must exist before load_data_
     * runs.
     */
    ProgressDialog pd;
    /**
     * First number X in the remaining text X/Y. A pick lowers it, an unpick raises it, each
     * booking seat from the server raises it, reset sets it to 0 and restored saved picks set it
     * to their count.
     */
    private int totaljumlahkursiberkurang;
    /**
     * Total seats of the car, taken from the first get_total_kursi element. It is the Y in the
     * remaining text and the bound used to hide seat widgets whose number is above it.
     */
    private int totaljumlahkursi;
    /**
     * Builds the screen, starts the two-step seat fetch and registers every click handler. The
     * fetch is asynchronous, so the handlers are attached before any seat status arrives; until
     * loadData runs, every terpilih flag is false and a click is checked only against the limit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_kursi);
        // The layout supplies its own back image, so the action bar is hidden.
        getSupportActionBar().hide();
        // initView must run before anything else, because it reads the seat limit and binds every
        // widget that the lines and callbacks below touch.
        initView();
        imgBackPilihKursi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Created before load_data_, which shows it at once.
        pd = new ProgressDialog(this);
        load_data_();

        // The TAXI preferences file holds the route, credentials, seat limit and payment state
        // read and written across this screen. This final reference is captured by every listener
        // below.
        final SharedPreferences sp = getSharedPreferences("TAXI",MODE_PRIVATE);
        // When a seat passenger name is stored, the promo amount is shown; otherwise the plain
        // amount is shown, and the label is empty when that key is missing too.
        if(!sp.getString(Config.NAMA_PENUMPANG_KURSI,"").isEmpty()){
            detail_pembelian.setText(sp.getString(Config.BAYAR_DENGAN_PROMO,""));
        }else{
            detail_pembelian.setText(sp.getString("JUMLAH_BAYAR_TAKSI",""));
        }

        Config.cekValidToken(getApplicationContext());

        // Seat 1 click, with three outcomes. A seat the server reported as taken only shows
        // kursi_dipesan, an unpicked seat is picked if fewer than batasanmemilih seats are held,
        // and a picked seat is unpicked. Example with limit 2 and seats 1 and 3 picked: clicking
        // seat 5 shows the limit message because 2 > 2 is false, while clicking seat 1 unpicks it
        // and leaves 1 seat held.
        linSeat1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // STATUS_PAYMENT is read again on every click. loadData sets it to empty when
                // seats run out, and the confirm path sets it to selesai_pilkur.
                if(sp.getString("STATUS_PAYMENT","")==null && sp.getString("STATUS_PAYMENT","").isEmpty()) {
                    Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda belum menyelesaikan pembayaran", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }else {
                    if (!terpilih_kursi_1) {
                        if (!dipilih_kursi_1) {
                            // A pick is allowed only while the picked count is below the limit, so
                            // no more than batasanmemilih seats are held at once.
                            if (batasanmemilih > totalmemilih) {
                                dipilih_kursi_1 = true;
                                totalmemilih = totalmemilih + 1;
                                // This id string has to match the seat ids used by loadData and by
                                // Config's stored list, because saved picks are restored by
                                // comparing against these exact strings.
                                idterpilih.add("seat1");
                                // Picking lowers the remaining figure by one, and getStatusRequest
                                // then rewrites the text from it, for example from Tersisa 4/7 to
                                // Tersisa 3/7.
                                totaljumlahkursiberkurang = totaljumlahkursiberkurang - 1;
                                getStatusRequest("seat1");
                                TxtSeat1.setText("Booked");
                                imgSeat1.setImageResource(R.drawable.kursion);
                            } else {
                                Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda sudah melewati batas pelihan kursi, clear untuk memilih ulang kursi", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            }
                        } else {
                            // Unpicking reverses each counter change made by the pick and restores
                            // the Ready styling and enabled state.
                            dipilih_kursi_1 = false;
                            totalmemilih = totalmemilih - 1;
                            // remove with a String argument removes the first element equal to it,
                            // not an element at an index.
                            idterpilih.remove("seat1");
                            totaljumlahkursiberkurang = totaljumlahkursiberkurang + 1;
                            getStatusRequest("seat1");
                            TxtSeat1.setEnabled(true);
                            TxtSeat1.setText("Ready");
                            linSeat1.setEnabled(true);
                            imgSeat1.setImageResource(R.drawable.kursioff);
                        }
                    } else {
                        Config.customToast(getApplicationContext(), getString(R.string.kursi_dipesan));
                    }
                }
            }
        });

        // Seat 2 click, with the same taken, limit and unpick rules as seat 1. Its unpick branch
        // resets only the label and the icon.
        linSeat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sp.getString("STATUS_PAYMENT","")==null && sp.getString("STATUS_PAYMENT","").isEmpty()) {
                    Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda belum menyelesaikan pembayaran", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }else {
                    if (!terpilih_kursi_2) {
                        if (!dipilih_kursi_2) {
                            if (batasanmemilih > totalmemilih) {
                                dipilih_kursi_2 = true;
                                totalmemilih = totalmemilih + 1;
                                idterpilih.add("seat2");
                                totaljumlahkursiberkurang = totaljumlahkursiberkurang - 1;
                                getStatusRequest("seat2");
                                TxtSeat2.setText("Booked");
                                imgSeat2.setImageResource(R.drawable.kursion);
                            } else {
                                Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda sudah melewati batas pelihan kursi, clear untuk memilih ulang kursi", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            }
                        } else {
                            dipilih_kursi_2 = false;
                            totalmemilih = totalmemilih - 1;
                            idterpilih.remove("seat2");
                            totaljumlahkursiberkurang = totaljumlahkursiberkurang + 1;
                            getStatusRequest("seat2");
                            TxtSeat2.setText("Ready");
                            imgSeat2.setImageResource(R.drawable.kursioff);
                        }
                    } else {
                        Config.customToast(getApplicationContext(), getString(R.string.kursi_dipesan));
                    }
                }
            }
        });
        // Seat 3 click, with the same rules as seat 1; it records the id seat3.
        linSeat3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sp.getString("STATUS_PAYMENT","")==null && sp.getString("STATUS_PAYMENT","").isEmpty()) {
                    Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda belum menyelesaikan pembayaran", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }else {
                    if (!terpilih_kursi_3) {
                        if (!dipilih_kursi_3) {
                            if (batasanmemilih > totalmemilih) {
                                dipilih_kursi_3 = true;
                                totalmemilih = totalmemilih + 1;
                                idterpilih.add("seat3");
                                totaljumlahkursiberkurang = totaljumlahkursiberkurang - 1;
                                getStatusRequest("seat3");
                                TxtSeat3.setText("Booked");
                                imgSeat3.setImageResource(R.drawable.kursion);
                            } else {
                                Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda sudah melewati batas pelihan kursi, clear untuk memilih ulang kursi", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            }
                        } else {
                            dipilih_kursi_3 = false;
                            totalmemilih = totalmemilih - 1;
                            idterpilih.remove("seat3");
                            totaljumlahkursiberkurang = totaljumlahkursiberkurang + 1;
                            getStatusRequest("seat3");
                            TxtSeat3.setEnabled(true);
                            TxtSeat3.setText("Ready");
                            linSeat3.setEnabled(true);
                            imgSeat3.setImageResource(R.drawable.kursioff);
                        }
                    } else {
                        Config.customToast(getApplicationContext(), getString(R.string.kursi_dipesan));
                    }
                }
            }
        });

        // Seat 4 click, with the same rules; with a limit of 1, seat 4 can be picked only while no
        // other seat is held.
        linSeat4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sp.getString("STATUS_PAYMENT","")==null && sp.getString("STATUS_PAYMENT","").isEmpty()) {
                    Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda belum menyelesaikan pembayaran", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }else {
                    if (!terpilih_kursi_4) {
                        if (!dipilih_kursi_4) {
                            if (batasanmemilih > totalmemilih) {
                                dipilih_kursi_4 = true;
                                totalmemilih = totalmemilih + 1;
                                idterpilih.add("seat4");
                                totaljumlahkursiberkurang = totaljumlahkursiberkurang - 1;
                                getStatusRequest("seat4");
                                TxtSeat4.setText("Booked");
                                imgSeat4.setImageResource(R.drawable.kursion);
                            } else {
                                Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda sudah melewati batas pelihan kursi, clear untuk memilih ulang kursi", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            }
                        } else {
                            dipilih_kursi_4 = false;
                            totalmemilih = totalmemilih - 1;
                            idterpilih.remove("seat4");
                            totaljumlahkursiberkurang = totaljumlahkursiberkurang + 1;
                            getStatusRequest("seat4");
                            TxtSeat4.setEnabled(true);
                            TxtSeat4.setText("Ready");
                            linSeat4.setEnabled(true);
                            imgSeat4.setImageResource(R.drawable.kursioff);
                        }
                    } else {
                        Config.customToast(getApplicationContext(), getString(R.string.kursi_dipesan));
                    }
                }
            }
        });

        // Seat 5 click, with the same rules; it records the id seat5.
        linSeat5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sp.getString("STATUS_PAYMENT","")==null && sp.getString("STATUS_PAYMENT","").isEmpty()) {
                    Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda belum menyelesaikan pembayaran", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }else {
                    if (!terpilih_kursi_5) {
                        if (!dipilih_kursi_5) {
                            if (batasanmemilih > totalmemilih) {
                                dipilih_kursi_5 = true;
                                totalmemilih = totalmemilih + 1;
                                idterpilih.add("seat5");
                                totaljumlahkursiberkurang = totaljumlahkursiberkurang - 1;
                                getStatusRequest("seat5");
                                TxtSeat5.setText("Booked");
                                imgSeat5.setImageResource(R.drawable.kursion);
                            } else {
                                Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda sudah melewati batas pelihan kursi, clear untuk memilih ulang kursi", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            }
                        } else {
                            dipilih_kursi_5 = false;
                            totalmemilih = totalmemilih - 1;
                            idterpilih.remove("seat5");
                            totaljumlahkursiberkurang = totaljumlahkursiberkurang + 1;
                            getStatusRequest("seat5");
                            TxtSeat5.setEnabled(true);
                            TxtSeat5.setText("Ready");
                            linSeat5.setEnabled(true);
                            imgSeat5.setImageResource(R.drawable.kursioff);
                        }
                    } else {
                        Config.customToast(getApplicationContext(), getString(R.string.kursi_dipesan));
                    }
                }
            }
        });

        // Seat 6 click, with the same rules; it records the id seat6.
        linSeat6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sp.getString("STATUS_PAYMENT","")==null && sp.getString("STATUS_PAYMENT","").isEmpty()) {
                    Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda belum menyelesaikan pembayaran", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }else {
                    if (!terpilih_kursi_6) {
                        if (!dipilih_kursi_6) {
                            if (batasanmemilih > totalmemilih) {
                                dipilih_kursi_6 = true;
                                totalmemilih = totalmemilih + 1;
                                idterpilih.add("seat6");
                                totaljumlahkursiberkurang = totaljumlahkursiberkurang - 1;
                                getStatusRequest("seat6");
                                TxtSeat6.setText("Booked");
                                imgSeat6.setImageResource(R.drawable.kursion);
                            } else {
                                Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda sudah melewati batas pelihan kursi, clear untuk memilih ulang kursi", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            }
                        } else {
                            dipilih_kursi_6 = false;
                            totalmemilih = totalmemilih - 1;
                            idterpilih.remove("seat6");
                            totaljumlahkursiberkurang = totaljumlahkursiberkurang + 1;
                            getStatusRequest("seat6");
                            TxtSeat6.setEnabled(true);
                            TxtSeat6.setText("Ready");
                            linSeat6.setEnabled(true);
                            imgSeat6.setImageResource(R.drawable.kursioff);
                        }
                    } else {
                        Config.customToast(getApplicationContext(), getString(R.string.kursi_dipesan));
                    }
                }
            }
        });

        // Seat 7 click, with the same rules; it records the id seat7.
        linSeat7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sp.getString("STATUS_PAYMENT","")==null && sp.getString("STATUS_PAYMENT","").isEmpty()) {
                    Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda belum menyelesaikan pembayaran", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }else {
                    if (!terpilih_kursi_7) {
                        if (!dipilih_kursi_7) {
                            if (batasanmemilih > totalmemilih) {
                                dipilih_kursi_7 = true;
                                totalmemilih = totalmemilih + 1;
                                idterpilih.add("seat7");
                                totaljumlahkursiberkurang = totaljumlahkursiberkurang - 1;
                                getStatusRequest("seat7");
                                TxtSeat7.setText("Booked");
                                imgSeat7.setImageResource(R.drawable.kursion);
                            } else {
                                Toast toast = Toast.makeText(PilihKursiActivity.this, "Anda sudah melewati batas pelihan kursi, clear untuk memilih ulang kursi", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            }
                        } else {
                            dipilih_kursi_7 = false;
                            totalmemilih = totalmemilih - 1;
                            idterpilih.remove("seat7");
                            totaljumlahkursiberkurang = totaljumlahkursiberkurang + 1;
                            getStatusRequest("seat7");
                            TxtSeat7.setEnabled(true);
                            TxtSeat7.setText("Ready");
                            linSeat7.setEnabled(true);
                            imgSeat7.setImageResource(R.drawable.kursioff);
                        }
                    } else {
                        Config.customToast(getApplicationContext(), getString(R.string.kursi_dipesan));
                    }
                }
            }
        });

        // Clears the session's picks and counters, then fetches again. load_data_ is asynchronous,
        // so idterpilih is cleared and the text rewritten as 0 of the current total before the
        // fetch returns. The per-seat flags and styling are reset later, when loadData calls
        // getDefaltData.
        reset_pilihan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroed here because loadData only ever adds booking seats to it; without this,
                // the refetch would count them twice.
                totalkursiterpilih=0;
                totalmemilih = 0;
                totaljumlahkursiberkurang = 0;
                noSeatSelected.setText("");
                load_data_();
                idterpilih.clear();
                getStatusRequest("");

            }
        });

        // Confirms the picks. ID_ORDER_TAKSI and BANK are cleared on every press, including
        // presses that fail the count check below and do nothing else.
        sendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idterpilihs = idterpilih.toString();


                SharedPreferences.Editor editor = sp.edit();
                editor.putString("ID_ORDER_TAKSI","");
                editor.putString(Config.BANK,"");
                editor.commit();


                // Only a count equal to the limit proceeds. For example, with limit 3 and 2 seats
                // picked the toast reads Anda Memilih Tempat duduk2/3.
                if (idterpilih.size() == batasanmemilih) {


                    idterpilihs = idterpilihs.replace("[][]", "");
                    AlertDialog.Builder al = new AlertDialog.Builder(PilihKursiActivity.this);
                    al.setTitle("Pemberitahuan");
                    // The message embeds the list's toString and size, for example [seat1,
                    // seat3](2kursi).
                    al.setMessage("Anda Telah memilih kursi : " + idterpilihs + "(" + idterpilih.size() + "kursi).Apakah anda yakin ingin menggunakan kursi tersebut ?");
                    al.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Config.removearraykursi runs before the loop below calls
                            // addarraykursi for each picked id in pick order. loadData later reads
                            // this stored list back through getarraykursi.
                            Config.removearraykursi(getApplicationContext());

                            // This local sp points to the same TAXI file and shadows the outer
                            // reference inside this callback.
                            SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // Stores the string form of the list, such as [seat1, seat3], rather
                            // than separate entries.
                            editor.putString("SEAT_REQUEST_TO_BUY", idterpilih.toString());
                            editor.commit();

                            for (int i = 0; i < idterpilih.size(); i++) {
                                Config.addarraykursi(getApplicationContext(), idterpilih.get(i));
                            }
                            // Three exits. Mode listbank returns RESULT_OK to the caller and
                            // finishes. No mode extra sets STATUS_PAYMENT to selesai_pilkur,
                            // finishes and opens PilihMetodeBayarTaksiLuarKotaActivity with mode
                            // taksi. Any other mode value leads to nothing beyond the writes
                            // above.
                            if(getIntent()!=null){
                                if(getIntent().getStringExtra("mode")!=null){
                                    if(getIntent().getStringExtra("mode").equals("listbank")){
                                        Intent returnIntent = new Intent();
                                        setResult(Activity.RESULT_OK,returnIntent);
                                        finish();
                                        Toast.makeText(PilihKursiActivity.this, "ya", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    // commit writes synchronously, so selesai_pilkur is stored
                                    // before this activity finishes and the next one starts.
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("STATUS_PAYMENT", "selesai_pilkur");
                                    edit.commit();
                                    finish();

                                    Intent intent = new Intent(PilihKursiActivity.this, PilihMetodeBayarTaksiLuarKotaActivity.class);
                                    intent.putExtra("mode","taksi");
                                    startActivity(intent);
                                }
                            }else{
                                // Reached only when getIntent returns null. It opens the payment
                                // method screen with mode kursi and, unlike the branch above, does
                                // not finish this activity.
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("STATUS_PAYMENT", "selesai_pilkur");
                                edit.commit();
                                Intent intent = new Intent(PilihKursiActivity.this, PilihMetodeBayarTaksiLuarKotaActivity.class);
                                intent.putExtra("mode","kursi");
                                startActivity(intent);
                            }

                        }
                    });
                    // Kembali only closes the dialog, and the picks stay as they are.
                    al.setNegativeButton("Kembali", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    al.show();
                } else {
                    Toast.makeText(PilihKursiActivity.this, "Anda Memilih Tempat duduk" + idterpilih.size() + "/" + batasanmemilih, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * First network step. It shows pd and requests the car's seat count with the stored USERNAME,
     * TOKEN and RUTE_ID. On success it passes the count to loadData without dismissing pd, because
     * loadData reuses the same dialog.
     */
    private void load_data_() {
        pd.setMessage("Prepairing Data");
        // Not cancelable, so the user cannot close it while seats load; only the callbacks dismiss
        // it.
        pd.setCancelable(false);
        pd.show();
        SharedPreferences sharedPreferences = getSharedPreferences("TAXI",MODE_PRIVATE);
        ApiServiceServer serviceServer = ClientServer.getInstanceRetrofit();
        Call<ArrayList<ModelTotalSeat>> getTotalKursi = serviceServer.get_total_kursi(sharedPreferences.getString("USERNAME",""),sharedPreferences.getString("TOKEN",""),sharedPreferences.getString("RUTE_ID",""));
        getTotalKursi.enqueue(new Callback<ArrayList<ModelTotalSeat>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelTotalSeat>> call, Response<ArrayList<ModelTotalSeat>> response) {
                // isSuccessful is checked first, so the body is read only for a successful
                // response.
                if(response.isSuccessful() && !response.body().isEmpty()){
                    // Only the first element is read. Its count must parse as an int, for
                    // example "7" gives 7.
                    int total = Integer.parseInt(response.body().get(0).getJumlahKursi());
                    loadData(total);
                }else{
                    // On an unsuccessful response, an empty list or a failure, only the dialog is
                    // dismissed. No seat state changes and totaljumlahkursi keeps its previous
                    // value.
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelTotalSeat>> call, Throwable t) {
                // Only the failure message is logged, and the request is not retried.
                Log.e("KURSI",t.getMessage());
                pd.dismiss();
            }
        });
    }

    /**
     * Second network step. It resets all seven seats to Ready with getDefaltData, then requests
     * each seat's status for RUTE_ID on the stored departure date and restyles the widgets. When
     * the body is null it restores the user's saved picks instead. Afterwards it compares free
     * seats with the requested count and may block confirming.
     */
    private void loadData(final int total) {
        // Runs before the statuses are applied, so flags and styling left by an earlier load or by
        // session picks do not carry into this load.
        getDefaltData();
        pd.setMessage("Get Seat on Car...");
        pd.setCancelable(false);
        pd.show();
        ApiServiceServer api = ClientServer.getInstanceRetrofit();
        final SharedPreferences sp = getSharedPreferences("TAXI", MODE_PRIVATE);
        // The departure date is read under the key held in Config.tanggal_berangkat, and the route
        // under RUTE_ID, the same key load_data_ used.
        Call<ArrayList<ModelSeat>> callgetSeat = api.getseat(sp.getString("RUTE_ID",""),sp.getString(Config.tanggal_berangkat,""));
        callgetSeat.enqueue(new Callback<ArrayList<ModelSeat>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelSeat>> call, Response<ArrayList<ModelSeat>> response) {
                if (response.isSuccessful()) {
                    pd.dismiss();
                    ArrayList<ModelSeat> seat = new ArrayList<>();
                    seat = response.body();

                    // Set before the loops, because every hide rule below compares a seat number
                    // with it.
                    totaljumlahkursi = total;
                    if (seat != null) {
                        for (int i = 0; i < seat.size(); i++) {
                            // Each booking status adds one to both counters; any other status,
                            // including kosong, adds nothing.
                            if (seat.get(i).getStatus().equals("booking")) {
                                totalkursiterpilih = totalkursiterpilih + 1;
                            }
                            if (seat.get(i).getStatus().equals("booking")) {
                                totaljumlahkursiberkurang = totaljumlahkursiberkurang + 1;
                            }

                            // Seat 1 counts as taken for any status other than kosong, while seats
                            // 2 to 7 below count as taken only for exactly booking. An unknown
                            // status therefore leaves seat 1 Booked but seats 2 to 7 Ready.
                            try {
                                if (seat.get(i).getIdSeat().equals("seat1")) {
                                    // Only an element with this seat's id makes seat 1 visible.
                                    // Because all seven blocks run for every element, a later
                                    // element with another id can hide it again when the total is
                                    // below the seat number.
                                    linSeat1.setVisibility(View.VISIBLE);
                                    TxtSeat1.setVisibility(View.VISIBLE);
                                    if(!seat.get(i).getStatus().equals("kosong")) {
                                        terpilih_kursi_1 = true;
                                        TxtSeat1.setEnabled(false);
                                        linSeat1.setEnabled(false);
                                        imgSeat1.setImageResource(R.drawable.kursion);
                                        TxtSeat1.setText("Booked");
                                    }else{
                                        TxtSeat1.setEnabled(true);
                                        linSeat1.setEnabled(true);
                                        imgSeat1.setImageResource(R.drawable.kursioff);
                                        TxtSeat1.setText("Ready");
                                    }
                                }else{
                                    // An element for another seat hides seat 1 only when the car
                                    // has fewer than 1 seat. Each block uses its own number as the
                                    // bound, so with total 4 any element whose id is not seat5
                                    // hides seat 5, because 4 < 5.
                                    if(totaljumlahkursi < 1) {
                                        linSeat1.setVisibility(View.GONE);
                                        TxtSeat1.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                // An exception in this block, such as a null id making equals
                                // throw NullPointerException, hides only the label and leaves the
                                // container and icon as they were.
                                TxtSeat1.setVisibility(View.GONE);
                            }

                            try {
                                if (seat.get(i).getIdSeat().equals("seat2")) {
                                    linSeat2.setVisibility(View.VISIBLE);
                                    TxtSeat2.setVisibility(View.VISIBLE);
                                    // From seat 2 on, only the exact status booking marks the seat
                                    // taken and disables it.
                                    if (seat.get(i).getStatus().equals("booking")) {
                                        terpilih_kursi_2 = true;
                                        TxtSeat2.setEnabled(false);
                                        linSeat2.setEnabled(false);
                                        imgSeat2.setImageResource(R.drawable.kursion);
                                        TxtSeat2.setText("Booked");
                                    }else{
                                        TxtSeat2.setEnabled(true);
                                        linSeat2.setEnabled(true);
                                        imgSeat2.setImageResource(R.drawable.kursioff);
                                        TxtSeat2.setText("Ready");
                                    }
                                }else{
                                    // Seat 2 is hidden only for cars with fewer than 2 seats.
                                    if(totaljumlahkursi < 2) {
                                        TxtSeat2.setVisibility(View.GONE);
                                        linSeat2.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat2.setVisibility(View.GONE);
                            }

                            try {
                                if (seat.get(i).getIdSeat().equals("seat3")) {
                                    linSeat3.setVisibility(View.VISIBLE);
                                    TxtSeat3.setVisibility(View.VISIBLE);
                                    if (seat.get(i).getStatus().equals("booking")) {
                                        terpilih_kursi_3 = true;
                                        TxtSeat3.setEnabled(false);
                                        linSeat3.setEnabled(false);
                                        imgSeat3.setImageResource(R.drawable.kursion);

                                        TxtSeat3.setText("Booked");
                                    }else{
                                        TxtSeat3.setEnabled(true);
                                        linSeat3.setEnabled(true);
                                        imgSeat3.setImageResource(R.drawable.kursioff);
                                        TxtSeat3.setText("Ready");
                                    }
                                }else{
                                    // Seat 3 is hidden for totals of 0 to 2.
                                    if(totaljumlahkursi < 3) {
                                        linSeat3.setVisibility(View.GONE);
                                        TxtSeat3.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat3.setVisibility(View.GONE);
                            }

                            try {
                                if (seat.get(i).getIdSeat().equals("seat4")) {
                                    linSeat4.setVisibility(View.VISIBLE);
                                    TxtSeat4.setVisibility(View.VISIBLE);
                                    if (seat.get(i).getStatus().equals("booking")) {
                                        terpilih_kursi_4 = true;
                                        TxtSeat4.setEnabled(false);
                                        linSeat4.setEnabled(false);
                                        imgSeat4.setImageResource(R.drawable.kursion);

                                        TxtSeat4.setText("Booked");
                                    }else{
                                        TxtSeat4.setEnabled(true);
                                        linSeat4.setEnabled(true);
                                        imgSeat4.setImageResource(R.drawable.kursioff);
                                        TxtSeat4.setText("Ready");
                                    }
                                }else{
                                    // Seat 4 is hidden for totals of 0 to 3.
                                    if(totaljumlahkursi < 4) {
                                        linSeat4.setVisibility(View.GONE);
                                        TxtSeat4.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat4.setVisibility(View.GONE);
                            }

                            try {
                                if (seat.get(i).getIdSeat().equals("seat5")) {
                                    linSeat5.setVisibility(View.VISIBLE);
                                    TxtSeat5.setVisibility(View.VISIBLE);
                                    if (seat.get(i).getStatus().equals("booking")) {
                                        terpilih_kursi_5 = true;
                                        TxtSeat5.setEnabled(false);
                                        linSeat5.setEnabled(false);
                                        imgSeat5.setImageResource(R.drawable.kursion);

                                        TxtSeat5.setText("Booked");
                                    }else{
                                        TxtSeat5.setEnabled(true);
                                        linSeat5.setEnabled(true);
                                        imgSeat5.setImageResource(R.drawable.kursioff);
                                        TxtSeat5.setText("Ready");
                                    }
                                }else{
                                    // Seat 5 is hidden for totals of 0 to 4.
                                    if(totaljumlahkursi < 5) {
                                        linSeat5.setVisibility(View.GONE);
                                        TxtSeat5.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat5.setVisibility(View.GONE);
                            }

                            try {
                                if (seat.get(i).getIdSeat().equals("seat6")) {
                                    linSeat6.setVisibility(View.VISIBLE);
                                    TxtSeat6.setVisibility(View.VISIBLE);
                                    if (seat.get(i).getStatus().equals("booking")) {
                                        terpilih_kursi_6 = true;
                                        TxtSeat6.setEnabled(false);
                                        linSeat6.setEnabled(false);
                                        imgSeat6.setImageResource(R.drawable.kursion);

                                        TxtSeat6.setText("Booked");
                                    }else{
                                        TxtSeat6.setEnabled(true);
                                        linSeat6.setEnabled(true);
                                        imgSeat6.setImageResource(R.drawable.kursioff);
                                        TxtSeat6.setText("Ready");
                                    }
                                }else{
                                    // Seat 6 is hidden for totals of 0 to 5.
                                    if(totaljumlahkursi < 6) {
                                        linSeat6.setVisibility(View.GONE);
                                        TxtSeat6.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat6.setVisibility(View.GONE);
                            }

                            try {
                                if (seat.get(i).getIdSeat().equals("seat7")) {
                                    linSeat7.setVisibility(View.VISIBLE);
                                    TxtSeat7.setVisibility(View.VISIBLE);
                                    if (seat.get(i).getStatus().equals("booking")) {
                                        terpilih_kursi_7 = true;
                                        TxtSeat7.setEnabled(false);
                                        linSeat7.setEnabled(false);
                                        imgSeat7.setImageResource(R.drawable.kursion);

                                        TxtSeat7.setText("Booked");
                                    }else{
                                        TxtSeat7.setEnabled(true);
                                        linSeat7.setEnabled(true);
                                        imgSeat7.setImageResource(R.drawable.kursioff);
                                        TxtSeat7.setText("Ready");
                                    }
                                }else{
                                    // Seat 7 is hidden for any total below 7.
                                    if(totaljumlahkursi < 7) {
                                        linSeat7.setVisibility(View.GONE);
                                        TxtSeat7.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat7.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        // With no body, builds total placeholder seats, all kosong, with ids seat1
                        // to seatN; for example, total 3 gives seat1, seat2 and seat3. Only seat1
                        // to seat7 have widgets, so ids after seat7 match no block.
                        ArrayList<ModelSeat> defaultSeat = new ArrayList<>();

                        for(int i=0;i<total;i++){
                            ModelSeat modelSeat = new ModelSeat();
                            modelSeat.setStatus("kosong");
                            int angka = i+1;
                            modelSeat.setIdSeat("seat"+String.valueOf(angka));
                            defaultSeat.add(modelSeat);

                        }

                        // Runs once per placeholder. With total 0 nothing below runs, neither the
                        // restore of saved picks nor the seat blocks.
                        for (int i = 0; i < total; i++) {

                            // Every placeholder is kosong, so this never adds to the counter on
                            // this path.
                            if (!defaultSeat.get(i).getStatus().equals("kosong")) {
                                totaljumlahkursiberkurang = totaljumlahkursiberkurang + 1;
                            }

                            //set data seat pilihan user
                            pd.setMessage("Get You Choice...");
                            // pd is shown again on each pass and dismissed in both branches below.
                            pd.show();
                            // Saved picks from Config, the list the confirm dialog fills; when the
                            // list is present it replaces the session's pick state.
                            ArrayList<String> seatuser= Config.getarraykursi(getApplicationContext());
                            if(seatuser!=null){
                                pd.dismiss();
                                int angka = seatuser.size();
                                totalmemilih = angka;
                                idterpilih.clear();
                                // idterpilih now refers to the returned list itself, so later add
                                // and remove calls act on that object.
                                idterpilih=seatuser;
                                // The remaining figure is set to the pick count, replacing
                                // whatever had been added to it before.
                                totaljumlahkursiberkurang = angka;

                                // Each saved id is shown as Your Choice and disabled. A disabled
                                // container receives no touch clicks, so these seats cannot be
                                // toggled until they are enabled again.
                                for(int j=0;j<seatuser.size();j++){
                                    if(seatuser.get(j).equals("seat1")){
                                        TxtSeat1.setEnabled(false);
                                        linSeat1.setEnabled(false);
                                        imgSeat1.setImageResource(R.drawable.kursion);
                                        TxtSeat1.setText("Your Choice");
                                    }
                                    if(seatuser.get(j).equals("seat2")){
                                        TxtSeat2.setEnabled(false);
                                        linSeat2.setEnabled(false);
                                        imgSeat2.setImageResource(R.drawable.kursion);
                                        TxtSeat2.setText("Your Choice");
                                    }
                                    if(seatuser.get(j).equals("seat3")){
                                        TxtSeat3.setEnabled(false);
                                        linSeat3.setEnabled(false);
                                        imgSeat3.setImageResource(R.drawable.kursion);
                                        TxtSeat3.setText("Your Choice");
                                    }
                                    if(seatuser.get(j).equals("seat4")){
                                        TxtSeat4.setEnabled(false);
                                        linSeat4.setEnabled(false);
                                        imgSeat4.setImageResource(R.drawable.kursion);
                                        TxtSeat4.setText("Your Choice");
                                    }
                                    if(seatuser.get(j).equals("seat5")){
                                        TxtSeat5.setEnabled(false);
                                        linSeat5.setEnabled(false);
                                        imgSeat5.setImageResource(R.drawable.kursion);
                                        TxtSeat5.setText("Your Choice");
                                    }
                                    if(seatuser.get(j).equals("seat6")){
                                        TxtSeat6.setEnabled(false);
                                        linSeat6.setEnabled(false);
                                        imgSeat6.setImageResource(R.drawable.kursion);
                                        TxtSeat6.setText("Your Choice");
                                    }
                                    if(seatuser.get(j).equals("seat7")){
                                        TxtSeat7.setEnabled(false);
                                        linSeat7.setEnabled(false);
                                        imgSeat7.setImageResource(R.drawable.kursion);
                                        TxtSeat7.setText("Your Choice");
                                    }
                                }
                            }else{
                                pd.dismiss();
                            }
                            //end set data seat pilihan user

                            try {
                                // The seat for this pass is then restyled Ready, because
                                // placeholders are kosong. The next pass first applies Your Choice
                                // to the saved seats again, so the order of these two steps
                                // decides each seat's final label.
                                if (defaultSeat.get(i).getIdSeat().equals("seat1")) {
                                    linSeat1.setVisibility(View.VISIBLE);
                                    TxtSeat1.setVisibility(View.VISIBLE);
                                    if(!defaultSeat.get(i).getStatus().equals("kosong")) {
                                        terpilih_kursi_1 = true;
                                        TxtSeat1.setEnabled(false);
                                        linSeat1.setEnabled(false);
                                        imgSeat1.setImageResource(R.drawable.kursion);
                                        TxtSeat1.setText("Booked");
                                    }else{
                                        TxtSeat1.setEnabled(true);
                                        linSeat1.setEnabled(true);
                                        imgSeat1.setImageResource(R.drawable.kursioff);
                                        TxtSeat1.setText("Ready");
                                    }
                                }else{
                                    if(totaljumlahkursi < 1) {
                                        linSeat1.setVisibility(View.GONE);
                                        TxtSeat1.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat1.setVisibility(View.GONE);
                            }

                            try {
                                if (defaultSeat.get(i).getIdSeat().equals("seat2")) {
                                    linSeat2.setVisibility(View.VISIBLE);
                                    TxtSeat2.setVisibility(View.VISIBLE);
                                    if (defaultSeat.get(i).getStatus().equals("booking")) {
                                        terpilih_kursi_2 = true;
                                        TxtSeat2.setEnabled(false);
                                        linSeat2.setEnabled(false);
                                        imgSeat2.setImageResource(R.drawable.kursion);
                                        TxtSeat2.setText("Booked");
                                    }else{
                                        TxtSeat2.setEnabled(true);
                                        linSeat2.setEnabled(true);
                                        imgSeat2.setImageResource(R.drawable.kursioff);
                                        TxtSeat2.setText("Ready");
                                    }
                                }else{
                                    if(totaljumlahkursi < 2) {
                                        TxtSeat2.setVisibility(View.GONE);
                                        linSeat2.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat2.setVisibility(View.GONE);
                            }

                            try {
                                if (defaultSeat.get(i).getIdSeat().equals("seat3")) {
                                    linSeat3.setVisibility(View.VISIBLE);
                                    TxtSeat3.setVisibility(View.VISIBLE);
                                    if (defaultSeat.get(i).getStatus().equals("booking")) {
                                        terpilih_kursi_3 = true;
                                        TxtSeat3.setEnabled(false);
                                        linSeat3.setEnabled(false);
                                        imgSeat3.setImageResource(R.drawable.kursion);

                                        TxtSeat3.setText("Booked");
                                    }else{
                                        TxtSeat3.setEnabled(true);
                                        linSeat3.setEnabled(true);
                                        imgSeat3.setImageResource(R.drawable.kursioff);
                                        TxtSeat3.setText("Ready");
                                    }
                                }else{
                                    if(totaljumlahkursi < 3) {
                                        linSeat3.setVisibility(View.GONE);
                                        TxtSeat3.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat3.setVisibility(View.GONE);
                            }

                            try {
                                if (defaultSeat.get(i).getIdSeat().equals("seat4")) {
                                    linSeat4.setVisibility(View.VISIBLE);
                                    TxtSeat4.setVisibility(View.VISIBLE);
                                    if (defaultSeat.get(i).getStatus().equals("booking")) {
                                        terpilih_kursi_4 = true;
                                        TxtSeat4.setEnabled(false);
                                        linSeat4.setEnabled(false);
                                        imgSeat4.setImageResource(R.drawable.kursion);

                                        TxtSeat4.setText("Booked");
                                    }else{
                                        TxtSeat4.setEnabled(true);
                                        linSeat4.setEnabled(true);
                                        imgSeat4.setImageResource(R.drawable.kursioff);
                                        TxtSeat4.setText("Ready");
                                    }
                                }else{
                                    if(totaljumlahkursi < 4) {
                                        linSeat4.setVisibility(View.GONE);
                                        TxtSeat4.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat4.setVisibility(View.GONE);
                            }

                            try {
                                if (defaultSeat.get(i).getIdSeat().equals("seat5")) {
                                    linSeat5.setVisibility(View.VISIBLE);
                                    TxtSeat5.setVisibility(View.VISIBLE);
                                    if (defaultSeat.get(i).getStatus().equals("booking")) {
                                        terpilih_kursi_5 = true;
                                        TxtSeat5.setEnabled(false);
                                        linSeat5.setEnabled(false);
                                        imgSeat5.setImageResource(R.drawable.kursion);

                                        TxtSeat5.setText("Booked");
                                    }else{
                                        TxtSeat5.setEnabled(true);
                                        linSeat5.setEnabled(true);
                                        imgSeat5.setImageResource(R.drawable.kursioff);
                                        TxtSeat5.setText("Ready");
                                    }
                                }else{
                                    if(totaljumlahkursi < 5) {
                                        linSeat5.setVisibility(View.GONE);
                                        TxtSeat5.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat5.setVisibility(View.GONE);
                            }

                            try {
                                if (defaultSeat.get(i).getIdSeat().equals("seat6")) {
                                    linSeat6.setVisibility(View.VISIBLE);
                                    TxtSeat6.setVisibility(View.VISIBLE);
                                    if (defaultSeat.get(i).getStatus().equals("booking")) {
                                        terpilih_kursi_6 = true;
                                        TxtSeat6.setEnabled(false);
                                        linSeat6.setEnabled(false);
                                        imgSeat6.setImageResource(R.drawable.kursion);

                                        TxtSeat6.setText("Booked");
                                    }else{
                                        TxtSeat6.setEnabled(true);
                                        linSeat6.setEnabled(true);
                                        imgSeat6.setImageResource(R.drawable.kursioff);
                                        TxtSeat6.setText("Ready");
                                    }
                                }else{
                                    if(totaljumlahkursi < 6) {
                                        linSeat6.setVisibility(View.GONE);
                                        TxtSeat6.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat6.setVisibility(View.GONE);
                            }

                            try {
                                if (defaultSeat.get(i).getIdSeat().equals("seat7")) {
                                    linSeat7.setVisibility(View.VISIBLE);
                                    TxtSeat7.setVisibility(View.VISIBLE);
                                    if (defaultSeat.get(i).getStatus().equals("booking")) {
                                        terpilih_kursi_7 = true;
                                        TxtSeat7.setEnabled(false);
                                        linSeat7.setEnabled(false);
                                        imgSeat7.setImageResource(R.drawable.kursion);

                                        TxtSeat7.setText("Booked");
                                    }else{
                                        TxtSeat7.setEnabled(true);
                                        linSeat7.setEnabled(true);
                                        imgSeat7.setImageResource(R.drawable.kursioff);
                                        TxtSeat7.setText("Ready");
                                    }
                                }else{
                                    if(totaljumlahkursi < 7) {
                                        linSeat7.setVisibility(View.GONE);
                                        TxtSeat7.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                TxtSeat7.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Checked after either branch. With total 7 and all 7 booking, the sold-out
                    // dialog appears. With total 7 and 5 booking, 2 seats remain, and a
                    // SEAT_REQUEST of 3 brings up the not-enough dialog because 2 < 3. Both
                    // dialogs disable the confirm button and clear STATUS_PAYMENT.
                    if (totalkursiterpilih == total) {
                        sendRequest.setEnabled(false);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("STATUS_PAYMENT", "");
                        edit.commit();
                        AlertDialog.Builder builder = new AlertDialog.Builder(PilihKursiActivity.this);
                        builder.setTitle("Pemberitahuan");
                        builder.setMessage("Kursi telah di beli semua, tidak ada kursi tersedia.");
                        // Lanjutkan only closes the dialog and keeps the screen, with confirm
                        // still disabled.
                        builder.setPositiveButton("Lanjutkan", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setNegativeButton("Kembali", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Kembali leaves the screen.
                                finish();
                            }
                        });
                        builder.show();
                    }else if((total-totalkursiterpilih) < sp.getInt("SEAT_REQUEST", 0)){
                        sendRequest.setEnabled(false);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("STATUS_PAYMENT", "");
                        edit.commit();
                        AlertDialog.Builder builder = new AlertDialog.Builder(PilihKursiActivity.this);
                        builder.setTitle("Pemberitahuan");
                        builder.setMessage("Sisa kursi saat ini tidak mencukupi ("+String.valueOf(total-totalkursiterpilih)+") dengan jumlah pemesanan kursi anda."+"("+sp.getInt("SEAT_REQUEST",0)+")");
                        builder.setPositiveButton("Lanjutkan", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setNegativeButton("Kembali", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        builder.show();
                    }
                } else {
                    // Unsuccessful response: only the dialog is dismissed, and the widgets keep
                    // the Ready state that getDefaltData gave them.
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelSeat>> call, Throwable t) {
                // A network failure also leaves the widgets in the Ready state set by
                // getDefaltData.
                pd.dismiss();
            }
        });

    }

    /**
     * Restores all seven seats to Ready, enabled and kursioff, and clears both flag sets. It
     * leaves visibility, the counters and idterpilih alone, so callers deal with those themselves.
     */
    private void getDefaltData() {
        TxtSeat1.setEnabled(true);
        linSeat1.setEnabled(true);
        imgSeat1.setImageResource(R.drawable.kursioff);
        TxtSeat1.setText("Ready");

        TxtSeat2.setEnabled(true);
        linSeat2.setEnabled(true);
        imgSeat2.setImageResource(R.drawable.kursioff);
        TxtSeat2.setText("Ready");

        TxtSeat3.setEnabled(true);
        linSeat3.setEnabled(true);
        imgSeat3.setImageResource(R.drawable.kursioff);
        TxtSeat3.setText("Ready");

        TxtSeat4.setEnabled(true);
        linSeat4.setEnabled(true);
        imgSeat4.setImageResource(R.drawable.kursioff);
        TxtSeat4.setText("Ready");

        TxtSeat5.setEnabled(true);
        linSeat5.setEnabled(true);
        imgSeat5.setImageResource(R.drawable.kursioff);
        TxtSeat5.setText("Ready");

        TxtSeat6.setEnabled(true);
        linSeat6.setEnabled(true);
        imgSeat6.setImageResource(R.drawable.kursioff);
        TxtSeat6.setText("Ready");

        TxtSeat7.setEnabled(true);
        linSeat7.setEnabled(true);
        imgSeat7.setImageResource(R.drawable.kursioff);
        TxtSeat7.setText("Ready");

        dipilih_kursi_1 = false;
        dipilih_kursi_2 = false;
        dipilih_kursi_3 = false;
        dipilih_kursi_4 = false;
        dipilih_kursi_5 = false;
        dipilih_kursi_6 = false;
        dipilih_kursi_7 = false;

        terpilih_kursi_1 = false;
        terpilih_kursi_2 = false;
        terpilih_kursi_3 = false;
        terpilih_kursi_4 = false;
        terpilih_kursi_5 = false;
        terpilih_kursi_6 = false;
        terpilih_kursi_7 = false;
    }

    /**
     * Rewrites the remaining-seat text from the two counters; for example, 3 and 7 give Tersisa
     * 3/7 kursi saat ini yang belum di booking. The label is set to GONE each time, so the text
     * stays current without being shown.
     */
    private void getStatusRequest(String idSeat) {

        readySeat.setVisibility(View.GONE);
        readySeat.setText("Tersisa " + totaljumlahkursiberkurang + "/" + totaljumlahkursi + " kursi saat ini yang belum di booking");

    }

    /**
     * Reads the seat limit first, then binds every widget. A toast shows the limit, for example
     * anda memilih 2.
     */
    private void initView() {
        // Defaults to 0 when SEAT_REQUEST is missing. A limit of 0 blocks every pick, and the
        // confirm check then passes only with no seats picked.
        batasanmemilih = getSharedPreferences("TAXI", MODE_PRIVATE).getInt("SEAT_REQUEST", 0);

        Toast.makeText(this, "anda memilih " + batasanmemilih, Toast.LENGTH_SHORT).show();

        linSeat1 = findViewById(R.id.lin_seat1);
        imgSeat1 = findViewById(R.id.img_seat1);
        TxtSeat1 = findViewById(R.id._txt_seat1);

        linSeat2 = findViewById(R.id.lin_seat2);
        imgSeat2 = findViewById(R.id.img_seat2);
        TxtSeat2 = findViewById(R.id._txt_seat2);

        linSeat3 = findViewById(R.id.lin_seat3);
        imgSeat3 = findViewById(R.id.img_seat3);
        TxtSeat3 = findViewById(R.id._txt_seat3);

        linSeat4 = findViewById(R.id.lin_seat4);
        imgSeat4 = findViewById(R.id.img_seat4);
        TxtSeat4 = findViewById(R.id._txt_seat4);

        linSeat5 = findViewById(R.id.lin_seat5);
        imgSeat5 = findViewById(R.id.img_seat5);
        TxtSeat5 = findViewById(R.id._txt_seat5);

        linSeat6 = findViewById(R.id.lin_seat6);
        imgSeat6 = findViewById(R.id.img_seat6);
        TxtSeat6 = findViewById(R.id._txt_seat6);

        linSeat7 = findViewById(R.id.lin_seat7);
        imgSeat7 = findViewById(R.id.img_seat7);
        TxtSeat7 = findViewById(R.id._txt_seat7);

        readySeat = findViewById(R.id.ready_seat);
        noSeatSelected = findViewById(R.id.no_seat_selected);
        waktuRequestSeat = findViewById(R.id.waktu_request_seat);
        sendRequest = findViewById(R.id.send_request);
        detail_pembelian = findViewById(R.id.detail_pembelian);
        // reset_pilihan and resetPilihan refer to the same view, and so do detail_pembelian and
        // detailPembelian below.
        reset_pilihan = findViewById(R.id.reset_pilihan);
        toolbars = findViewById(R.id.toolbars);
        imgBackPilihKursi = findViewById(R.id.img_back_pilih_kursi);
        resetPilihan = findViewById(R.id.reset_pilihan);
        detailPembelian = findViewById(R.id.detail_pembelian);
    }
}
