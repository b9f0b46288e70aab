/*
 * Checks the head's log reports, reached from four home buttons. The head must pick an office
 * before an employee, and an approve or reject decision on a claim moves it into other reports.
 * open signs in, picks the office and then the employee, and returns the loaded office list, which
 * decide and rows act on.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static selvimex.git.com.ClosedLogs.click;
import static selvimex.git.com.ClosedLogs.decide;
import static selvimex.git.com.ClosedLogs.report;
import static selvimex.git.com.ClosedLogs.rows;
import static selvimex.git.com.Logs.pick;

import android.support.v7.widget.RecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.App;
import selvimex.git.com.ClosedLogs;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class HeadLogReportFragmentTest {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    /**
     * Signs in anew each call, so every report is opened from the home screen.
     */
    private static RecyclerView open(int button, String employee) {
        MainActivity head = App.signIn("head", "head123");
        click(head, button);
        // The office is picked before the employee, the order the second test shows is enforced.
        click(head, R.id.linear_office);
        pick(head, "Head Office");
        pick(head, employee);
        return report(head, R.id.rb_office);
    }

    @Test
    public void headPicksOfficeThenEmployeeAndDecidesClaims() {
        ClosedLogs.official("P161", "Priya Nair", true);
        ClosedLogs.official("P162", "Hema Raj", true);
        ClosedLogs.official("P163", "Suresh Babu", false);

        // Approving a claim with a remark confirms with a toast, and the claim then shows in the
        // approved report.
        decide(open(R.id.btn_claim, "Priya Nair"), R.id.like, "Bill attached");
        assertEquals("Claim approved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(open(R.id.btn_approved, "Priya Nair")));

        // A rejected claim then shows under the btn_logEntry report.
        decide(open(R.id.btn_claim, "Hema Raj"), R.id.dislike, "Not official");
        assertEquals(1, rows(open(R.id.btn_logEntry, "Hema Raj")));
        // The claim seeded with false shows under the btn_logExit report.
        assertEquals(1, rows(open(R.id.btn_logExit, "Suresh Babu")));
    }

    @Test
    public void employeeBeforeOfficeAsksForTheOffice() {
        MainActivity head = App.signIn("head", "head123");
        click(head, R.id.btn_claim);

        click(head, R.id.linear_employee);

        // Opening the employee list with no office picked is refused with a toast.
        assertEquals("Select Office", ShadowToast.getTextOfLatestToast());
    }
}
