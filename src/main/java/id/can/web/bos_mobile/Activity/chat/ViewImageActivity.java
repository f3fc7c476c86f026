/*
 * Shows one chat image full-screen in a zoomable PhotoView. The image name comes from the "data"
 * intent extra and is appended to ClientServer.URL_IMAGE_CHAT for Glide to load. Without that
 * extra the activity calls finish().
 */
package id.can.web.bos_mobile.Activity.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

public class ViewImageActivity extends AppCompatActivity {

    private PhotoView aviewimageImgData;
    private ImageView aviewimageImgBack;
    private String sFile = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        getSupportActionBar().hide();

        initView();

        if(getIntent().getStringExtra("data") != null){
            sFile = getIntent().getStringExtra("data");
        }else {
            finish();
        }

        aviewimageImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back arrow takes the same path as the system back button.
                ViewImageActivity.this.onBackPressed();
            }
        });

        Glide
            .with(ViewImageActivity.this)
            .load(ClientServer.URL_IMAGE_CHAT + sFile)
            .into(aviewimageImgData);

    }

    private void initView() {
        aviewimageImgData = findViewById(R.id.aviewimage_img_data);
        aviewimageImgBack = findViewById(R.id.aviewimage_img_back);
    }
}
