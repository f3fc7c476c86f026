/*
 * Loads the order history for the username stored in the "TAXI" shared preferences and shows it as
 * a vertical list. getHistory runs on every onResume and again on each swipe-to-refresh. It sends
 * the username and token, parses the raw JSON body by hand into HistoryOrderModel objects and
 * hands them to a new HistoryOrderAdapter. A non-success HTTP status goes through the same
 * onFailure path as a network error, and the view fields bound in initView are shared by
 * getHistory and its callbacks.
 */
package id.can.web.bos_mobile.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.can.web.bos_mobile.Adapter.HistoryOrderAdapter;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Model.HistoryOrderModel;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FragmentHistoryOrder extends Fragment {
    private RecyclerView rec;
    private ProgressBar progressHistoryOrder;
    private TextView statusHistoryOrder;
    /**
     * Both callbacks call setRefreshing(false) on every path, so the pull spinner stops whether
     * the load succeeds, fails or throws while parsing.
     */
    private SwipeRefreshLayout swipe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_history_order, container, false);
        initView(view);
        // Config.cekValidToken is called before any load is started for this view.
        Config.cekValidToken(getActivity());
        // Only the listener is set here; the first load comes from onResume, which runs after
        // onCreateView has bound the views.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHistory();
            }
        });
        return view;
    }

    /**
     * Each call sends a new request and does not cancel an earlier one, so if a resume and a pull
     * overlap, whichever answer arrives last sets the adapter.
     */
    private void getHistory() {
        SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        // Missing preference keys are sent as "", so the request goes out even when no user data
        // is stored.
        Call<ResponseBody> call = apiServiceServer.getHistoryOrder(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any status other than success (such as an expired session) is handled as a
                // failed request.
                if (response.isSuccessful()) {
                    swipe.setRefreshing(false);
                    progressHistoryOrder.setVisibility(View.GONE);
                    // a notice of an earlier failed load goes; this answer sets its own
                    statusHistoryOrder.setVisibility(View.GONE);
                    // body is declared outside the try so the catch block can parse it a second
                    // time; if the failure happened before the body was read, it still holds its
                    // initial value.
                    String body = "";
                    try {
                        ArrayList<HistoryOrderModel> arrayList = new ArrayList<>();
                        // string() reads the whole body stream, which can be consumed only once, so
                        // the text is kept for the catch block below.
                        body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        // The "error" field is compared as text; JSONObject.getString coerces a
                        // JSON boolean false to the string "false", so either form takes this
                        // branch.
                        if (jsonObject.getString("error").equals("false")){
                            JSONArray payload = jsonObject.getJSONArray("payload");
                            // Any missing key in any item makes getString throw, which abandons
                            // the whole list and jumps to the catch block, so one malformed item
                            // hides every item.
                            for (int i =0;i<payload.length();i++){
                                JSONObject item = payload.getJSONObject(i);
                                JSONObject data = item.getJSONObject("data");
                                HistoryOrderModel datamodel = new HistoryOrderModel();

                                // The trip duration is read from the payload item itself, while
                                // every other field comes from its nested "data" object.
                                String durasi = item.getString("total_jam_perjalan");
                                String TO_ORDER_ID = data.getString("TO_ORDER_ID");
                                String TO_RUTE_ID = data.getString("TO_RUTE_ID");
                                String TO_COST_NIK = data.getString("TO_COST_NIK");
                                String TO_COST_NAMA = data.getString("TO_COST_NAMA");
                                String TO_COST_TELPON = data.getString("TO_COST_TELPON");
                                String TO_COST_EMAIL = data.getString("TO_COST_EMAIL");
                                String TO_COST_ALAMAT = data.getString("TO_COST_ALAMAT");
                                String TO_POSISI_AWAL = data.getString("TO_POSISI_AWAL");
                                String TO_POSISI_SELESAI = data.getString("TO_POSISI_SELESAI");
                                String TO_DRIVER_ID = data.getString("TO_DRIVER_ID");
                                String TO_DRIVER_NAMA = data.getString("TO_DRIVER_NAMA");
                                String TO_ARMADA_ID = data.getString("TO_ARMADA_ID");
                                String TO_ARMADA_NOPOL = data.getString("TO_ARMADA_NOPOL");
                                String TO_ARMADA_NAMA = data.getString("TO_ARMADA_NAMA");
                                String TO_ARMADA_MERK = data.getString("TO_ARMADA_MERK");
                                String TO_KA_ID = data.getString("TO_KA_ID");
                                String TO_KA_NAMA = data.getString("TO_KA_NAMA");
                                String TO_TARIF_AWAL = data.getString("TO_TARIF_AWAL");
                                String TO_KT_NAMA = data.getString("TO_KT_NAMA");
                                String TO_TARIF_AKHIR = data.getString("TO_TARIF_AKHIR");
                                String TO_PROMO = data.getString("TO_PROMO");
                                String TO_PROMO_DISKON = data.getString("TO_PROMO_DISKON");
                                String TO_SUB_TOTAL = data.getString("TO_SUB_TOTAL");
                                String TO_GRAND_TOTAL = data.getString("TO_GRAND_TOTAL");
                                String TO_PAYMENT_BY = data.getString("TO_PAYMENT_BY");
                                String TO_BANK_ASAL = data.getString("TO_BANK_ASAL");
                                String TO_NO_VERIF_TIKET = data.getString("TO_NO_VERIF_TIKET");
                                String TO_STATUS = data.getString("TO_STATUS");
                                String TO_NOTIF_ADMIN = data.getString("TO_NOTIF_ADMIN");
                                String TO_STATUS_NOTIF = data.getString("TO_STATUS_NOTIF");
                                String TO_CREATED_COST= data.getString("TO_CREATED_COST");
                                // The setters only copy each string into the model; their order
                                // has no effect on the result.
                                datamodel.setTOKTNAMA(TO_KT_NAMA);
                                datamodel.setTOKANAMA(TO_KA_NAMA);
                                datamodel.setTOTARIFAWAL(TO_TARIF_AWAL);
                                datamodel.setTOTARIFAKHIR(TO_TARIF_AKHIR);
                                datamodel.setTOPROMO(TO_PROMO);
                                datamodel.setTOPROMODISKON(TO_PROMO_DISKON);
                                datamodel.setTOSUBTOTAL(TO_SUB_TOTAL);
                                datamodel.setTOGRANDTOTAL(TO_GRAND_TOTAL);
                                datamodel.setTOPAYMENTBY(TO_PAYMENT_BY);
                                datamodel.setTOBANKASAL(TO_BANK_ASAL);
                                datamodel.setTOSTATUS(TO_STATUS);
                                datamodel.setTONOVERIFTIKET(TO_NO_VERIF_TIKET);
                                datamodel.setTONOTIFADMIN(TO_NOTIF_ADMIN);
                                datamodel.setTOSTATUSNOTIF(TO_STATUS_NOTIF);
                                datamodel.setTOCREATEDCOST(TO_CREATED_COST);

                                String TO_UPDATED_DRIVER = data.getString("TO_UPDATED_DRIVER");
                                String TO_BOOKING_TGL = data.getString("TO_BOOKING_TGL");
                                String TO_BOOKING_START= data.getString("TO_BOOKING_START");
                                String TO_BOOKING_END = data.getString("TO_BOOKING_END");
                                String TO_BOOKING_KURSI_ID= data.getString("TO_BOOKING_KURSI_ID");
                                String TO_DETAIL_PENUMPANG = data.getString("TO_DETAIL_PENUMPANG");
                                String TO_SYS_CREATED_AT= data.getString("TO_SYS_CREATED_AT");
                                String TO_SYS_UPDATED_AT= data.getString("TO_SYS_UPDATED_AT");
                                String CREATED_AT= data.getString("CREATED_AT");
                                String TR_PRSH_NAMA =  data.getString("TR_PRSH_NAMA");
                                // TO_PAYMENT_BY is read again and passed to setTO_PAYMENT_BY, a
                                // setter separate from setTOPAYMENTBY above, so both model
                                // properties hold the same value.
                                String TO_PAYMENT_BYs = data.getString("TO_PAYMENT_BY");

                                datamodel.setCREATEDAT(CREATED_AT);
                                datamodel.setDurasi(durasi);
                                datamodel.setTOARMADAID(TO_ARMADA_ID);
                                datamodel.setTOARMADAMERK(TO_ARMADA_MERK);
                                datamodel.setTOARMADANAMA(TO_ARMADA_NAMA);
                                datamodel.setTRPRSHNAMA(TR_PRSH_NAMA);
                                datamodel.setTOUPDATEDDRIVER(TO_UPDATED_DRIVER);
                                datamodel.setTOTARIFAWAL(TO_TARIF_AWAL);


                                datamodel.setTOORDERID(TO_ORDER_ID);
                                datamodel.setTORUTEID(TO_RUTE_ID);
                                datamodel.setTOCOSTALAMAT(TO_COST_ALAMAT);
                                datamodel.setTOCOSTEMAIL(TO_COST_EMAIL);
                                datamodel.setTOCOSTNAMA(TO_COST_NAMA);
                                datamodel.setTOCOSTNIK(TO_COST_NIK);
                                datamodel.setTOCOSTTELPON(TO_COST_TELPON);
                                datamodel.setTOPOSISIAWAL(TO_POSISI_AWAL);
                                datamodel.setTOPOSISISELESAI(TO_POSISI_SELESAI);
                                datamodel.setTODRIVERID(TO_DRIVER_ID);
                                datamodel.setTODRIVERNAMA(TO_DRIVER_NAMA);
                                datamodel.setTOARMADANOPOL(TO_ARMADA_NOPOL);
                                datamodel.setTOKAID(TO_KA_ID);
                                datamodel.setTOBOOKINGEND(TO_BOOKING_END);
                                datamodel.setTOBOOKINGKURSIID(TO_BOOKING_KURSI_ID);
                                datamodel.setTOBOOKINGSTART(TO_BOOKING_START);
                                datamodel.setTOBOOKINGTGL(TO_BOOKING_TGL);
                                datamodel.setTODETAILPENUMPANG(TO_DETAIL_PENUMPANG);
                                datamodel.setTOSYSCREATEDAT(TO_SYS_CREATED_AT);
                                datamodel.setTO_PAYMENT_BY(TO_PAYMENT_BYs);
                                arrayList.add(datamodel);
                            }
                        }else {
                            // When error is anything other than "false", the server's msg is shown
                            // and execution still continues to install an adapter over the empty
                            // list, which clears rows left from an earlier load.
                            statusHistoryOrder.setVisibility(View.VISIBLE);
                            statusHistoryOrder.setText(jsonObject.getString("msg"));
                        }
                        // Reached from both branches, so every fully parsed answer replaces the
                        // adapter, whether it holds rows or none.
                        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        rec.setLayoutManager(lm);
                        HistoryOrderAdapter adapter = new HistoryOrderAdapter(arrayList, getActivity());
                        rec.setAdapter(adapter);
                    } catch (Exception e) {
                        // Any exception from reading the body, parsing it or a missing key lands
                        // here, and the adapter is not replaced, so rows from an earlier load stay
                        // on screen.
                        statusHistoryOrder.setVisibility(View.VISIBLE);
                        try {
                            // If the body parses and error is "false", the server's msg is shown;
                            // if error has any other value, the status text keeps whatever it held
                            // before.
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.getString("error").equals("false")){
                                statusHistoryOrder.setText(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // When the body cannot be parsed, or the re-parse hits a missing key,
                            // the message of the first exception is shown instead.
                            statusHistoryOrder.setText(e.getMessage().toString());
                        }

                    }
                } else {
                    // HttpException wraps the unsuccessful response, and calling onFailure
                    // directly keeps the failure display for HTTP errors and network errors in one
                    // place.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failed requests stop the spinner and always show the same fixed text, whatever
                // the cause.
                swipe.setRefreshing(false);
                // Failed requests stop the spinner and always show the same fixed text, whatever
                // the cause.
                progressHistoryOrder.setVisibility(View.GONE);
                statusHistoryOrder.setVisibility(View.VISIBLE);
                statusHistoryOrder.setText("Tidak ada riwayat order");
            }
        });


    }

    @Override
    public void onResume() {
        // super.onResume runs first, then a reload, so the list is fetched on first display and
        // again each time the fragment returns to the foreground.
        super.onResume();
        getHistory();
    }

    private void initView(View view) {
        // All four fields are assigned here and used by getHistory's callbacks, so initView must
        // run before any load.
        rec = view.findViewById(R.id.rc_list_list_history);
        progressHistoryOrder = view.findViewById(R.id.progress_history_order);
        statusHistoryOrder = view.findViewById(R.id.status_history_order);
        swipe = view.findViewById(R.id.swipe);

    }
}
