/*
 * Exercises the desk's staff-exit flow from request to pass to re-entry, against the portal
 * process that the class rule runs. Each test first has a staff member submit a personal Bank
 * request through requestJourney. It then signs in as a desk user, finds that request by mobile
 * number with findRequest and issues a pass on AssignPassFragment, typed in the first test and
 * scanned in the second. The portal keeps its state for the whole class, so the two tests use
 * different staff accounts, desk accounts and mobile numbers.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selvimex.git.com.App;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class StaffExitTest {
    /**
     * One portal process serves both tests, so a request or pass made in one test is still stored
     * when the other runs.
     */
    @ClassRule
    public static final Portal PORTAL = new Portal();

    @Test
    public void staffExitIssuesAPassOnThePendingRequest() {
        requestJourney("staff", "Suresh Babu");
        PassScreens desk = new PassScreens(App.signIn("desk", "desk123"));
        findRequest(desk, "9000000006");
        Portal.await(() -> desk.current() instanceof AssignPassFragment);
        // Name, from place and purpose echo the request from requestJourney: the "staff" account's
        // office is Head Office and the reason picked there was Bank.
        assertEquals("Suresh Babu|Head Office|Bank|Assign Pass", desk.text(R.id.txt_name) + "|"
                + desk.text(R.id.txt_from_place) + "|" + desk.text(R.id.txt_purpose) + "|" + desk.text(R.id.btn_ok));
        desk.click(R.id.btn_ok);
        // The pass code goes into edt_passcode and is sent with btn_submit; the second test scans
        // its pass instead of typing it.
        desk.type(R.id.edt_passcode, "P500");
        desk.click(R.id.btn_submit);
        PassScreens.confirm("EXIT PASS ISSUED", "");
        // After the pass is issued the fragment back stack is empty and the home screen is
        // showing.
        assertEquals(0, desk.backStack());
        assertTrue(desk.current() instanceof HomeFragment);

        // Searching the same number again finds nothing, which shows that the request stops being
        // pending once a pass is issued.
        findRequest(desk, "9000000006");
        Portal.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No pending request for Suresh Babu", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffEntersByOwnCodeAfterAScannedPass() {
        requestJourney("staff2", "Anil Joseph");
        PassScreens desk = new PassScreens(App.signIn("desk2", "desk123"));
        findRequest(desk, "9000000009");
        Portal.await(() -> desk.current() instanceof AssignPassFragment);
        desk.click(R.id.btn_ok);
        desk.scan("P600");
        PassScreens.confirm("EXIT PASS ISSUED", "");

        PassScreens staff = new PassScreens(App.signIn("staff2", "staff123"));
        // The enditem menu entry opens RouteFragment for the staff member's own open exit. "No
        // Delay" is expected because the entry follows the pass at once, inside the 30 minutes
        // typed in requestJourney.
        staff.menu(R.id.enditem);
        Portal.await(() -> staff.current() instanceof RouteFragment);
        assertEquals("City Branch|Anil Joseph|Bank|No Delay", staff.text(R.id.txt_from_place) + "|"
                + staff.text(R.id.txt_name) + "|" + staff.text(R.id.txt_purpose) + "|" + staff.text(R.id.txt_delay));
        staff.click(R.id.btn_ok);
        PassScreens.confirm("ENTRY UPDATED FOR", "Anil Joseph");
        // Recording entry by the staff member's own code raises no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /**
     * Signs in with the shared staff password and submits a personal Bank journey of 30 minutes.
     * The confirmation dialog must show the given name for that account.
     */
    private static void requestJourney(String user, String name) {
        PassScreens staff = new PassScreens(App.signIn(user, "staff123"));
        staff.click(R.id.btn_logExit);
        Portal.await(() -> staff.current() instanceof VisitingFragment);
        staff.click(R.id.rb_personel);
        staff.pick(R.id.recycle_reason, R.id.text_reason, R.id.rb_reason, "Bank");
        staff.type(R.id.edt_kilometer, "30");
        staff.click(R.id.btnSubmit);
        PassScreens.confirm("EXIT REQUEST SUBMITTED", name);
    }

    /**
     * Opens the mobile search dialog, fills in the number and taps Search, then idles the main
     * looper so the tap's posted work runs. Callers still await the portal's answer themselves.
     */
    private static void findRequest(PassScreens desk, String mobile) {
        desk.click(R.id.btn_staff_exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etPhone)).setText(mobile);
        dialog.findViewById(R.id.btnSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
