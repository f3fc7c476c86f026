// Stand-in for EasyImage (1.x API): opens the platform camera or gallery for a result and turns
// the result into a file in the app's cache dir (cacheDir/EasyImage/). The caller's "type" and
// the pending camera file are kept in the app's SharedPreferences, so they survive recreation.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    /** Request codes of this stand-in; below 0xFFFF so support fragments may use them. */
    static final int REQUEST_CAMERA = 0x7E01;
    static final int REQUEST_GALLERY = 0x7E02;

    private static final String TAG = "EasyImage";
    private static final String PREFS = "easyimage_standin";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CAMERA_FILE = "camera_file";
    private static final String FOLDER = "EasyImage";

    private EasyImage() {
    }

    public static void openCamera(Activity activity, int type) {
        activity.startActivityForResult(cameraIntent(activity, type), REQUEST_CAMERA);
    }

    public static void openGallery(Activity activity, int type) {
        activity.startActivityForResult(galleryIntent(activity, type), REQUEST_GALLERY);
    }

    public static void openGallery(Fragment fragment, int type) {
        fragment.startActivityForResult(galleryIntent(fragment.requireContext(), type), REQUEST_GALLERY);
    }

    private static Intent cameraIntent(Context context, int type) {
        File photo = null;
        try {
            photo = newCacheFile(context, "camera_", ".jpg");
        } catch (IOException e) {
            Log.w(TAG, "no file for the camera; its thumbnail will be used", e);
        }
        prefs(context).edit()
                .putInt(KEY_TYPE, type)
                .putString(KEY_CAMERA_FILE, photo != null ? photo.getAbsolutePath() : null)
                .apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (photo != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    private static Intent galleryIntent(Context context, int type) {
        prefs(context).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /** Handles only this stand-in's request codes; other results are left alone. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        ImageSource source = requestCode == REQUEST_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY;
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        File picked;
        try {
            picked = source == ImageSource.CAMERA ? takeCameraFile(activity, data) : copyFromGallery(activity, data);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
            return;
        }
        callbacks.onImagePicked(picked, source, type);
    }

    /** The file the last camera request was to write to, if it still exists. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_CAMERA_FILE, null);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    private static File takeCameraFile(Context context, Intent data) throws IOException {
        String path = prefs(context).getString(KEY_CAMERA_FILE, null);
        File file = path != null ? new File(path) : newCacheFile(context, "camera_", ".jpg");
        if (!file.exists() || file.length() == 0) {
            // the camera wrote nothing to EXTRA_OUTPUT; fall back to the thumbnail it returned
            Bitmap thumbnail = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
            if (thumbnail == null) {
                throw new IOException("The camera returned no picture");
            }
            OutputStream out = new FileOutputStream(file);
            try {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        }
        prefs(context).edit().remove(KEY_CAMERA_FILE).apply();
        return file;
    }

    private static File copyFromGallery(Context context, Intent data) throws IOException {
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            throw new IOException("The gallery returned no picture");
        }
        ContentResolver resolver = context.getContentResolver();
        String extension = null;
        String mimeType = resolver.getType(uri);
        if (mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
        if (extension == null || extension.isEmpty()) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        File file = newCacheFile(context, "gallery_", "." + (extension != null && !extension.isEmpty() ? extension : "jpg"));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            file.delete();
            throw new FileNotFoundException("Cannot read " + uri);
        }
        boolean copied = false;
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
            copied = true;
        } finally {
            in.close();
            if (!copied) {
                file.delete();
            }
        }
        return file;
    }

    private static File newCacheFile(Context context, String prefix, String suffix) throws IOException {
        File folder = new File(context.getCacheDir(), FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        return File.createTempFile(prefix, suffix, folder);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
