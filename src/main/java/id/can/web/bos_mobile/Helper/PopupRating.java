/*
 * Builds a two-step dialog asking the user to rate the app and shows it only until the user agrees
 * to rate. In step one the user must give a star rating above zero before pressing continue. Step
 * two asks whether to open the store listing. Choosing yes saves a flag in the "TAXI" preferences,
 * so later constructions never show the dialog. Constructing an instance is the whole API.
 */
package id.can.web.bos_mobile.Helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import id.can.web.bos_mobile.R;

public class PopupRating {


    private Activity activity_saatini;
    private RatingBar aksirb;
    private TextView aksiiya, aksitidak,tvpesan;
    /**
     * False while the star-rating step is shown; set to true once the dialog switches to the store
     * prompt.
     */
    boolean tampilkedua = false;

    SharedPreferences sp;

    public PopupRating(final Activity context) {

        sp = context.getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        activity_saatini = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity_saatini);
        View view = activity_saatini.getLayoutInflater().inflate(R.layout.dialog_ratingapp, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        aksiiya = view.findViewById(R.id.dialogratingapp_tv_aksiiya);
        aksitidak = view.findViewById(R.id.dialogratingapp_tv_aksitidak);
        tvpesan = view.findViewById(R.id.dialogratingapp_tv_pesan);
        aksirb = view.findViewById(R.id.dialogratingapp_ratbar_1);

        // The field is still false here, so the no button is hidden and the yes button reads as
        // continue.
        if(!tampilkedua){
            aksitidak.setVisibility(View.GONE);
            aksiiya.setText(activity_saatini.getString(R.string.lanjutkan));
        }

        // Cancelling does not save the flag, so the dialog appears again the next time it is
        // constructed.
        aksitidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        aksiiya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!tampilkedua){
                    // A zero rating keeps the first step and shows a toast. The chosen rating is
                    // only used for this check and is never stored.
                    if(aksirb.getRating()  >  0){
                        tampilkedua = true;
                        aksitidak.setVisibility(View.VISIBLE);
                        aksiiya.setText(activity_saatini.getString(R.string.iya));
                        aksirb.setVisibility(View.GONE);
                        tvpesan.setText(activity_saatini.getString(R.string.berbagi_pengalaman));
                    }else{
                        Config.customToast(activity_saatini,"Silahkan masukan rating");
                    }
                }else {
                    // commit writes synchronously, so the flag is saved before control leaves for
                    // the store.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(Config.tampilkanpopupratingapp,true);
                    editor.commit();

                    String appPackageName = activity_saatini.getPackageName();
                    try {
                        // The market: URI opens the Play Store app. When no activity handles it,
                        // the web listing is opened instead.
                        activity_saatini.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        activity_saatini.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    dialog.cancel();
                }

            }
        });

        // The dialog is always built, but it is shown only while the flag is unset.
        if (!sp.getBoolean(Config.tampilkanpopupratingapp,false)){
            dialog.show();
        }




    }


}
