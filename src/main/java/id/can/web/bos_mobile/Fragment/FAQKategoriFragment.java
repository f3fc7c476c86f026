/*
 * Builds a fixed, locally defined list of five FAQ categories and shows it in a vertical
 * RecyclerView through AdapterKategoriFAQ, with no network request. Each entry carries a string
 * id, a title read from string resources and a drawable. The order in which entries are added is
 * the order they are handed to the adapter.
 */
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

public class FAQKategoriFragment extends Fragment {
    private ArrayList<ModelkategoriFaq> arraykategoriraq;
    private RecyclerView recFaq;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kategori_faq, container, false);
        initView(view);
        Config.cekValidToken(getActivity());
        // A new list is built on every onCreateView, so recreating the view does not add duplicate
        // entries.
        arraykategoriraq = new ArrayList<>();
        ModelkategoriFaq taxi = new ModelkategoriFaq();
        // The id strings are the per-entry keys passed to AdapterKategoriFAQ, so changing them
        // changes what that adapter receives.
        taxi.setId("taxi");
        taxi.setJudul(getContext().getString(R.string.bos_travel_faq));
        // The first two entries use the same drawable and differ only in id and title.
        taxi.setImg(R.drawable.car);
        arraykategoriraq.add(taxi);

        ModelkategoriFaq car = new ModelkategoriFaq();
        car.setId("car");
        car.setJudul(getContext().getString(R.string.bos_car_faq));
        car.setImg(R.drawable.car);
        arraykategoriraq.add(car);

        ModelkategoriFaq ride = new ModelkategoriFaq();
        ride.setId("ride");
        ride.setJudul(getContext().getString(R.string.bos_ride_faq));
        ride.setImg(R.drawable.ride);
        arraykategoriraq.add(ride);

        ModelkategoriFaq food = new ModelkategoriFaq();
        food.setId("food");
        food.setJudul(getContext().getString(R.string.bos_food_faq));
        food.setImg(R.drawable.food);
        arraykategoriraq.add(food);

        ModelkategoriFaq kontak = new ModelkategoriFaq();
        kontak.setId("kontak");
        kontak.setJudul(getContext().getString(R.string.bos_kotak_saya_faq));
        kontak.setImg(R.drawable.contactus);
        arraykategoriraq.add(kontak);

        // The adapter is set synchronously, so the list is complete as soon as the view is
        // returned.
        recFaq.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        recFaq.setAdapter(new AdapterKategoriFAQ(arraykategoriraq,getActivity()));

        return view;
    }

    private void initView(View view) {
        recFaq = view.findViewById(R.id.rec_kategori_faq);
    }
}
