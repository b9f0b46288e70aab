/*
 * Drives the profile view and edit screens for several employee accounts, with the Portal class
 * rule applied. One test edits every field, attaches a photo chosen through the media picker, and
 * reads the saved profile back through the API. Another checks that bad input raises field errors
 * and sends nothing. Two more leave the screen while a request is pending and check which screen
 * remains. The field main holds each test's signed-in activity, and the private helpers read the
 * fragment in fl_container from it, so main must be set before openProfile, openEdit or current is
 * called.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selvimex.git.com.Logs.text;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import selvimex.git.com.App;
import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.Interface.Interface;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.Employee;
import selvimex.git.com.Portal;
import selvimex.git.com.R;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    private MainActivity main;

    @Test
    public void employeeEditsProfileWithAPhoto() throws IOException {
        main = App.signIn("emp", "emp123");
        View profile = openProfile();
        // The view ids don't follow their labels: tv_gender shows the code, tv_designation the
        // address and tv_location the designation. The expected text goes by what each view shows.
        assertEquals("Priya Nair|Username   :9000000002|Code : EMP002|Address : 4 Lake View"
                        + "|Email      : priya@portal.example|Mobile    : 9000000002|Designation  : Sales Executive"
                        + "|Date of birth : 22-Jul-1992|Date of join   : 10-Jan-2018",
                texts(profile, R.id.tv_name, R.id.tv_username, R.id.tv_gender, R.id.tv_designation, R.id.tv_email,
                        R.id.tv_phone, R.id.tv_location, R.id.tv_dob, R.id.tv_join));

        View edit = openEdit(profile);
        assertEquals("Priya Nair|priya@portal.example|9000000002|4 Lake View",
                texts(edit, R.id.edt_name, R.id.edt_email, R.id.edt_mobile, R.id.edt_address));
        // A 40 by 30 PNG is written to the public Pictures folder so the media picker has a file
        // to list. The folder may not exist yet, hence mkdirs.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "face.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.frame_image).performClick();
        // The photo frame starts the picker for a result. The test builds that activity from the
        // same intent, clicks its first item, and hands the picker's result code and intent back
        // to main, as the system would.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(MediaPickerActivity.class, request.intent).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("face.png", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        list.performItemClick(null, 0, 0);
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        type(edit, R.id.edt_name, "Priya K Nair");
        type(edit, R.id.edt_email, "priya.nair@portal.example");
        type(edit, R.id.edt_mobile, "9123400002");
        type(edit, R.id.edt_address, "5 Lake View");
        type(edit, R.id.edt_password, "emp456");
        type(edit, R.id.edt_confirmpassword, "emp456");
        edit.findViewById(R.id.btn_ok).performClick();
        Portal.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Successfully Added", ShadowToast.getTextOfLatestToast());

        // Going back returns to the profile screen, which loads again; openedProfile waits until
        // the username is filled in.
        main.onBackPressed();
        profile = openedProfile();
        assertEquals("Priya K Nair|Address : 5 Lake View|Email      : priya.nair@portal.example|Mobile    : 9123400002",
                texts(profile, R.id.tv_name, R.id.tv_designation, R.id.tv_email, R.id.tv_phone));
        // Profile "2" is this account as stored on the server. Its photo name must be emp2-
        // followed by digits and a .jpg ending.
        Employee stored = api(Interface.class).GetProfileView("2").execute().body().getEmployee().get(0);
        assertTrue(stored.getPhoto(), stored.getPhoto().matches("http://portal\\.example/Api/photos/emp2-\\d+\\.jpg"));
        byte[] photo = new OkHttpClient().newCall(new Request.Builder().url(stored.getPhoto()).build()).execute().body().bytes();
        // A JPEG starts with the bytes FF D8. %02x on a Byte prints the unsigned value, so a
        // photo[0] of -1 gives "ff". The picked PNG is therefore expected to come back as a JPEG.
        assertEquals("ffd8", String.format("%02x%02x", photo[0], photo[1]));
        // The toast log is cleared before the closing sign-in, which uses the password set above.
        ShadowToast.reset();
        App.signIn("emp", "emp456");
    }

    @Test
    public void invalidEmailOrPasswordSendsNothing() throws IOException {
        main = App.signIn("emp2", "emp123");
        View edit = openEdit(openProfile());
        type(edit, R.id.edt_name, "Someone Else");
        // The dialog count is taken now, so the final check shows that none of the three refused
        // saves opened a dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        type(edit, R.id.edt_email, "kavya@");
        edit.findViewById(R.id.btn_ok).performClick();
        // An address with nothing after the @ is refused as an invalid email.
        assertEquals("Invalid Email", String.valueOf(((EditText) edit.findViewById(R.id.edt_email)).getError()));
        type(edit, R.id.edt_email, "kavya@portal.example");
        edit.findViewById(R.id.btn_ok).performClick();
        // With both password fields still empty, the save is refused with the mismatch error.
        assertEquals("Password Missmatch", String.valueOf(((EditText) edit.findViewById(R.id.edt_password)).getError()));
        type(edit, R.id.edt_password, "abc123");
        type(edit, R.id.edt_confirmpassword, "abc124");
        ((EditText) edit.findViewById(R.id.edt_password)).setError(null);
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals("Password Missmatch", String.valueOf(((EditText) edit.findViewById(R.id.edt_password)).getError()));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The stored name of profile "10" is unchanged, so none of the attempts reached the
        // server.
        assertEquals("Kavya Shetty", api(Interface.class).GetProfileView("10").execute().body().getEmployee().get(0).getName());
    }

    @Test
    public void leavingTheEditBeforeTheAnswerKeepsTheAppRunning() {
        main = App.signIn("emp3", "emp123");
        View edit = openEdit(openProfile());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        type(edit, R.id.edt_password, "emp123");
        type(edit, R.id.edt_confirmpassword, "emp123");
        edit.findViewById(R.id.btn_ok).performClick();
        // OK is pressed and the screen is left before the answer is handled. The test passes when
        // the app keeps running and the profile view is what remains in the container.
        App.leaveWhileLoading(main);
        assertTrue(current() instanceof ProfileViewFragment);
    }

    @Test
    public void leavingTheProfileWithAPhotoBeforeTheAnswerKeepsTheAppRunning() throws IOException {
        // Uploading a one-byte photo for employee 11 first gives the profile a photo to load when
        // it opens.
        RequestBody photo = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("emp_id", "11")
                .addFormDataPart("file[]", "face.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {1}))
                .build();
        api(RetrofitInterface.class).uploadMultiFile(photo).execute();
        main = App.signIn("emp3", "emp123");
        main.findViewById(R.id.btn_report).performClick();
        // executePendingTransactions shows the profile fragment without idling the main looper,
        // and the screen is then left; Home is expected to remain.
        main.getSupportFragmentManager().executePendingTransactions();
        App.leaveWhileLoading(main);
        assertTrue(current() instanceof HomeFragment);
    }

    private View openProfile() {
        main.findViewById(R.id.btn_report).performClick();
        return openedProfile();
    }

    private View openedProfile() {
        shadowOf(Looper.getMainLooper()).idle();
        View profile = current().getView();
        assertTrue(current() instanceof ProfileViewFragment);
        // An empty username means the profile answer has not been shown yet.
        Portal.await(() -> text(profile, R.id.tv_username).length() > 0);
        return profile;
    }

    private View openEdit(View profile) {
        profile.findViewById(R.id.edit_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current() instanceof EditProfileFragment);
        return current().getView();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Builds a client for the given Retrofit interface with Gson conversion. The tests use it to
     * read and write server data directly, outside the screens.
     */
    private static <T> T api(Class<T> type) {
        return new Retrofit.Builder().baseUrl("http://staff-api.example/Api/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(type);
    }

    private static void type(View parent, int field, String value) {
        ((EditText) parent.findViewById(field)).setText(value);
    }

    /**
     * Joins the text of each view with "|" and puts no separator before the first, so ids showing
     * "A" and "B" give "A|B".
     */
    private static String texts(View parent, int... ids) {
        StringBuilder joined = new StringBuilder();
        for (int id : ids) {
            joined.append(joined.length() == 0 ? "" : "|").append(text(parent, id));
        }
        return joined.toString();
    }
}
