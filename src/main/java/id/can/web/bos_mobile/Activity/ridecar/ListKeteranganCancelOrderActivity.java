/*
 * Screen listing fixed order-cancellation reasons. onCreate binds the views, fills a list with
 * four reason strings from resources, and makes the back icon act like the system back button. It
 * then shows the list in a vertical RecyclerView through AdapterListKeteranganCancel. Any handling
 * of a tapped reason lies with the adapter.
 */
package id.can.web.bos_mobile.Activity.ridecar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import id.can.web.bos_mobile.Adapter.AdapterListKeteranganCancel;
import id.can.web.bos_mobile.R;

import java.util.ArrayList;

public class ListKeteranganCancelOrderActivity extends AppCompatActivity {
    private RecyclerView keterangancancelRecy1;
    ArrayList<String> data = new ArrayList<>();
    private ImageView imgBackPengaturan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_keterangan_cancel_order);
        getSupportActionBar().hide();
        initView();
        // The order of these adds is the order the reasons are handed to the adapter; all of them
        // come from string resources, so they follow the app's locale.
        data.add(getString(R.string.driver_lama));
        data.add(getString(R.string.driver_tidak_menjawab));
        data.add(getString(R.string.tidak_jadi_pulang));
        data.add(getString(R.string.diver_minta_cancel));
        imgBackPengaturan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        keterangancancelRecy1.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        // The adapter receives this list together with the activity as its context.
        AdapterListKeteranganCancel adapterListKeteranganCancel = new AdapterListKeteranganCancel(data,this);
        keterangancancelRecy1.setAdapter(adapterListKeteranganCancel);

    }

    private void initView() {
        keterangancancelRecy1 = findViewById(R.id.keterangancancel_recy_1);
        imgBackPengaturan = findViewById(R.id.img_back_pengaturan);
    }
}
