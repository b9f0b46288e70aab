/*
 * Drives the employee report screen for two kinds of user, with all server calls answered through
 * the Portal class rule. A staff user sees their own open request and can delete it, but the
 * delete is refused once the request has changed on the server. A reporting person also sees an
 * employee picker that narrows the list to one person. Each test signs in and opens the report
 * through report, then chooses the personal type to load rows before reading them through the Logs
 * helpers.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.App;
import selvimex.git.com.Interface.Interface;
import selvimex.git.com.Logs;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class EmployeeReportFragmentTest {

    @ClassRule
    public static final Portal PORTAL = new Portal();
    @Test
    public void staffDeletesTheirOpenRequestFromTheReport() {
        // The report lists a request for this user, so one row exists when the personal type is
        // chosen.
        Logs.staffRequest("staff");
        MainActivity main = report("staff", R.id.btn_report);
        RecyclerView list = main.findViewById(R.id.rv_visiting);
        // Staff users get no employee picker; only the reporting-person test below uses
        // txtemployee.
        assertEquals(View.GONE, main.findViewById(R.id.linear_employee).getVisibility());
        // Choosing the personal type is what loads the list, so rows can only be read after this.
        Logs.choose(main, R.id.rb_personal);
        View row = Logs.row(main, list, 0);
        assertEquals(Arrays.asList("Suresh Babu", "Open", "Bank"),
                Arrays.asList(Logs.text(row, R.id.txt_name), Logs.text(row, R.id.text_status), Logs.text(row, R.id.text_purpose)));

        row.findViewById(R.id.ivDelete).performClick();
        // The delete reports back asynchronously, so the test waits for its toast before checking
        // the list.
        Portal.await(() -> "Request deleted".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter is emptied in place after a successful delete.
        assertEquals(0, list.getAdapter().getItemCount());
        Logs.choose(main, R.id.rb_personal);
        // Reloading after the delete leaves the list with no adapter at all, which is how an empty
        // result shows.
        assertNull(list.getAdapter());
    }

    @Test
    public void refusedDeleteKeepsTheRow() throws Exception {
        Logs.staffRequest("staff2");
        MainActivity main = report("staff2", R.id.btn_report);
        RecyclerView list = main.findViewById(R.id.rv_visiting);
        Logs.choose(main, R.id.rb_personal);
        View delete = Logs.row(main, list, 0).findViewById(R.id.ivDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // A separate Retrofit client talks to the portal API directly, changing the request behind
        // the open screen.
        Interface desk = new Retrofit.Builder().baseUrl("http://staff-portal.example/Api/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(Interface.class);
        String log = desk.view_pendingrequest("9000000009").execute().body().getOffice().get(0).getLogId();
        // After this server-side update the screen's delete click is refused, and the row stays.
        assertTrue(desk.update_passcode(log, "P901", "2").execute().body().getStatus());

        delete.performClick();
        Logs.loaded();
        // The refused delete leaves the one row in the adapter.
        assertEquals(1, list.getAdapter().getItemCount());
        Logs.choose(main, R.id.rb_personal);
        // Once reloaded, the changed request no longer offers a delete icon.
        assertEquals(View.GONE, Logs.row(main, list, 0).findViewById(R.id.ivDelete).getVisibility());
    }

    @Test
    public void reportingPersonSeesTheirStaffThenThePickedOne() {
        Logs.deskExit("P301", "Priya Nair", true);
        MainActivity main = report("rp", R.id.btn_staff_report);
        RecyclerView list = main.findViewById(R.id.rv_visiting);
        Logs.choose(main, R.id.rb_personal);
        assertTrue(Logs.texts(main, list, R.id.txt_name).contains("Priya Nair"));

        // Picking an employee reloads the list for that person alone and labels the picker with
        // name and code.
        main.findViewById(R.id.txtemployee).performClick();
        Logs.pick(main, "Priya Nair");
        Logs.loaded();
        assertEquals("Priya Nair (EMP002)", ((TextView) main.findViewById(R.id.txtemployee)).getText().toString());
        assertEquals(Collections.singletonList("Priya Nair"), Logs.texts(main, list, R.id.txt_name));
        // Rows shown to a reporting person carry no delete icon.
        assertEquals(View.GONE, Logs.row(main, list, 0).findViewById(R.id.ivDelete).getVisibility());
    }

    /**
     * The password follows the user name: names starting with "staff" use "staff123", and any
     * other name uses "rp123".
     */
    private static MainActivity report(String user, int button) {
        MainActivity main = App.signIn(user, user.startsWith("staff") ? "staff123" : "rp123");
        main.findViewById(button).performClick();
        // Idling commits the fragment transaction started by the click, so the screen check below
        // sees the report.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Logs.screen(main) instanceof EmployeeReportFragment);
        return main;
    }
}
