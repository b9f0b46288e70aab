/*
 * Walks a desk user through logging exits and entries by passcode, typed or scanned. A passcode
 * lookup opens the exit form (VisitingFragment). Submitting the form issues the pass. A later
 * lookup from the search menu opens RouteFragment, where the entry is closed with or without a
 * delay reason. The tests also check that a pass still in use is refused and that a closed pass
 * has no open exit left. They check that a scan pushes its screen only once, and that leaving
 * mid-request neither crashes nor loses an entry. All screen work goes through the PassScreens
 * wrapper in desk, which is rebuilt before every test.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selvimex.git.com.App;
import selvimex.git.com.Logs;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class EntryExitlogFragmentTest {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    /**
     * Wraps the activity signed in for the current test; each test uses it for clicks, typing,
     * picking and reading.
     */
    private PassScreens desk;

    /**
     * Signing in anew before each test makes every test start from the desk's home screen.
     */
    @Before
    public void signIn() {
        desk = new PassScreens(App.signIn("desk", "desk123"));
    }

    @Test
    public void logExitByPassIssuesThePassAndRefusesItWhileOpen() {
        openExitForm("P100", "Priya Nair");
        desk.click(R.id.rb_official);
        desk.pick(R.id.recycle_office, R.id.text_office, R.id.rb_office, "City Branch");
        desk.click(R.id.txt_vehicle);
        desk.choose("Car");
        desk.type(R.id.edit_purpose, "Bank visit");
        desk.click(R.id.btnSubmit);
        PassScreens.confirm("EXIT PASS ISSUED FOR", "Priya Nair (EMP002)");
        assertTrue(desk.current() instanceof EntryExitlogFragment);

        // An empty passcode is caught locally with a field error, before any request is made.
        desk.click(R.id.btn_submit);
        assertEquals("Please enter passcode", String.valueOf(((EditText) desk.view(R.id.edt_passcode)).getError()));
        desk.type(R.id.edt_passcode, "P100");
        desk.click(R.id.btn_submit);
        // The in-use check answers asynchronously, so the test waits for any toast before reading
        // it.
        Portal.await(() -> ShadowToast.getLatestToast() != null);
        // P100 was issued above and not yet closed, so looking it up again is refused with the
        // holder's name.
        assertEquals("Pass P100 is in use by Priya Nair", ShadowToast.getTextOfLatestToast());
        assertTrue(desk.current() instanceof EntryExitlogFragment);
    }

    @Test
    public void logEntryByPassOnTimeShowsTheRouteAndClosesTheLog() {
        openExitForm("P200", "Hema Raj");
        desk.click(R.id.rb_official);
        desk.pick(R.id.recycle_office, R.id.text_office, R.id.rb_office, "City Branch");
        desk.click(R.id.txt_vehicle);
        desk.choose("Bike");
        desk.type(R.id.edit_purpose, "Stock audit");
        desk.click(R.id.btnSubmit);
        PassScreens.confirm("EXIT PASS ISSUED FOR", "Hema Raj (HR003)");

        // The search menu item leads to the passcode lookup that opens RouteFragment for an open
        // exit.
        desk.menu(R.id.searchitem);
        desk.type(R.id.edt_passcode, "P200");
        desk.click(R.id.btn_submit);
        Portal.await(() -> desk.current() instanceof RouteFragment);
        // Taken right after the exit, the entry reads "No Delay" and shows the route chosen in the
        // form.
        assertEquals("Head Office|City Branch|Hema Raj|Stock audit|No Delay", desk.text(R.id.txt_from_place) + "|"
                + desk.text(R.id.txt_to_place) + "|" + desk.text(R.id.txt_name) + "|" + desk.text(R.id.txt_purpose)
                + "|" + desk.text(R.id.txt_delay));
        // txt_from_date holds a date and txt_to_date a clock time, as these patterns require.
        assertTrue(desk.text(R.id.txt_from_date).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(desk.text(R.id.txt_to_date).matches("\\d\\d:\\d\\d [AP]M"));
        // An on-time entry shows the star image and hides the reason field.
        assertEquals(R.drawable.star, shadowOf(((ImageView) desk.view(R.id.image_delay)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, desk.view(R.id.edt_reason).getVisibility());
        desk.click(R.id.btn_ok);
        PassScreens.confirm("ENTRY UPDATED FOR", "Hema Raj");
        assertTrue(desk.current() instanceof EntryExitlogFragment);
    }

    @Test
    public void delayedEntryByScanNeedsAReasonAndIsTakenOnce() throws InterruptedException {
        openExitForm("P300", "Ravi Prakash");
        desk.click(R.id.rb_personel);
        desk.pick(R.id.recycle_reason, R.id.text_reason, R.id.rb_reason, "Medical");
        desk.type(R.id.edt_kilometer, "0");
        desk.click(R.id.btnSubmit);
        PassScreens.confirm("EXIT PASS ISSUED FOR", "Ravi Prakash (RP004)");
        // One second of real time passes before the entry, which the route screen below reports as
        // delayed.
        Thread.sleep(1000);

        desk.menu(R.id.searchitem);
        desk.scan("P300");
        Portal.await(() -> desk.current() instanceof RouteFragment);
        // A back stack of 2 shows that the scan pushed the route screen only once.
        assertEquals(2, desk.backStack());
        assertTrue(desk.text(R.id.txt_delay).startsWith("Delayed\n00:"));
        assertEquals(R.drawable.ic_warning, shadowOf(((ImageView) desk.view(R.id.image_delay)).getDrawable()).getCreatedFromResId());
        desk.click(R.id.btn_ok);
        // A delayed entry cannot be closed until a reason is typed.
        assertEquals("Enter reason", String.valueOf(((EditText) desk.view(R.id.edt_reason)).getError()));
        desk.type(R.id.edt_reason, "Doctor was late");
        desk.click(R.id.btn_ok);
        PassScreens.confirm("ENTRY UPDATED FOR", "Ravi Prakash");

        // Looking up the same pass after its entry is closed finds nothing open.
        desk.type(R.id.edt_passcode, "P300");
        desk.click(R.id.btn_submit);
        Portal.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No open exit for P300", ShadowToast.getTextOfLatestToast());
        // Only one toast was shown in the whole test, so neither the scan nor the closing step
        // raised an extra one.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void scannedExitPassIsVerifiedOnceAndOpensTheForm() {
        desk.click(R.id.btn_logExit);
        desk.scan("S400");
        Portal.await(() -> desk.current() instanceof VisitingFragment);
        assertEquals("S400", desk.text(R.id.txt_passcode));
        // Waiting for the office list to load gives any late second push time to happen before the
        // stack is counted.
        Portal.await(() -> ((RecyclerView) desk.view(R.id.recycle_office)).getAdapter() != null);
        assertEquals(2, desk.backStack());
    }

    @Test
    public void leavingWhileThePassIsCheckedKeepsTheAppRunning() {
        desk.click(R.id.btn_logExit);
        desk.type(R.id.edt_passcode, "P500");
        // performClick is called directly so that no waiting happens before the activity is left
        // with the lookup still in flight.
        desk.view(R.id.btn_submit).performClick();
        App.leaveWhileLoading(desk.current().getActivity());
        // The app falls back to HomeFragment instead of failing when the answer arrives after the
        // screen is gone.
        assertTrue(desk.current() instanceof HomeFragment);
    }

    @Test
    public void entryTakenAsTheDeskLeavesTheRouteScreenIsStillClosed() {
        Logs.deskExit("P500", "Harish Menon", true);
        desk.menu(R.id.searchitem);
        desk.type(R.id.edt_passcode, "P500");
        desk.click(R.id.btn_submit);
        Portal.await(() -> desk.current() instanceof RouteFragment);
        desk.type(R.id.edt_reason, "Doctor was late");
        // The OK click goes out directly, and leaving happens while the entry update is still in
        // flight.
        desk.view(R.id.btn_ok).performClick();
        App.leaveWhileLoading(desk.current().getActivity());
        assertTrue(desk.current() instanceof EntryExitlogFragment);

        desk.type(R.id.edt_passcode, "P500");
        desk.click(R.id.btn_submit);
        Portal.await(() -> ShadowToast.getLatestToast() != null);
        // The retry finds no open exit, so the update sent while leaving still closed the log.
        assertEquals("No open exit for P500", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the exit form for a pass, then picks the office before the employee, because the
     * employee list follows the office choice.
     */
    private void openExitForm(String pass, String employee) {
        desk.click(R.id.btn_logExit);
        desk.type(R.id.edt_passcode, pass);
        desk.click(R.id.btn_submit);
        Portal.await(() -> desk.current() instanceof VisitingFragment);
        assertEquals(pass, desk.text(R.id.txt_passcode));
        desk.click(R.id.txt_office);
        desk.choose("Head Office");
        desk.choose(employee);
    }
}
