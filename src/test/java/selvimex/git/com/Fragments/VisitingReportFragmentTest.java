/*
 * Checks the desk's report of exit logs. Each test first makes exits and entries through the UI
 * with the Logs helpers, then opens the report with report(), which signs in as a desk user and
 * taps btn_report. The list stays without an adapter until an exit type radio is tapped.
 * Logs.choose and pickDate wait for the loading dialog to close before rows are read. The default
 * range runs from seven days ago to today. The second test narrows it with the date pickers and
 * shows that another office's desk sees none of these exits.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.App;
import selvimex.git.com.Logs;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class VisitingReportFragmentTest {

    @ClassRule
    public static final Portal PORTAL = new Portal();
    @Test
    public void deskReportListsTheLastWeeksExitsOfTheOfficeByType() {
        // P101 stays an open official exit, while P102 is a personal exit that deskEntry then
        // closes.
        Logs.deskExit("P101", "Priya Nair", false);
        Logs.deskExit("P102", "Suresh Babu", true);
        Logs.deskEntry("P102");
        MainActivity main = report("desk");
        RecyclerView list = main.findViewById(R.id.rv_visiting);
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_YEAR, -7);
        // The default range is today minus 7 days through today, both shown as "d MMM yyyy".
        assertEquals(new SimpleDateFormat("d MMM yyyy").format(weekAgo.getTime()), text(main, R.id.fromDate));
        assertEquals(new SimpleDateFormat("d MMM yyyy").format(Calendar.getInstance().getTime()), text(main, R.id.endDate));
        // Nothing is listed until an exit type is chosen.
        assertNull(list.getAdapter());

        Logs.choose(main, R.id.rb_office);
        View row = row(main, list, "Priya Nair");
        // Logs.fillAndSubmit makes official exits from Head Office to City Branch by Car to meet a
        // client. The status stays Open because no entry was logged.
        assertEquals(Arrays.asList("Head Office", "City Branch", "Official", "Open", "Car", "Client meeting"),
                Arrays.asList(Logs.text(row, R.id.text_from), Logs.text(row, R.id.text_to), Logs.text(row, R.id.txt_type),
                        Logs.text(row, R.id.text_status), Logs.text(row, R.id.text_travelby), Logs.text(row, R.id.text_purpose)));
        // The extra details stay hidden until the row's arrow is tapped.
        assertEquals(View.GONE, row.findViewById(R.id.linear_more).getVisibility());
        row.findViewById(R.id.image_arrow).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_more).getVisibility());

        Logs.choose(main, R.id.rb_personal);
        row = row(main, list, "Suresh Babu");
        // A personal exit has an empty travel-by field and the Bank reason, and is Closed by the
        // entry made above.
        assertEquals(Arrays.asList("Personal", "Closed", "", "Bank", "No Delay"),
                Arrays.asList(Logs.text(row, R.id.txt_type), Logs.text(row, R.id.text_status), Logs.text(row, R.id.text_travelby),
                        Logs.text(row, R.id.text_purpose), Logs.text(row, R.id.text_delay)));
        // The from time ends with today's date in MM/dd/yyyy.
        assertTrue(Logs.text(row, R.id.text_from_time).endsWith(new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime())));
    }

    @Test
    public void datePickersNarrowTheRangeAndAnotherOfficesDeskSeesNone() {
        Logs.deskExit("P201", "Hema Raj", false);
        MainActivity main = report("desk");
        RecyclerView list = main.findViewById(R.id.rv_visiting);
        Logs.choose(main, R.id.rb_office);
        assertTrue(Logs.texts(main, list, R.id.txt_name).contains("Hema Raj"));

        // A from date 20 days back still covers today's exit. Adding 10 days gives a to date 10
        // days back, which leaves the range with no exits, so no adapter is set.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -20);
        pickDate(main, R.id.linear_fromdate, day);
        assertEquals(new SimpleDateFormat("d MMM yyyy").format(day.getTime()), text(main, R.id.fromDate));
        assertTrue(Logs.texts(main, list, R.id.txt_name).contains("Hema Raj"));
        day.add(Calendar.DAY_OF_YEAR, 10);
        pickDate(main, R.id.linear_todate, day);
        assertNull(list.getAdapter());

        // desk2 belongs to another office and sees no official exits from the desk's office.
        MainActivity other = report("desk2");
        Logs.choose(other, R.id.rb_office);
        assertNull(((RecyclerView) other.findViewById(R.id.rv_visiting)).getAdapter());
    }

    private static MainActivity report(String desk) {
        MainActivity main = App.signIn(desk, "desk123");
        main.findViewById(R.id.btn_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Logs.screen(main) instanceof VisitingReportFragment);
        return main;
    }

    /**
     * Tapping the field opens a DatePickerDialog; confirming reloads the report, and Logs.loaded
     * waits for that reload.
     */
    private static void pickDate(MainActivity main, int field, Calendar day) {
        main.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Logs.loaded();
    }

    /**
     * Finds the position by matching txt_name across all rows, then returns the laid-out row at
     * that position.
     */
    private static View row(MainActivity main, RecyclerView list, String name) {
        return Logs.row(main, list, Logs.texts(main, list, R.id.txt_name).indexOf(name));
    }

    private static String text(MainActivity main, int view) {
        return ((TextView) main.findViewById(view)).getText().toString();
    }
}
