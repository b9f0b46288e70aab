/*
 * Checks the reporting person's own closed and open logs as they list under the tabs of their log
 * screen. The first test has the head approve one of two closed official logs. It then moves logs
 * between tabs with like and dislike and counts the rows on each tab. The second test checks that
 * an open exit which takes the first row of the no-claim list shows no entry time and no delay.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static selvimex.git.com.ClosedLogs.click;
import static selvimex.git.com.ClosedLogs.decide;
import static selvimex.git.com.ClosedLogs.find;
import static selvimex.git.com.ClosedLogs.report;
import static selvimex.git.com.ClosedLogs.row;
import static selvimex.git.com.ClosedLogs.rows;
import static selvimex.git.com.Logs.pick;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.App;
import selvimex.git.com.ClosedLogs;
import selvimex.git.com.Logs;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class RPMyLogFragmentTest {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    private static RecyclerView tab(MainActivity rp, int position) {
        // The toast count is taken before the tab is selected, so only a toast raised by this
        // selection ends the wait. An empty tab raises such a toast, No Data Available.
        int toasts = ShadowToast.shownToastCount();
        ((TabLayout) find(rp, R.id.tab_menu)).getTabAt(position).select();
        RecyclerView list = find(rp, R.id.rv_visiting);
        Portal.await(() -> rows(list) > 0 || ShadowToast.shownToastCount() > toasts);
        return list;
    }

    /**
     * Opens the dialog of the first row and presses the given button. The wait ends only when the
     * list is empty, so the list must hold just that row.
     */
    private static void tap(RecyclerView list, int button) {
        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Portal.await(() -> rows(list) == 0);
    }

    @Test
    public void ownLogsMoveBetweenClaimAndRequestedAndListUnderTheirTabs() {
        ClosedLogs.official("P171", "Ravi Prakash", false);
        ClosedLogs.official("P172", "Ravi Prakash", true);
        MainActivity head = App.signIn("head", "head123");
        click(head, R.id.btn_claim);
        click(head, R.id.linear_office);
        pick(head, "Head Office");
        pick(head, "Ravi Prakash");
        decide(report(head, R.id.rb_office), R.id.like, "Fine");

        MainActivity rp = App.signIn("rp", "rp123");
        click(rp, R.id.btn_reporter_log);

        tap(report(rp, R.id.rb_office), R.id.like);
        assertEquals("Claim requested", ShadowToast.getTextOfLatestToast());
        tap(tab(rp, 1), R.id.dislike);
        assertEquals("Claim withdrawn", ShadowToast.getTextOfLatestToast());

        // After the request and the withdrawal, tabs 0 and 2 hold one row each and tab 3 holds
        // none.
        assertEquals(1, rows(tab(rp, 0)));
        assertEquals(1, rows(tab(rp, 2)));
        assertEquals(0, rows(tab(rp, 3)));
        assertEquals("No Data Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOpenLogMovingUpAfterAClaimRequestShowsNoEntryTimeOrDelay() {
        ClosedLogs.personal("P181", "Ravi Prakash");
        Logs.deskExit("P182", "Ravi Prakash", true);
        MainActivity rp = App.signIn("rp", "rp123");
        click(rp, R.id.btn_reporter_log);
        RecyclerView noClaim = report(rp, R.id.rb_personal);
        assertEquals(View.VISIBLE, row(noClaim, 0).findViewById(R.id.text_delay).getVisibility());

        row(noClaim, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.like).performClick();
        // The claimed log leaves the list, and the open exit becomes its only row.
        Portal.await(() -> rows(noClaim) == 1);
        View open = row(noClaim, 0);
        // Both values are read before Logs.deskEntry, so the assertions see the row as it was
        // while the exit was open.
        String entry = Logs.text(open, R.id.text_from_time);
        int delay = open.findViewById(R.id.text_delay).getVisibility();
        Logs.deskEntry("P182");

        assertEquals("", entry);
        assertEquals(View.GONE, delay);
    }
}
