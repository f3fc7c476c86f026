/*
 * Transport choice menu. The taxi row clears two saved address strings before opening
 * CariTaksiActivity, the online-taxi row opens CarMainMapsActivity, and the travel row only shows
 * a coming-soon dialog. Back, from the arrow or the system button, returns to HomeActivity as the
 * root of a new task.
 */
package id.can.web.bos_mobile.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import id.can.web.bos_mobile.Activity.taksiluarkota.CariTaksiActivity;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.car.CarMainMapsActivity;

public class PilihMobilActivity extends AppCompatActivity {

    private LinearLayout linearHomeTaxi,linearHomeTaxiOnline,linearHomeTravel;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_mobil);
        getSupportActionBar().hide();
        initView();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through the overridden onBackPressed, so it also restarts
                // HomeActivity as a new task.
                onBackPressed();
            }
        });

        linearHomeTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dia = new AlertDialog.Builder(PilihMobilActivity.this);
                dia.setMessage("Akan segera hadir");
                dia.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dia.show();
            }
        });
        linearHomeTaxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences preferences = getSharedPreferences("TAXI", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // The keys are set to "" rather than removed, and commit() writes synchronously
                // before the next screen starts, so CariTaksiActivity reads empty values, not
                // earlier addresses.
                editor.putString("SHARED_AWAL_LENGKAP","");
                editor.putString("SHARED_TUJUAN_LENGKAP","");
                editor.commit();
                startActivity(new Intent(getApplicationContext(), CariTaksiActivity.class));
            }
        });

        linearHomeTaxiOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), CarMainMapsActivity.class));
            }
        });

    }

    private void initView() {
        linearHomeTaxi =findViewById(R.id.linear_home_taxi);
        linearHomeTaxiOnline =findViewById(R.id.linear_home_taxi_online);
        linearHomeTravel =findViewById(R.id.linear_home_travel);
        imgBack =findViewById(R.id.img_back);
    }

    /**
     * super.onBackPressed() finishes this screen; NEW_TASK with CLEAR_TASK then clears the
     * existing task, so HomeActivity becomes its only screen and Back from it does not return
     * here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this,HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
