/*
 * Shows the restaurant layout and opens DetailRestoActivity when the card with id card1 is tapped.
 * onCreateView inflates the layout, binds the card through initView and then sets the listener;
 * that order matters because card1 is null until initView runs. The detail screen is started
 * without extras, so it receives nothing about the card that was tapped.
 */
package id.can.web.bos_mobile.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.resto.DetailRestoActivity;

public class RestoranFragment extends Fragment {
    private CardView card1;


    public RestoranFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_restoran, container, false);
        initView(view);
        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DetailRestoActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    private void initView(View v) {
        card1 = v.findViewById(R.id.card1);
    }
}
