/*
 * Exercises the exit request form, VisitingFragment, in staff mode and in desk mode. The first
 * test submits four field combinations in turn. After each, it reads the stored log back from the
 * portal over Retrofit and checks how the form's input was stored. takeOnlyLog then deletes that
 * log, so the next form isn't refused as an existing request. The second test walks the validation
 * messages in the order the form checks them, and confirms that nothing reached the portal. The
 * third covers the pass code, office and employee fields that only the desk sees.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static selvimex.git.com.Logs.text;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import selvimex.git.com.App;
import selvimex.git.com.Dialog.EmployeeDialog;
import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.HRLog;
import selvimex.git.com.Pojo.HRLogReport;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class VisitingFragmentTest {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    /**
     * Each test sets this before calling any helper; current, openForm and chooseInDialog all read
     * it.
     */
    private MainActivity main;

    @Test
    public void staffSendsEachFieldSetAndThePortalKeepsIt() throws IOException {
        main = App.signIn("staff", "staff123");

        View form = openForm();
        form.findViewById(R.id.txt_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The date dialog holds both a DatePicker and a TimePicker, found by type in its view
        // tree. The positive button writes the chosen moment into txt_date.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2025, Calendar.JUNE, 15);
        find(picker.getWindow().getDecorView(), TimePicker.class).setHour(10);
        find(picker.getWindow().getDecorView(), TimePicker.class).setMinute(30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The form shows "d MMM yyyy", two spaces, then a 12-hour time, while the log stores
        // 06/15/2025 and 10:30 AM separately.
        assertEquals("15 Jun 2025  10:30 AM", text(form, R.id.txt_date));
        form.findViewById(R.id.rb_personel).performClick();
        pick(form, R.id.recycle_reason, R.id.text_reason, R.id.rb_reason, "Bank");
        type(form, R.id.edt_kilometer, "75");
        submit(form, "EXIT REQUEST SUBMITTED", "Suresh Babu");
        ShadowToast.reset();
        // While the first request is still stored, opening the form again is refused with a toast;
        // takeOnlyLog below removes that request.
        main.findViewById(R.id.btn_logExit).performClick();
        Portal.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Request already existing", ShadowToast.getTextOfLatestToast());
        HRLogReport log = takeOnlyLog("6");
        // The 75 minutes typed into edt_kilometer are stored as a travelling time of 1:15. A
        // personal exit stores Noclaim, and the from office is the staff member's own Head Office.
        assertEquals("Bank|Personal|1:15|Noclaim|06/15/2025|10:30 AM|Head Office", log.getPurpose() + "|"
                + log.getExitType() + "|" + log.getTravellingTime() + "|" + log.getClaim() + "|"
                + log.getExitDate() + "|" + log.getExitTime() + "|" + log.getFromOffice());
        assertNull(log.getToOffice());

        form = openForm();
        form.findViewById(R.id.rb_personel).performClick();
        // Choosing "Other" makes edt_reason the stored purpose, and 30 minutes become 0:30.
        pick(form, R.id.recycle_reason, R.id.text_reason, R.id.rb_reason, "Other");
        type(form, R.id.edt_reason, "Post office");
        type(form, R.id.edt_kilometer, "30");
        submit(form, "EXIT REQUEST SUBMITTED", "Suresh Babu");
        log = takeOnlyLog("6");
        assertEquals("Post office|Personal|0:30|Noclaim", log.getPurpose() + "|" + log.getExitType() + "|"
                + log.getTravellingTime() + "|" + log.getClaim());

        form = openForm();
        form.findViewById(R.id.rb_official).performClick();
        pick(form, R.id.recycle_office, R.id.text_office, R.id.rb_office, "City Branch");
        // Position 1 of the vehicle dialog is Car; chooseVehicle asserts this label.
        chooseVehicle(form, 1, "Car");
        type(form, R.id.edit_purpose, "Client visit");
        // Ticking cbClaim stores Requested. The 0:45 time and 18 km are not typed here; they come
        // with the City Branch choice.
        form.findViewById(R.id.cbClaim).performClick();
        submit(form, "EXIT REQUEST SUBMITTED", "Suresh Babu");
        log = takeOnlyLog("6");
        assertEquals("Client visit|Official|City Branch|Car|Requested|0:45|18", log.getPurpose() + "|"
                + log.getExitType() + "|" + log.getToOffice() + "|" + log.getTraveltype() + "|" + log.getClaim()
                + "|" + log.getTravellingTime() + "|" + log.getKilometer());

        form = openForm();
        form.findViewById(R.id.rb_official).performClick();
        // An "Other" office needs its name, minutes and kilometres typed. Here 90 minutes are
        // stored as 1:30 and 40 km are kept, with no claim ticked, so Noclaim is stored.
        pick(form, R.id.recycle_office, R.id.text_office, R.id.rb_office, "Other");
        type(form, R.id.edit_specify_other, "Port Trust");
        type(form, R.id.edit_select_time, "90");
        type(form, R.id.edit_km_other, "40");
        chooseVehicle(form, 0, "Bike");
        type(form, R.id.edit_purpose, "Survey");
        submit(form, "EXIT REQUEST SUBMITTED", "Suresh Babu");
        log = takeOnlyLog("6");
        assertEquals("Survey|Official|Port Trust|Bike|Noclaim|1:30|40", log.getPurpose() + "|" + log.getExitType()
                + "|" + log.getToOffice() + "|" + log.getTraveltype() + "|" + log.getClaim() + "|"
                + log.getTravellingTime() + "|" + log.getKilometer());
    }

    @Test
    public void eachMissingFieldStopsTheSubmit() throws IOException {
        main = App.signIn("staff2", "staff123");
        View form = openForm();

        // The checks run in a fixed order, and each step fills only the field the last message
        // asked for: journey type, reason, the other reason, minutes, office, the other office,
        // vehicle, purpose, then date.
        submitRefused(form, "Please Select Journey Type");
        form.findViewById(R.id.rb_personel).performClick();
        submitRefused(form, "Select Reason");
        pick(form, R.id.recycle_reason, R.id.text_reason, R.id.rb_reason, "Other");
        submitRefused(form, "Specify the reason");
        type(form, R.id.edt_reason, "Post office");
        form.findViewById(R.id.btnSubmit).performClick();
        // The minutes check sets an error on the field instead of showing a toast. String.valueOf
        // turns the CharSequence into a string, and a missing error would compare as "null".
        assertEquals("Enter time in minutes", String.valueOf(((EditText) form.findViewById(R.id.edt_kilometer)).getError()));

        form.findViewById(R.id.rb_official).performClick();
        submitRefused(form, "Select visiting office");
        pick(form, R.id.recycle_office, R.id.text_office, R.id.rb_office, "Other");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Other office", String.valueOf(((EditText) form.findViewById(R.id.edit_specify_other)).getError()));
        // Switching to a named office drops the need for the other office's name.
        pick(form, R.id.recycle_office, R.id.text_office, R.id.rb_office, "Harbour Depot");
        submitRefused(form, "Select vehicle");
        chooseVehicle(form, 1, "Car");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Purpose of exit", String.valueOf(((EditText) form.findViewById(R.id.edit_purpose)).getError()));
        type(form, R.id.edit_purpose, "Audit");
        form.findViewById(R.id.txt_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submitRefused(form, "Select date");
        // No progress dialog appears and traveller 9 has no stored logs, so none of the refused
        // submits reached the portal.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(Collections.emptyList(), logsOf("9"));
    }

    @Test
    public void deskMustPickOfficeAndEmployee() {
        main = App.signIn("desk", "desk123");
        // In desk mode LOG EXIT first asks for a pass code. The form that opens shows that pass in
        // txt_passcode.
        main.findViewById(R.id.btn_logExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(current().getView(), R.id.edt_passcode, "P701");
        current().getView().findViewById(R.id.btn_submit).performClick();
        Portal.await(() -> current() instanceof VisitingFragment);
        View form = current().getView();
        assertEquals("P701", text(form, R.id.txt_passcode));

        submitRefused(form, "Select Office");
        ShadowToast.reset();
        // The employee chooser refuses with the same toast until an office has been chosen.
        form.findViewById(R.id.txt_employee).performClick();
        assertEquals("Select Office", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.txt_office).performClick();
        // Position 1 of the office dialog is City Branch. Picking it opens EmployeeDialog under
        // the same "carrer" tag, and dismissing that dialog without a choice leads to "Select
        // employee".
        chooseInDialog(1);
        Portal.await(() -> main.getSupportFragmentManager().findFragmentByTag("carrer") instanceof EmployeeDialog);
        ((EmployeeDialog) main.getSupportFragmentManager().findFragmentByTag("carrer")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("City Branch", text(form, R.id.txt_office));
        submitRefused(form, "Select employee");
    }

    /**
     * Waits for either the form or a toast, because a staff member who still has a stored request
     * gets a toast instead. The hidden passcode and employee rows confirm staff mode.
     */
    private View openForm() {
        ShadowToast.reset();
        main.findViewById(R.id.btn_logExit).performClick();
        Portal.await(() -> current() instanceof VisitingFragment || ShadowToast.getLatestToast() != null);
        View form = current().getView();
        assertEquals(View.GONE, form.findViewById(R.id.llPasscode).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.llEmpname).getVisibility());
        return form;
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Waits for the dialog holding text_exitpass, checks its title and name, taps OK and asserts
     * that the form has been left.
     */
    private void submit(View form, String title, String name) {
        form.findViewById(R.id.btnSubmit).performClick();
        Portal.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_exitpass) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(title + "|" + name, text(done.getWindow().getDecorView(), R.id.text_exitpass) + "|"
                + text(done.getWindow().getDecorView(), R.id.text_name));
        done.findViewById(R.id.text_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(current() instanceof VisitingFragment);
    }

    /**
     * The toast is read straight after the click with no looper idle, so validation is expected to
     * finish within the click itself. Resetting first keeps an older toast from matching.
     */
    private static void submitRefused(View form, String message) {
        ShadowToast.reset();
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Lays out the list so row views exist, then taps the radio of the first row whose label
     * equals value; it fails when no row matches.
     */
    private static void pick(View form, int list, int label, int radio, String value) {
        RecyclerView rows = form.findViewById(list);
        Portal.await(() -> rows.getAdapter() != null);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (value.equals(text(rows.getChildAt(i), label))) {
                rows.getChildAt(i).findViewById(radio).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row " + value);
    }

    private void chooseVehicle(View form, int position, String vehicle) {
        form.findViewById(R.id.txt_vehicle).performClick();
        chooseInDialog(position);
        assertEquals(vehicle, text(form, R.id.txt_vehicle));
    }

    private void chooseInDialog(int position) {
        // Choice dialogs are added under the "carrer" tag. The clicked item view is built from the
        // adapter because the ListView may not be laid out yet.
        Portal.await(() -> main.getSupportFragmentManager().findFragmentByTag("carrer") instanceof DialogFragment);
        ListView list = main.getSupportFragmentManager().findFragmentByTag("carrer").getView().findViewById(R.id.rvSearchlist);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requires exactly one log for the traveller and deletes it. This keeps later submits from
     * being refused and lets the next call find exactly one again.
     */
    private static HRLogReport takeOnlyLog(String traveller) throws IOException {
        List<HRLogReport> logs = logsOf(traveller);
        assertEquals(1, logs.size());
        api().log_delete(logs.get(0).getLogId()).execute();
        return logs.get(0);
    }

    private static List<HRLogReport> logsOf(String traveller) throws IOException {
        // Filters only by traveller; a false status yields an empty list, not an error.
        HRLog body = api().ReportLog(null, null, traveller, null, null).execute().body();
        return body.getStatus() ? body.getReport() : Collections.<HRLogReport>emptyList();
    }

    /**
     * Builds a new Retrofit client with a Gson converter on every call, using the app's own
     * interface.
     */
    private static RetrofitInterface api() {
        return new Retrofit.Builder().baseUrl("http://portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(RetrofitInterface.class);
    }

    private static void type(View form, int field, String value) {
        ((EditText) form.findViewById(field)).setText(value);
    }

    /**
     * Searches depth first and returns the first match in child order, or null when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
