/*
 * Robolectric tests of MainActivity after a real sign-in for each seeded role. The ROLES table
 * drives the main test: each row gives credentials, the drawer header name, the expected side-menu
 * item ids and the expected home-screen buttons, each paired with what tapping it must show. opens
 * taps something and waits until shown reports the expected fragment, toast or dialog, and settle
 * then waits until no OkHttp call thread is alive, so one tap's answer cannot leak into the next
 * check. A second test walks the logout confirmation through both answers.
 */
package selvimex.git.com.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selvimex.git.com.App;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    /** username, password, name, side menu (item id > screen), home buttons (label > screen). */
    private static final String[][] ROLES = {
            {"emp", "emp123", "Priya Nair",
                    "Home>HomeFragment|searchitem>JourneyFragment1|complaint>JourneyHistoryFragment|profile>ProfileViewFragment|files>ExitEntryListFragment|logout",
                    "MY JOURNEY>JourneyFragment1|JOURNEY REPORT>JourneyHistoryFragment|PROFILE>ProfileViewFragment|STAFFS UNDER ME>StaffsUnderme"},
            {"rp", "rp123", "Ravi Prakash",
                    "Home>HomeFragment|complaint>ReportingPersonLogFragment value=claim|profile>ReportingPersonLogFragment value=approved"
                            + "|rej_request>ReportingPersonLogFragment value=rejected|searchitem>ReportingPersonLogFragment value=noclaim"
                            + "|myreport>RPMyLogFragment|journey_report>JourneyHistoryFragment1 key=reporting_person"
                            + "|staff_report>EmployeeReportFragment usertype=reportingperson|files>ExitEntryListFragment|logout",
                    "CLAIM REQUEST>ReportingPersonLogFragment value=claim|APPROVED REQUESTS>ReportingPersonLogFragment value=approved"
                            + "|REJECTED REQUESTS>ReportingPersonLogFragment value=rejected|NO CLAIM REPORT>ReportingPersonLogFragment value=noclaim"
                            + "|JOURNEY REPORT>JourneyHistoryFragment1 key=reporting_person|MY REPORT>RPMyLogFragment|OPEN LOGS>NotificationFragment"
                            + "|STAFFS UNDER ME>StaffsUnderme|STAFF REPORT>EmployeeReportFragment usertype=reportingperson"},
            {"hr", "hr123", "Hema Raj",
                    "Home>HomeFragment|complaint>HRLOgFragment1|profile>JourneyHistoryFragment1 key=office|files>ExitEntryListFragment|logout",
                    "LOG REPORT>HRLOgFragment1 key=office|JOURNEY REPORT>JourneyHistoryFragment1 key=office|OPEN LOGS>NotificationFragment"
                            + "|STAFFS UNDER ME>StaffsUnderme"},
            {"desk", "desk123", "Dinesh Kumar",
                    "Home>HomeFragment|searchitem>EntryExitlogFragment from=entry|complaint>EntryExitlogFragment from=exit"
                            + "|profile>VisitingReportFragment|files>ExitEntryListFragment|logout",
                    "LOG ENTRY>EntryExitlogFragment from=entry|LOG EXIT>EntryExitlogFragment from=exit|REPORT>VisitingReportFragment"
                            + "|STAFFS UNDER ME>StaffsUnderme|STAFF EXIT>dialog"},
            {"staff", "staff123", "Suresh Babu",
                    "searchitem>VisitingFragment passcode=|complaint>EmployeeReportFragment usertype=staff"
                            + "|enditem>toast No open exit for STF006|files>ExitEntryListFragment|logout",
                    "REQUEST JOURNEY>VisitingFragment passcode=|REPORT>EmployeeReportFragment usertype=staff"},
            {"head", "head123", "Harish Menon",
                    "Home>HomeFragment|complaint>HeadLogReportFragment value=claim|profile>HeadLogReportFragment value=approved"
                            + "|rej_request>HeadLogReportFragment value=rejected|searchitem>HeadLogReportFragment value=noclaim"
                            + "|journey_report>HeadJourneyReportFragment|files>ExitEntryListFragment|logout",
                    "CLAIM REQUEST>HeadLogReportFragment value=claim|APPROVED REQUESTS>HeadLogReportFragment value=approved"
                            + "|REJECTED REQUESTS>HeadLogReportFragment value=rejected|NO CLAIM REPORT>HeadLogReportFragment value=noclaim"
                            + "|JOURNEY REPORT>HeadJourneyReportFragment|OPEN LOGS>NotificationFragment"},
    };

    /**
     * For each role, in order: press back once, open the drawer and check its header, compare and
     * tap the visible home buttons, then compare and trigger the side-menu items. In ROLES, "|"
     * separates entries and ">" splits an entry into its id or label and the expected result,
     * which is a fragment's simple name plus its sorted arguments, "toast " plus the text, or
     * "dialog".
     */
    @Test
    public void eachRoleGetsItsMenuAndHomeButtonsOpeningTheirScreens() {
        for (String[] role : ROLES) {
            MainActivity main = App.signIn(role[0], role[1]);
            // A first back press only warns with a toast; the activity must stay unfinished.
            main.onBackPressed();
            assertEquals("Please click BACK again to exit.", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());

            main.findViewById(R.id.image_menu).performClick();
            // Advances the main looper clock by a second so the drawer's open animation can run
            // its scheduled steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            DrawerLayout drawer = main.findViewById(R.id.drawer);
            drawer.computeScroll(); // the slide's last frame: Robolectric draws no frames
            shadowOf(Looper.getMainLooper()).idle();
            NavigationView nav = main.findViewById(R.id.navigation_view);
            assertTrue(drawer.isDrawerOpen(nav));
            View header = nav.getHeaderView(0);
            // The header shows the full name and, separately, its first character; both are joined
            // with a space and compared with the same shape built from role[2].
            assertEquals(role[2] + " " + role[2].charAt(0), ((TextView) header.findViewById(R.id.tvName)).getText() + " "
                    + ((TextView) header.findViewById(R.id.text_firstletter)).getText());

            List<String> labels = new ArrayList<>();
            List<Integer> buttons = new ArrayList<>();
            // Home buttons are the Button siblings of btn_logEntry; only visible ones count, in
            // child order, so each role's button list in ROLES must follow the layout order.
            ViewGroup column = (ViewGroup) main.findViewById(R.id.btn_logEntry).getParent();
            for (int i = 0; i < column.getChildCount(); i++) {
                if (column.getChildAt(i) instanceof Button && column.getChildAt(i).getVisibility() == View.VISIBLE) {
                    labels.add(((Button) column.getChildAt(i)).getText().toString());
                    buttons.add(column.getChildAt(i).getId());
                }
            }
            String[] homeScreens = role[4].split("\\|");
            // Stripping each ">target" leaves the labels: "REPORT>VisitingReportFragment|STAFF
            // EXIT>dialog" becomes "REPORT|STAFF EXIT".
            assertEquals(role[4].replaceAll(">[^|]*", ""), String.join("|", labels));
            for (int i = 0; i < buttons.size(); i++) {
                int id = buttons.get(i);
                // homeScreens[i] pairs with buttons[i]; from "MY REPORT>RPMyLogFragment" the
                // expected text is "RPMyLogFragment".
                opens(main, homeScreens[i].split(">")[1], () -> main.findViewById(id).performClick());
                // A dialog entry changes no screen and opens has already dismissed it, so only
                // fragment entries are backed out of, followed by settle so calls still running do
                // not bleed into the next tap.
                if (!homeScreens[i].endsWith(">dialog")) {
                    main.onBackPressed();
                    settle();
                }
            }

            Menu menu = nav.getMenu();
            List<String> items = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                // Item ids are turned into resource entry names such as "files" or "logout" to
                // compare with role[3].
                items.add(main.getResources().getResourceEntryName(menu.getItem(i).getItemId()));
            }
            assertEquals(role[3].replaceAll(">[^|]*", ""), String.join("|", items));
            for (String item : role[3].split("\\|")) {
                // Entries without ">", like logout, are only checked in the list and never
                // triggered.
                if (item.contains(">")) {
                    // Looks the id up again from its entry name in the app package.
                    int id = main.getResources().getIdentifier(item.split(">")[0], "id", main.getPackageName());
                    opens(main, item.split(">")[1], () -> menu.performIdentifierAction(id, 0));
                }
            }
        }
    }

    @Test
    public void logoutAsksThenNoStaysAndYesClearsPrefsAndReturnsToLogin() {
        MainActivity main = App.signIn("desk", "desk123");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();

        // First round: the confirmation's negative button closes the dialog and keeps both the
        // activity and the stored user id, "1" for the desk user.
        menu.performIdentifierAction(R.id.logout, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to logout?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertEquals("1", prefs.getString("userid", null));

        menu.performIdentifierAction(R.id.logout, 0);
        // Second round: the positive button empties all preferences, starts LoginActivity and
        // finishes MainActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /**
     * Captures the toast count and the latest dialog before the click, so shown reports only what
     * the click produced.
     */
    private static void opens(MainActivity main, String expected, Runnable click) {
        int toasts = ShadowToast.shownToastCount();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click.run();
        try {
            Portal.await(() -> shown(main, toasts, dialog).contains(expected));
        } catch (AssertionError timedOut) {
            // On timeout this assertion fails with everything actually shown, joined by " / ",
            // instead of a bare timeout.
            assertEquals(expected, String.join(" / ", shown(main, toasts, dialog)));
        }
        // An expected dialog is dismissed so the next step starts with it closed.
        if (expected.equals("dialog")) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        settle();
    }

    /** The screen in fl_container, the toast and the dialog shown since the click. */
    private static List<String> shown(MainActivity main, int toasts, Dialog dialog) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        StringBuilder screen = new StringBuilder(fragment.getClass().getSimpleName());
        Bundle args = fragment.getArguments();
        // TreeSet sorts the argument keys so the text is stable: a Bundle holding value=claim
        // yields "ReportingPersonLogFragment value=claim", and no arguments give the bare class
        // name.
        for (String key : args == null ? new TreeSet<String>() : new TreeSet<>(args.keySet())) {
            screen.append(' ').append(key).append('=').append(args.get(key));
        }
        List<String> shown = new ArrayList<>();
        shown.add(screen.toString());
        // A toast counts only when the total has grown since the click.
        if (ShadowToast.shownToastCount() > toasts) {
            shown.add("toast " + ShadowToast.getTextOfLatestToast());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        // A dialog counts only if it is newer than the one seen before the click, still showing,
        // and not a ProgressDialog, so a loading spinner is not taken for the expected dialog.
        if (latest != dialog && latest.isShowing() && !(latest instanceof ProgressDialog)) {
            shown.add("dialog");
        }
        return shown;
    }

    /** Waits until no portal call is in flight and their answers have been handled. */
    private static void settle() {
        // Loops because an answer handled after the wait may start a further call; it ends only
        // when a fresh check also finds nothing in flight.
        do {
            Portal.await(() -> !busy());
        } while (busy());
    }

    private static boolean busy() {
        // Counts a call as in flight while any live thread's name starts with the OkHttp
        // call-thread prefix.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }
}
