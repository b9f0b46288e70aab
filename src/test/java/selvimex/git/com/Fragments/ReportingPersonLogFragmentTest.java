/*
 * Checks the reporting person's logs of one employee, picked after opening a log list from a home
 * button. Each call of open signs in afresh, opens the list under button, picks the employee and
 * then the report type, so each look at a list loads it again. Claims are approved or rejected
 * with a remark, and each decision moves the log to a different list.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static selvimex.git.com.ClosedLogs.click;
import static selvimex.git.com.ClosedLogs.decide;
import static selvimex.git.com.ClosedLogs.report;
import static selvimex.git.com.ClosedLogs.row;
import static selvimex.git.com.ClosedLogs.rows;
import static selvimex.git.com.Logs.pick;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
public class ReportingPersonLogFragmentTest {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    private static RecyclerView open(int button, String employee, int type) {
        MainActivity rp = App.signIn("rp", "rp123");
        click(rp, button);
        click(rp, R.id.linear_employee);
        pick(rp, employee);
        return report(rp, type);
    }

    @Test
    public void claimsAreApprovedOrRejectedWithARemarkAndThenListedThere() {
        ClosedLogs.official("P151", "Priya Nair", true);
        ClosedLogs.official("P152", "Suresh Babu", true);

        RecyclerView claims = open(R.id.btn_claim, "Priya Nair", R.id.rb_office);
        assertEquals(1, rows(claims));
        decide(claims, R.id.like, "Bill attached");
        assertEquals("Claim approved", ShadowToast.getTextOfLatestToast());
        // An approved claim moves to the list under btn_approved.
        RecyclerView approved = open(R.id.btn_approved, "Priya Nair", R.id.rb_office);
        assertEquals("Priya Nair", ((TextView) row(approved, 0).findViewById(R.id.txt_name)).getText().toString());

        decide(open(R.id.btn_claim, "Suresh Babu", R.id.rb_office), R.id.dislike, "No bill");
        assertEquals("Claim rejected", ShadowToast.getTextOfLatestToast());
        // A rejected claim returns to the list under btn_logEntry and leaves the claim list empty,
        // which the app reports with a No Data Available toast.
        assertEquals(1, rows(open(R.id.btn_logEntry, "Suresh Babu", R.id.rb_office)));
        assertEquals(0, rows(open(R.id.btn_claim, "Suresh Babu", R.id.rb_office)));
        assertEquals("No Data Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalExitWithoutTravelTypeListsUnderNoClaim() {
        ClosedLogs.personal("P153", "Priya Nair");

        RecyclerView noClaim = open(R.id.btn_logExit, "Priya Nair", R.id.rb_personal);

        assertEquals(1, rows(noClaim));
        assertEquals("Personal", ((TextView) row(noClaim, 0).findViewById(R.id.txt_type)).getText().toString());
    }

    @Test
    public void exitTypeBeforeEmployeeAsksForTheEmployee() {
        MainActivity rp = App.signIn("rp", "rp123");
        click(rp, R.id.btn_claim);

        // Choosing the personal type before any employee is picked shows a Select Employee toast
        // instead of a list.
        report(rp, R.id.rb_personal);

        assertEquals("Select Employee", ShadowToast.getTextOfLatestToast());
    }
}
