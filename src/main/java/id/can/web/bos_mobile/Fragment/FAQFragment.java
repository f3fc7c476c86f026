/*
 * Shows a list of FAQ entries fetched from the server. onCreateView inflates the layout, binds the
 * views through initView, calls Config.cekValidToken and then starts getFAQ, whose asynchronous
 * callback fills the RecyclerView. The username and token sent with the request are read from the
 * "TAXI" shared preferences, and a missing key is sent as "".
 */
package id.can.web.bos_mobile.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.can.web.bos_mobile.Adapter.AdapterFAQ;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Model.ModelFAQ;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQFragment extends Fragment {
    private RecyclerView recFaq;
    private ProgressBar progressFaq;
    private TextView statusGetFaq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        // initView must run before getFAQ, because getFAQ and both of its callbacks use the three
        // view fields it assigns.
        initView(view);
        Config.cekValidToken(getActivity());
        getFAQ();
        return view;
    }

    private void getFAQ() {
        // The spinner and the status text stay visible until one of the two callbacks hides them
        // or changes them.
        progressFaq.setVisibility(View.VISIBLE);
        statusGetFaq.setVisibility(View.VISIBLE);
        statusGetFaq.setText("Mengambil data FAQ");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        Call<ArrayList<ModelFAQ>> call = apiServiceServer.getFaq(sharedPreferences.getString("USERNAME",""),sharedPreferences.getString("TOKEN",""),"");
        call.enqueue(new Callback<ArrayList<ModelFAQ>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelFAQ>> call, Response<ArrayList<ModelFAQ>> response) {
                progressFaq.setVisibility(View.GONE);
                statusGetFaq.setVisibility(View.GONE);
                // A non-success status hides both indicators and leaves the list without an
                // adapter, so the screen stays blank with no message.
                if (response.isSuccessful()){
                    // The layout manager and adapter are set only here, once a body has arrived,
                    // and each call builds a fresh adapter.
                    AdapterFAQ adapterFAQ = new AdapterFAQ(response.body(),getActivity());
                    LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recFaq.setLayoutManager(lm);
                    recFaq.setAdapter(adapterFAQ);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModelFAQ>> call, Throwable t) {
                progressFaq.setVisibility(View.GONE);
                // On a network failure, or any exception while handling the response, the spinner
                // goes away but the status line stays visible and switches to an error text.
                statusGetFaq.setVisibility(View.VISIBLE);
                statusGetFaq.setText("Gagal mendapatkan data periksa kembali internet anda");

            }
        });
    }

    private void initView(View view) {
        progressFaq = view.findViewById(R.id.progress_faq);
        statusGetFaq = view.findViewById(R.id.status_get_faq);
        recFaq = view.findViewById(R.id.rec_faq);
    }
}
