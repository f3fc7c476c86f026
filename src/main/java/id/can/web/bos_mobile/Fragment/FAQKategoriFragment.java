package id.can.web.bos_mobile.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.can.web.bos_mobile.Adapter.AdapterKategoriFAQ;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.Model.ModelkategoriFaq;
import id.can.web.bos_mobile.R;

import java.util.ArrayList;

/**
 * Shows a fixed list of FAQ categories built locally. No network call is made.
 */
public class FAQKategoriFragment extends Fragment {
    private ArrayList<ModelkategoriFaq> arraykategoriraq;
    private RecyclerView recFaq;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kategori_faq, container, false);
        initView(view);
        Config.cekValidToken(getActivity());
        // A new list is built on every onCreateView, so entries never pile up when the view is
        // recreated.
        arraykategoriraq = new ArrayList<>();
        ModelkategoriFaq model2 = new ModelkategoriFaq();
        // Entries appear in insertion order, and the id string is what the adapter receives. The
        // first two entries share the car drawable.
        model2.setId("taxi");
        // getContext() is non-null here because the fragment is attached during onCreateView.
        model2.setJudul(getContext().getString(R.string.bos_travel_faq));
        model2.setImg(R.drawable.car);
        arraykategoriraq.add(model2);

        ModelkategoriFaq model3 = new ModelkategoriFaq();
        model3.setId("car");
        model3.setJudul(getContext().getString(R.string.bos_car_faq));
        model3.setImg(R.drawable.car);
        arraykategoriraq.add(model3);

        ModelkategoriFaq model4 = new ModelkategoriFaq();
        model4.setId("ride");
        model4.setJudul(getContext().getString(R.string.bos_ride_faq));
        model4.setImg(R.drawable.ride);
        arraykategoriraq.add(model4);

        ModelkategoriFaq model5 = new ModelkategoriFaq();
        model5.setId("food");
        model5.setJudul(getContext().getString(R.string.bos_food_faq));
        model5.setImg(R.drawable.food);
        arraykategoriraq.add(model5);

        ModelkategoriFaq model6 = new ModelkategoriFaq();
        model6.setId("kontak");
        model6.setJudul(getContext().getString(R.string.bos_kotak_saya_faq));
        model6.setImg(R.drawable.contactus);
        arraykategoriraq.add(model6);

        // The adapter is set right away because the data is already complete.
        recFaq.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        recFaq.setAdapter(new AdapterKategoriFAQ(arraykategoriraq,getActivity()));

        return view;
    }

    private void initView(View view) {
        recFaq = view.findViewById(R.id.rec_kategori_faq);
    }
}
