/*
 * Lets a signed-in user edit their profile: the form is prefilled from fragment arguments, a tap
 * on the image frame opens a single-photo picker, and the OK button validates the fields before
 * posting them as a multipart form through Retrofit. When a photo has been picked, the inner
 * ImageCompression task first shrinks it to fit 700x700, applies its EXIF rotation and writes a
 * JPEG under the app's external storage folder. Its onPostExecute adds that path to
 * compressedimageList and then calls sendValeserver, which attaches every listed file. Without a
 * picked photo the form is sent at once with text fields only. The user id, role and office id are
 * read from default shared preferences at send time.
 */
package selvimex.git.com.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.ProfileEdit;
import selvimex.git.com.R;
import selvimex.git.com.Utils.AppPermission;
import selvimex.git.com.Utils.StringUtils;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class EditProfileFragment extends Fragment implements View.OnClickListener {
    private EditText edt_name, edt_email, edt_mobile, edt_password, edt_confirmpassword, edt_address;
    private Button btn_ok;
    private ImageView profile_image;
    private FrameLayout frame_image;
    /**
     * Request code handed to the picker and matched in onActivityResult.
     */
    private static final int REQUEST_MEDIA = 100;
    /**
     * imagepath holds the most recently picked photo path and stays null until a pick. idVal,
     * officeid and role are filled from preferences in sendValeserver.
     */
    private String imagepath, idVal, officeid, role, image_profile;
    private SharedPreferences prefs;
    /**
     * imagepathList records picked paths. compressedimageList holds the compressed files to
     * upload; only ImageCompression.onPostExecute adds to it, and sendValeserver reads it.
     */
    ArrayList<String> imagepathList = new ArrayList<>();
    ArrayList<String> compressedimageList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        initializecomponents(root);
        // Arguments are optional; without them the form starts empty and no image is loaded.
        if (getArguments() != null) {
            edt_name.setText(getArguments().getString("name"));
            edt_email.setText(getArguments().getString("email"));
            edt_mobile.setText(getArguments().getString("mobile"));
            edt_address.setText(getArguments().getString("address"));
            image_profile = getArguments().getString("image");
            // The profile image is fetched only when an image URL was passed in.
            if (image_profile != null) {
                Picasso.with(getActivity()).load(image_profile).into(profile_image);
            }
        }
        setuplisteners();
        return root;
    }

    private void setuplisteners() {
        btn_ok.setOnClickListener(this);
        frame_image.setOnClickListener(this);
    }

    private void initializecomponents(View root) {
        edt_name = root.findViewById(R.id.edt_name);
        edt_email = root.findViewById(R.id.edt_email);
        edt_mobile = root.findViewById(R.id.edt_mobile);
        edt_password = root.findViewById(R.id.edt_password);
        edt_confirmpassword = root.findViewById(R.id.edt_confirmpassword);
        edt_address = root.findViewById(R.id.edt_address);
        btn_ok = root.findViewById(R.id.btn_ok);
        profile_image = root.findViewById(R.id.profile_image);
        frame_image = root.findViewById(R.id.frame_image);
    }

    /**
     * Checks run in order and only the first failing field gets an error. For example, a blank
     * email with the 13-character mobile "0123456789012" passes the email check and fails with
     * "Invalid Mobile".
     */
    public boolean valid() {
        boolean isValid = false;
        // The length test comes first, so a blank email is accepted without calling isValidEmail.
        if (edt_email.getText().toString().length() > 0 && !StringUtils.isValidEmail(edt_email.getText().toString().trim())) {
            edt_email.requestFocus();
            edt_email.setError("Invalid Email");
        } else if (edt_mobile.getText().length() > 12) {
            edt_mobile.setError("Invalid Mobile");
        } else if (edt_password.getText().length() == 0 || !edt_password.getText().toString().equals(edt_confirmpassword.getText().toString())) {
            edt_password.setError("Password Missmatch");
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The result of this call is not used; the second call below decides whether the
                // upload goes ahead.
                AppPermission.checkPermission(getActivity(), "storage");
                if (valid()) {
                    if (AppPermission.checkPermission(getActivity(), "storage")) {
                        // A picked image goes through compression, whose onPostExecute then calls
                        // sendValeserver itself; otherwise the form is posted directly.
                        if (imagepath != null && imagepath != "" && imagepath.length() > 0) {
                            // Clearing before the task runs means only the newly compressed file
                            // is attached, not one left from an earlier OK tap.
                            compressedimageList.clear();
                            new ImageCompression(getActivity()).execute(imagepath);
                        } else {
                            sendValeserver(imagepath);
                        }
                    }
                }
                break;
            case R.id.frame_image:
                compressedimageList.clear();
                onPickPhoto();
                break;
        }
    }

    public void onPickPhoto() {
        // Replaces the process VM policy with one that has no detections enabled, which lifts any
        // VM-level StrictMode checks set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The picker is set up for one uncropped photo with a free aspect ratio.
        MediaOptions options = new MediaOptions.Builder()
                .setIsCropped(false)
                .setFixAspectRatio(false)
                .canSelectMultiPhoto(false)
                .build();
        MediaPickerActivity.open(this, REQUEST_MEDIA, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both lists are replaced even when the pick is cancelled, but imagepath keeps its earlier
        // value.
        if (requestCode == REQUEST_MEDIA) {
            imagepathList = new ArrayList<>();
            compressedimageList = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                if (mMediaSelectedList != null) {
                    // addImages clears both lists for each item, so only the last selected item's
                    // path remains; with single selection that is the one photo.
                    for (int i = 0; i < mMediaSelectedList.size(); i++) {
                        MediaItem mediaitem = mMediaSelectedList.get(i);
                        addImages(mediaitem);
                    }
                }
            }
        }
    }

    private void addImages(MediaItem mediaitem) {
        imagepathList.clear();
        compressedimageList.clear();
        // Cropping is off in the picker options, so the origin path is normally used; the cropped
        // branch covers items that do carry a crop URI.
        if (mediaitem.getUriCropped() == null) {
            imagepath = mediaitem.getPathOrigin(getActivity());
            imagepathList.add(imagepath);
            // Shows an 80x80 preview of the picked photo in the profile image view.
            Picasso.with(getActivity()).load(mediaitem.getUriOrigin()).resize(80, 80).into(profile_image);
        } else {
            imagepath = mediaitem.getPathCropped(getActivity());
            imagepathList.add(imagepath);
            Picasso.with(getActivity()).load(mediaitem.getUriCropped()).resize(80, 80).into(profile_image);
        }
    }

    /**
     * Builds a new Retrofit client on each call and posts the form fields plus each file in
     * compressedimageList. The progress dialog stays up until one of the callbacks dismisses it.
     */
    private void sendValeserver(String image_path) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        // Preference values come back null when the keys have never been stored.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        idVal = prefs.getString("userid", null);
        role = prefs.getString("role", null);
        officeid = prefs.getString("office_id", null);
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The base URL ends in a slash, which Retrofit requires for resolving relative endpoint
        // paths.
        Retrofit retro_build = new Retrofit.Builder().baseUrl("https://employee-portal.example/Api/").addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
        RetrofitInterface ri = retro_build.create(RetrofitInterface.class);
        MultipartBody.Builder multi_Part = new MultipartBody.Builder();
        // FORM gives the request the multipart/form-data content type.
        multi_Part.setType(MultipartBody.FORM);
        multi_Part.addFormDataPart("emp_id", idVal);
        multi_Part.addFormDataPart("name", edt_name.getText().toString());
        multi_Part.addFormDataPart("email", edt_email.getText().toString());
        multi_Part.addFormDataPart("mobile", edt_mobile.getText().toString());
        multi_Part.addFormDataPart("address", edt_address.getText().toString());
        multi_Part.addFormDataPart("password", edt_password.getText().toString());
        System.out.println("userid...." + idVal);
        System.out.println("name...." + edt_name.getText().toString());
        System.out.println("email...." + edt_email.getText().toString());
        System.out.println("mobile...." + edt_mobile.getText().toString());
        System.out.println("address...." + edt_address.getText().toString());
        System.out.println("compressed image size..." + compressedimageList.size());
        // Each compressed file becomes its own "file[]" part with its file name; with an empty
        // list only the text parts are sent.
        if (compressedimageList.size() > 0) {
            for (int i = 0; i < compressedimageList.size(); i++) {
                File create_file = new File(compressedimageList.get(i));
                System.out.println("file.........." + create_file);
                RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), create_file);
                multi_Part.addFormDataPart("file[]", create_file.getName(), data);
            }
        }
        Call<ProfileEdit> get_response = ri.uploadMultiFile(multi_Part.build());
        // The call runs asynchronously, and on Android Retrofit delivers these callbacks on the
        // main thread, so views and toasts can be touched directly.
        get_response.enqueue(new Callback<ProfileEdit>() {
            @Override
            public void onResponse(Call<ProfileEdit> call, Response<ProfileEdit> response) {
                // An exception from dismissing, for example once the activity has gone, is
                // swallowed so the callback carries on.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                // Stops before showing toasts when the fragment is no longer attached.
                if (getActivity() == null) {
                    return;
                }
                // A non-2xx response only dismisses the dialog; no message is shown.
                if (response.isSuccessful()) {
                    // Gson maps the response body to ProfileEdit, and its status flag picks the
                    // success or retry message.
                    Boolean ResponseOK = response.body().getStatus();
                    if (ResponseOK) {
                        imagepathList.clear();
                        Toast.makeText(getActivity(), "Successfully Added", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "There is some problem.please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileEdit> call, Throwable t) {
                // On a network failure only the stack trace is printed and the dialog closed.
                t.printStackTrace();
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Inner non-static task so it can reach the fragment's lists and sendValeserver; it takes one
     * image path and yields the compressed file path, or null when decoding fails.
     */
    public class ImageCompression extends AsyncTask<String, Void, String> {
        private Context context;
        /**
         * The compressed image is fitted inside a 700x700 box.
         */
        private static final float maxHeight = 700.0f;
        private static final float maxWidth = 700.0f;
        private ProgressDialog compressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            compressDialog = new ProgressDialog(getActivity());
            compressDialog.setMessage("Image compressing");
            compressDialog.show();
        }

        public ImageCompression(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... strings) {
            // A missing path returns null; onPostExecute then still calls sendValeserver, which
            // posts the form without a file.
            if (strings.length == 0 || strings[0] == null) {
                return null;
            }
            System.out.println("image path..." + strings[0]);
            return compressImage(strings[0]);
        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            compressDialog.dismiss();
            // Skips the upload when the fragment has been detached while compressing.
            if (getActivity() == null) {
                return;
            }
            if (imagePath != null) {
                compressedimageList.add(imagePath);
            }
            sendValeserver(imagePath);
        }

        /**
         * Decodes twice: first bounds only to size the target, then a subsampled bitmap, which is
         * drawn scaled onto an RGB_565 bitmap of exactly the target size, rotated by EXIF and
         * saved as JPEG.
         */
        public String compressImage(String imagePath) {
            Bitmap scaledBitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
            // outHeight.
            options.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);

            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;
            float imgRatio = (float) actualWidth / (float) actualHeight;
            float maxRatio = maxWidth / maxHeight;

            // Fit the image into the maximum box while keeping its aspect ratio
            if (actualHeight > maxHeight || actualWidth > maxWidth) {
                // Example: a 4000x3000 photo has ratio 1.33 above 1.0, so the width branch gives
                // scale 700/4000 = 0.175 and a target of 700x525; a 3000x4000 photo takes this
                // branch and becomes 525x700; a square one becomes 700x700.
                if (imgRatio < maxRatio) {
                    imgRatio = maxHeight / actualHeight;
                    actualWidth = (int) (imgRatio * actualWidth);
                    actualHeight = (int) maxHeight;
                } else if (imgRatio > maxRatio) {
                    imgRatio = maxWidth / actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                    actualWidth = (int) maxWidth;
                } else {
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;
                }
            }
            // Example for 4000x3000 into 700x525: both ratios round to 6, and 12,000,000 / 36 is
            // under the 735,000 cap, so the sample size is 6.
            options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // Gives the decoder a 16 KB scratch buffer.
            options.inTempStorage = new byte[16 * 1024];

            try {
                // If decoding runs out of memory, bmp keeps the null from the bounds-only decode,
                // so the method returns null below.
                bmp = BitmapFactory.decodeFile(imagePath, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            try {
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                scaledBitmap = null;
            }
            // options.outWidth and outHeight now hold the decoded bitmap's size, so these ratios
            // stretch it to the exact target; a 1000x750 decode into 700x525 gives 0.7 on both
            // axes.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;
            Matrix scaleMatrix = new Matrix();
            // Scaling about the centre, together with drawing the bitmap centred on that point,
            // makes it cover the whole canvas.
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            if (bmp == null || scaledBitmap == null) {
                return null;
            }
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            // FILTER_BITMAP_FLAG turns on bilinear filtering so the scaled pixels are smoothed.
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            if (bmp != null) {
                // Frees the decoded source's pixels as soon as it has been drawn.
                bmp.recycle();
            }
            ExifInterface exif;
            try {
                exif = new ExifInterface(imagePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                Matrix matrix = new Matrix();
                // Only 90, 180 and 270 degree tags rotate; any other orientation leaves the
                // identity matrix, so the bitmap is copied unchanged.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                // With a 90 degree tag a 700x525 bitmap comes out as 525x700.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String filename = getFilename();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(filename);
                // Writes JPEG at quality 80 to the generated path.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return filename;
        }

        /**
         * Takes the smaller of the rounded height and width ratios, then raises the value by one
         * until the decoded pixel count is at most twice the requested area. Example: 600x400
         * requested as 600x400 needs no reduction and returns 1.
         */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            if (height > reqHeight || width > reqWidth) {
                int heightRatio = Math.round((float) height / (float) reqHeight);
                int widthRatio = Math.round((float) width / (float) reqWidth);
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
            // Keep the decoded pixel count within twice the requested size
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // The sample size grows in steps of one, so the value returned need not be a power of
            // two.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }

            return inSampleSize;
        }

        public String getFilename() {
            // The folder sits under external storage in a path named after the app package and is
            // created on first use.
            File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/Files/Compressed");
            if (!file.exists()) {
                file.mkdirs();
                System.out.println("files  created");
            } else {
                System.out.println("files not created");
            }
            // Names are made unique by the millisecond timestamp, for example IMG_<millis>.jpg.
            String uriSting = ("IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            return file.getAbsolutePath() + "/" + uriSting;
        }
    }
}
