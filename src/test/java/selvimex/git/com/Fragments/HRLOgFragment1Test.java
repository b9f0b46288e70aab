/*
 * Checks the HR log report. It lists only approved closed logs of the picked employee whose dates
 * fall in the chosen range. logReport signs in as HR, opens the report, picks the employee and
 * loads the office type. The ClosedLogs helpers seed logs and read the rows.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static selvimex.git.com.ClosedLogs.click;
import static selvimex.git.com.ClosedLogs.report;
import static selvimex.git.com.ClosedLogs.row;
import static selvimex.git.com.ClosedLogs.rows;
import static selvimex.git.com.Logs.pick;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.App;
import selvimex.git.com.ClosedLogs;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class HRLOgFragment1Test {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    /**
     * Signs in again on each call, then picks the employee before loading the office rows, so the
     * list returned belongs to that person alone.
     */
    private static RecyclerView logReport(String employee) {
        MainActivity hr = App.signIn("hr", "hr123");
        click(hr, R.id.btn_logEntry);
        click(hr, R.id.txtemployee);
        pick(hr, employee);
        return report(hr, R.id.rb_office);
    }

    @Test
    public void listsTheApprovedClosedLogsOfTheEmployeeInTheDates() {
        // Only an approved closed log is expected to show; the second test seeds one that is not
        // approved.
        ClosedLogs.approved("P141", "Priya Nair");

        RecyclerView list = logReport("Priya Nair");

        assertEquals(1, rows(list));
        assertEquals("Head Office", ((TextView) row(list, 0).findViewById(R.id.text_from)).getText().toString());
        assertEquals("City Branch", ((TextView) row(list, 0).findViewById(R.id.text_to)).getText().toString());
        assertEquals("Car", ((TextView) row(list, 0).findViewById(R.id.text_travelby)).getText().toString());

        // The toast count is recorded first, so the wait below needs a new toast and is not
        // satisfied by an old one.
        int toasts = ShadowToast.shownToastCount();
        click((MainActivity) list.getContext(), R.id.linear_fromdate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Moving the start date to tomorrow excludes the log seeded today, so the reload finds
        // nothing.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
        // Confirming the picker is what reloads the list with the new range.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Portal.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("No Data Available", ShadowToast.getTextOfLatestToast());
        // The old rows are cleared, not left on screen, when the new range is empty.
        assertEquals(0, rows(list));
    }

    @Test
    public void aClaimNotYetApprovedIsNotListed() {
        ClosedLogs.official("P142", "Suresh Babu", true);

        // The report shows no rows and the same "No Data Available" toast for an unapproved claim.
        assertEquals(0, rows(logReport("Suresh Babu")));
        assertEquals("No Data Available", ShadowToast.getTextOfLatestToast());
    }
}
