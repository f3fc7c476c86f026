/*
 * Lists cancellation reasons as rows and, when a row is tapped, sends that reason to the server to
 * cancel the current order. The tap handler reads the user, token and order code from the "TAXI"
 * preferences and picks the endpoint from the hosting activity's "access" extra: "FOOD" calls
 * batal_resto, and a missing extra calls post_cancel_order with the stored order mode. When the
 * reply's "error" field is "false", stored order state is cleared and the app returns to
 * HomeActivity on a fresh task. Other replies dismiss the progress dialog and show a message.
 */
package id.can.web.bos_mobile.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.can.web.bos_mobile.Activity.HomeActivity;
import id.can.web.bos_mobile.Activity.ridecar.ListKeteranganCancelOrderActivity;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;
import id.can.web.bos_mobile.SQLite.DatabaseAction;
import id.can.web.bos_mobile.SQLite.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterListKeteranganCancel extends RecyclerView.Adapter<AdapterListKeteranganCancel.KotaHolder> {
    /**
     * Reason texts, one per row; the text of the tapped row is sent as the cancellation reason.
     */
    private ArrayList<String> data;
    /**
     * The hosting screen, kept as its concrete type so the click handler can use it as the
     * Context, read its launching intent and finish it.
     */
    ListKeteranganCancelOrderActivity context;

    public AdapterListKeteranganCancel(ArrayList<String> data, ListKeteranganCancelOrderActivity context) {
        this.data = data;
        this.context = context;
    }
    @Override
    public AdapterListKeteranganCancel.KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_keterangancancel,parent,false);
        return new KotaHolder(view);
    }
    @Override
    public void onBindViewHolder(KotaHolder holder, final int position) {
        holder.judul.setText(data.get(position));

        // The listener is rebuilt on every bind and captures this bind's position, so the list
        // must be re-bound after its contents change for a tap to send the right reason.
        holder.divKlik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ProgressDialog pd = new ProgressDialog(context);
                // Cancelable, so the back key can close the dialog, but the request keeps running
                // and its callbacks still act on the activity.
                pd.setCancelable(true);
                pd.setMessage("Membatalkan order...");
                pd.show();
                // This is the same "TAXI" file that method_cleardata_ rewrites.
                SharedPreferences sharedPreferences = context.getSharedPreferences("TAXI",Context.MODE_PRIVATE);
                // Each tap enqueues one asynchronous call; Retrofit on Android delivers the
                // callbacks on the main thread, which is why they can touch the dialog and show
                // toasts directly.
                ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();


                // Checked for null first so equals is never called on a missing extra; with no
                // extra the post_cancel_order endpoint below is used.
                if(context.getIntent().getStringExtra("access") != null){
                    if(context.getIntent().getStringExtra("access").equals("FOOD")){

                        // Preference values default to an empty string, so a missing username,
                        // token or order code is sent as "" rather than failing locally.
                        apiServiceServer.batal_resto(sharedPreferences.getString("USERNAME",""),sharedPreferences.getString("TOKEN",""),sharedPreferences.getString("kode_order",""),data.get(position)).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // isSuccessful covers HTTP 2xx replies. Reading the body can throw
                                // IOException, and a missing "error" key throws JSONException;
                                // both are caught below.
                                if(response.isSuccessful()){
                                    try {
                                        JSONObject object = new JSONObject(response.body().string());
                                        // getString coerces values, so both a JSON false and the
                                        // string "false" take the success path; any other value
                                        // shows the server's msg field.
                                        if(object.getString("error").equals("false")){
                                            // Order state is reset through Config first, then
                                            // local SQLite rows go through hapus_semua_data_sqlite
                                            // and this adapter's own reset runs, all before
                                            // leaving the screen.
                                            Config.method_cleardata_(context);
                                            pd.dismiss();
                                            Config.customToast(context, "Pembatalan order berhasil");
                                            DatabaseHelper dbHelper = new DatabaseHelper(context);
                                            DatabaseAction databaseAction = new DatabaseAction();
                                            SQLiteDatabase db = dbHelper.getReadableDatabase();
                                            databaseAction.hapus_semua_data_sqlite(db);
                                            method_cleardata_();
                                            Intent intent = new Intent(context, HomeActivity.class);
                                            // NEW_TASK with CLEAR_TASK drops the existing task so
                                            // Back cannot return to the order screens; NO_HISTORY
                                            // keeps HomeActivity out of the back stack once the
                                            // user leaves it.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            context.startActivity(intent);
                                            context.finish();
                                        }else{
                                            pd.dismiss();
                                            Config.customToast(context, object.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    pd.dismiss();
                                    Config.customToast(context, context.getString(R.string.error_get_data));
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                pd.dismiss();
                                Config.customToast(context, context.getString(R.string.error_get_data));
                            }
                        });

                    }
                }else {

                    // Unlike the food path, this request also sends the stored order_mode, and on
                    // success only Config's reset runs before going home.
                    apiServiceServer.post_cancel_order(sharedPreferences.getString("USERNAME", ""), sharedPreferences.getString("TOKEN", ""), sharedPreferences.getString("kode_order", ""), sharedPreferences.getString("order_mode", ""), data.get(position))
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject object = new JSONObject(response.body().string());
                                            if (object.getString("error").equals("false")) {
                                                Config.method_cleardata_(context);
                                                pd.dismiss();
                                                Config.customToast(context, "Pembatalan order berhasil");

                                                Intent intent = new Intent(context, HomeActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                context.startActivity(intent);

                                            } else {
                                                pd.dismiss();
                                                Config.customToast(context, object.getString("msg"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        pd.dismiss();
                                        Config.customToast(context, context.getString(R.string.error_get_data));
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    pd.dismiss();
                                    Config.customToast(context, context.getString(R.string.error_get_data));
                                }
                            });
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's text and its clickable container; both ids must exist in
     * row_keterangancancel or binding fails on a null view.
     */
    public class KotaHolder extends RecyclerView.ViewHolder{
        public TextView judul;
        public LinearLayout divKlik;

        public KotaHolder(View itemView) {
            super(itemView);
            judul = itemView.findViewById(R.id.row_keterangan);
            divKlik = itemView.findViewById(R.id.divKlik);
        }
    }

    /**
     * Resets the stored order so none appears active: flags become false, texts become empty and
     * the price becomes 0. It opens "TAXI" itself, so it does not depend on any bound row.
     */
    public void method_cleardata_() {

        SharedPreferences sp = context.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean("status_order", false);
        editor.putString("status_perjalanan_driver","");

        editor.putString("jarak_order", "");
        editor.putString("alamat_awal_order", "");
        editor.putString("alamat_tujuan_order", "");
        // The concatenation makes these stored keys end in a literal ".0", for example
        // "lat_awal_order.0".
        editor.putString("lat_awal_order"+".0", "");
        editor.putString("long_awal_order"+".0", "");
        editor.putString("lat_tujuan_order"+".0", "");
        editor.putString("long_tujuan_order"+".0", "");
        editor.putInt("harga_order", 0);
        editor.putString("metode_bayar_order", "");
        editor.putString("catatan_order", "");
        editor.putString("kode_promo_order", "");
        editor.putString("potongan_order", "");
        editor.putBoolean("mencarikan_driver_order", false);
        editor.putString("avatar_driver_order", "");
        editor.putString("nama_driver_order", "");
        editor.putString("nopol_driver_order", "");
        editor.putString("kode_order", "");

        // commit writes synchronously before returning, so the reset is stored before the caller
        // starts HomeActivity.
        editor.commit();
    }
}
