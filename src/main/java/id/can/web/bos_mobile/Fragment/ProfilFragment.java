/*
 * Shows the signed-in user's profile from the "TAXI" shared preferences and lets them change the
 * avatar, open the edit screen or log out. onCreateView binds the views through initView, connects
 * a Google API client, attaches the click listeners and fills the views through loaddata, and
 * onResume calls loaddata again on every return. A gallery pick comes back through
 * onActivityResult to EasyImage, which stores the file in imageFile and calls upload_photo; on
 * success the returned image name is saved as FOTO and the views are redrawn. Logout posts the
 * username to the server and, if the server accepts it, clears the session through Config and
 * closes the hosting activity.
 */
package id.can.web.bos_mobile.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import de.hdodenhof.circleimageview.CircleImageView;

import id.can.web.bos_mobile.Activity.ActivityEditProfil;
import id.can.web.bos_mobile.BroadCastService;
import id.can.web.bos_mobile.Helper.Config;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ApiServiceServer;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilFragment extends Fragment {
    private Toolbar fastool;

    private ImageView edit_img_profil,img_edit_profil;
    private CircleImageView iv_avatar_profil;
    private TextView tv_username_profil, edt_nama_lengkap,edt_email ,edt_notlp,edt_kel;
    private String linkAvatar;
    private TextView tv_logout;
    private ImageView back_editprofile;
    SharedPreferences sharedPreferences;
    private TextView saldo;
    GoogleApiClient googleApiClient;
    Uri cameraImageUri;
    File imageFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first in onCreateView, before the logout listener below can reach LoginManager.
        FacebookSdk.sdkInitialize(getActivity());

        View rootView = inflater.inflate(R.layout.fragment_profil, container, false);
        // Must run before any listener is attached, because every view field stays null until
        // initView assigns it.
        initView(rootView);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Built up front so the logout handler can sign out Google logins through it. signOut
        // needs a connected client, and connect() is asynchronous, so it is called here.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        googleApiClient.connect();
        // MODE_PRIVATE keeps the file to this app; loaddata and upload_photo read the same "TAXI"
        // file, so keys written elsewhere appear here.
        sharedPreferences = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        edit_img_profil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the fragment rather than the activity sends the picker's result to this
                // fragment's onActivityResult; the 0 comes back as the type argument of the
                // callbacks.
                EasyImage.openGallery(ProfilFragment.this,0);
            }
        });


        loaddata();
        // The logout view is hidden, but its listener is still attached, and performClick
        // triggers it regardless of visibility.
        tv_logout.setVisibility(View.GONE);
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server call is only queued here, so the Facebook or Google sign-out below
                // runs at once, whether or not the server later accepts the logout.
                logoutService();
                // A missing key gives "", which matches neither branch, so only the server logout
                // runs.
                String type = sharedPreferences.getString(Config.SHARED_TYPE_LOGIN, "");
                if (type.equals("fb")) {
                    LoginManager.getInstance().logOut();
                } else if (type.equals("google")) {
                    Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {

                        }
                    });
                }
            }
        });
        img_edit_profil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is expected back; onResume calls loaddata when this fragment shows
                // again, so values stored in the preferences in the meantime are displayed.
                startActivity(new Intent(getActivity(),ActivityEditProfil.class));

            }
        });
        return rootView;
    }

    /**
     * Every value is read with "" as its default, so a missing key shows an empty text rather than
     * failing. Facebook and Google logins show EMAIL as the heading, and any other login type
     * shows USERNAME.
     */
    private void loaddata() {
        linkAvatar = sharedPreferences.getString("FOTO", "");
        String type = sharedPreferences.getString(Config.SHARED_TYPE_LOGIN, "");
        if (type.equals("fb")) {
            tv_username_profil.setText(sharedPreferences.getString("EMAIL", ""));
        } else if (type.equals("google")) {
            tv_username_profil.setText(sharedPreferences.getString("EMAIL", ""));
        } else {
            tv_username_profil.setText(sharedPreferences.getString("USERNAME", ""));
        }

        edt_email.setText(sharedPreferences.getString("EMAIL", ""));
        edt_notlp.setText(sharedPreferences.getString("NOHP", ""));
        // Only "1" and "2" set a label; any other value leaves whatever text edt_kel already had.
        if (sharedPreferences.getString("JENISKELAMIN", "").equals("1")){
            edt_kel.setText("Laki - Laki");
        }else if (sharedPreferences.getString("JENISKELAMIN","").equals("2")){
            edt_kel.setText("Perempuan");
        }
        edt_nama_lengkap.setText(sharedPreferences.getString("NAMALENGKAP", ""));

        // The ic_profil drawable is shown while loading and also replaces the avatar when the load
        // fails.
        Glide.with(getActivity()).load(linkAvatar).apply(RequestOptions.errorOf(R.drawable.ic_profil).placeholder(R.drawable.ic_profil)).into(iv_avatar_profil);

        // The balance is shown exactly as stored, with no number formatting.
        saldo.setText(sharedPreferences.getString("SHARED_SALDO",""));
    }

    /**
     * Sends USERNAME from the preferences; a 2xx answer ends the session locally, any other status
     * only shows a toast and keeps the user logged in.
     */
    private void logoutService() {
        String username = sharedPreferences.getString("USERNAME", "");
        Call<ResponseBody> call = ClientServer.getInstanceRetrofit().postLogout(username);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The answer can arrive after the user left the screen; getActivity() is then null.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // Clears the stored session through Config, removes the stored seat list and
                    // stops BroadCastService before the screen closes.
                    Config.forceLogout(getActivity());
                    Config.removearraykursi(getActivity());
                    getActivity().stopService(new Intent(getActivity(), BroadCastService.class));
                    ArrayList<String> arrayList = Config.getarraykursi(getActivity());
                    if (arrayList != null) {
                        for (int dd = 0; dd < arrayList.size(); dd++) {

                        }
                    }
                    // Closes the activity that hosts this fragment, not only the fragment.
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), "Logout gagal", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // A network failure keeps the session; the user is asked to check the network.
                Toast.makeText(getActivity(), "Periksa kembali jaringan anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to EasyImage, which calls one of the three callbacks below when
        // the result belongs to its picker. A picker error is only printed, and a cancel does
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }

            @Override
            public void onImagePicked(File imagePick, EasyImage.ImageSource source, int type) {
                // The picked image is shown at once as a preview, before the upload has finished.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePick.getPath());
                // imageFile has to be set before upload_photo runs, because upload_photo reads the
                // field rather than taking a parameter.
                imageFile = new File(imagePick.getPath());
                iv_avatar_profil.setImageBitmap(bitmap);
                upload_photo();
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
            }
        });
    }

    /**
     * Sends imageFile as a multipart part named "profile_user", together with USERNAME and TOKEN
     * from the preferences. A failed request or a non-2xx answer is ignored, so the preview from
     * onImagePicked stays on screen although FOTO is not changed.
     */
    private void upload_photo(){
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), this.imageFile);

        MultipartBody.Part body = MultipartBody.Part.createFormData("profile_user", this.imageFile.getName(), requestFile);
        final SharedPreferences sp = getActivity().getSharedPreferences("TAXI", Context.MODE_PRIVATE);
        ApiServiceServer apiServiceServer = ClientServer.getInstanceRetrofit();
        apiServiceServer.upload_edit_photo(sp.getString("USERNAME", ""), sp.getString("TOKEN", ""), body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    JSONObject jsonResponse = null;
                    try {
                        jsonResponse = new JSONObject(response.body().string());
                        // Success is the string "false" in the "error" field; any other value
                        // leaves FOTO unchanged.
                        if (jsonResponse.getString("error").equals("false")) {
                            SharedPreferences.Editor editor = sp.edit();
                            // The stored link is URL_IMAGE_PROFIL followed by the returned name,
                            // so an "image" of "a.jpg" is stored as URL_IMAGE_PROFIL + "a.jpg".
                            editor.putString("FOTO", ClientServer.URL_IMAGE_PROFIL + jsonResponse.getString("image"));
                            // commit writes synchronously, so the loaddata call below already
                            // reads the new FOTO.
                            editor.commit();
                            // The new FOTO is kept even when the user has left the screen meanwhile;
                            // only the views are then not updated.
                            if (getActivity() == null) {
                                return;
                            }
                            Glide.with(getActivity()).load(ClientServer.URL_IMAGE_PROFIL + jsonResponse.getString("image")).into(iv_avatar_profil);

                            loaddata();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void initView(View rootView) {
        fastool = rootView.findViewById(R.id.fastool);
        edit_img_profil = rootView.findViewById(R.id.edit_img_profil);
        img_edit_profil = rootView.findViewById(R.id.img_edit_profil);
        iv_avatar_profil = rootView.findViewById(R.id.iv_avatar_profil);
        tv_username_profil = rootView.findViewById(R.id.tv_username_profil);
        edt_nama_lengkap = rootView.findViewById(R.id.edt_nama_lengkap);
        edt_email = rootView.findViewById(R.id.edt_email);
        edt_notlp = rootView.findViewById(R.id.edt_notlp);
        edt_kel = rootView.findViewById(R.id.edt_kel);
        saldo = rootView.findViewById(R.id.saldo);
        // The logout view is the layout's tv_simpan_editprofil id.
        tv_logout = rootView.findViewById(R.id.tv_simpan_editprofil);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the preferences each time the fragment becomes visible, which also covers the
        // first showing after onCreateView.
        loaddata();
    }
}
