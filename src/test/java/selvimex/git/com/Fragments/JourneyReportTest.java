/*
 * Checks the journey history report for each role that can see it. The first call of
 * afterTheEmployeesJourney records one "Client visit" journey from the office to the depot through
 * JourneyFragment1Test. Each test then signs in as its role and opens the report, picking an
 * office and an employee where the role needs it, before assertJourneyListed reads the first row.
 * The static journeyMade flag is the only shared state, so whichever test runs first records the
 * journey and the others reuse it.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import java.util.Calendar;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.App;
import selvimex.git.com.Dialog.EmployeeDialog;
import selvimex.git.com.Logs;
import selvimex.git.com.Pojo.Employee;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JourneyFragment1Test.DeviceGeocoder.class)
public class JourneyReportTest {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    /**
     * Set once the journey exists; without it each test would record another journey.
     */
    private static boolean journeyMade;

    /**
     * reportButton differs by role: the employee and HR reach the report through btn_logExit, the
     * reporting person and head through btn_report. Idling the main looper after the click runs
     * the fragment transaction, so the report screen is in place on return.
     */
    private static MainActivity afterTheEmployeesJourney(String username, String password, int reportButton) {
        if (!journeyMade) {
            MainActivity emp = JourneyFragment1Test.employeeAtOffice(true);
            JourneyFragment1Test.journey(emp, "Client visit").findViewById(R.id.btn_ok).performClick();
            journeyMade = true;
        }
        MainActivity main = App.signIn(username, password);
        main.findViewById(reportButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Waits for the dialog tagged "carrer" to be attached, then clicks each row whose employee
     * name equals name. With no match nothing is clicked and the failure only shows later, in
     * assertJourneyListed.
     */
    private static void pickEmployee(MainActivity main, String name) {
        Portal.await(() -> main.getSupportFragmentManager().findFragmentByTag("carrer") instanceof EmployeeDialog);
        EmployeeDialog dialog = (EmployeeDialog) main.getSupportFragmentManager().findFragmentByTag("carrer");
        ListView list = dialog.getDialog().findViewById(R.id.rvSearchlist);
        for (int i = 0; i < list.getCount(); i++) {
            if (((Employee) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
    }

    private static void assertJourneyListed(MainActivity main) {
        Fragment report = JourneyFragment1Test.screen(main);
        RecyclerView rv = report.getView().findViewById(R.id.rv_visiting);
        Portal.await(() -> rv.getAdapter() != null);
        // The holder is created and bound by hand for position 0, so the first row can be read
        // without the RecyclerView being laid out; only that row is checked.
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(row, 0);
        assertEquals(JourneyFragment1Test.OFFICE, Logs.text(row.itemView, R.id.text_start_place));
        assertEquals(JourneyFragment1Test.DEPOT, Logs.text(row.itemView, R.id.text_end_place));
        assertEquals("110.63 Kilometer", Logs.text(row.itemView, R.id.text_distance));
        assertEquals("Client visit", Logs.text(row.itemView, R.id.text_purpose));
    }

    /**
     * listed is the expected adapter presence: a range with no journeys is seen as the adapter
     * staying null, not as an empty list.
     */
    private static void pickDate(MainActivity main, int picker, int daysFromToday, boolean listed) {
        JourneyFragment1Test.screen(main).getView().findViewById(picker).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries across month and year ends, so -1 on 1 January gives 31
        // December of the year before. Calendar.MONTH is zero-based, which is what updateDate
        // takes.
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView rv = JourneyFragment1Test.screen(main).getView().findViewById(R.id.rv_visiting);
        Portal.await(() -> (rv.getAdapter() != null) == listed);
    }

    @Test
    public void employeeSeesOwnJourneysOfTheLastWeekAndTheDatePickersReload() {
        MainActivity main = afterTheEmployeesJourney("emp", "emp123", R.id.btn_logExit);
        assertTrue(JourneyFragment1Test.screen(main) instanceof JourneyHistoryFragment);
        assertJourneyListed(main);

        // The journey was made today, so a from-date of tomorrow drops it, yesterday brings it
        // back, and a to-date of yesterday drops it again.
        pickDate(main, R.id.linear_fromdate, 1, false);
        pickDate(main, R.id.linear_fromdate, -1, true);
        pickDate(main, R.id.linear_todate, -1, false);
    }

    @Test
    public void hrPicksAnEmployeeOfTheOffice() {
        MainActivity main = afterTheEmployeesJourney("hr", "hr123", R.id.btn_logExit);
        JourneyFragment1Test.screen(main).getView().findViewById(R.id.txtemployee).performClick();
        pickEmployee(main, "Priya Nair");
        assertJourneyListed(main);
    }

    @Test
    public void reportingPersonPicksAnEmployeeReportingToThem() {
        MainActivity main = afterTheEmployeesJourney("rp", "rp123", R.id.btn_report);
        JourneyFragment1Test.screen(main).getView().findViewById(R.id.txtemployee).performClick();
        pickEmployee(main, "Priya Nair");
        assertJourneyListed(main);
    }

    @Test
    public void headPicksTheOfficeThenTheEmployee() {
        MainActivity main = afterTheEmployeesJourney("head", "head123", R.id.btn_report);
        // The head must pick an office, here the first entry of the office list, before the
        // employee list is offered.
        assertTrue(JourneyFragment1Test.screen(main) instanceof HeadJourneyReportFragment);
        JourneyFragment1Test.screen(main).getView().findViewById(R.id.linear_office).performClick();
        JourneyFragment1Test.pick(main, 0);
        pickEmployee(main, "Priya Nair");
        assertJourneyListed(main);
    }
}
