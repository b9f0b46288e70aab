/*
 * Checks the open-exit list that the reporting person, HR and head see. Each test records desk
 * exits through Logs.deskExit, signs in through openLogs and reads the rv_open rows. In these
 * tests an exit recorded with false lists with type Official and one recorded with true lists as
 * Personal. Which exits appear depends on the viewer's role and, for the head, on the office
 * picked.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.App;
import selvimex.git.com.Logs;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    @ClassRule
    public static final Portal PORTAL = new Portal();
    @Test
    public void reportingPersonSeesTheOpenExitsOfTheirStaffByType() {
        // Three exits are recorded: one official and two personal. The reporting person's first
        // list is expected to show only one of the personal ones.
        Logs.deskExit("P401", "Priya Nair", false);
        Logs.deskExit("P402", "Suresh Babu", true);
        Logs.deskExit("P403", "Ravi Prakash", true);
        MainActivity main = openLogs("rp", "rp123");
        RecyclerView list = main.findViewById(R.id.rv_open);
        Logs.loaded();
        assertEquals(Collections.singletonList("Suresh Babu"), Logs.texts(main, list, R.id.txt_name));

        // Switching to the official radio shows the single official exit, with its from and to
        // offices, type, travel mode, vehicle and distance.
        Logs.choose(main, R.id.rb_official);
        View row = Logs.row(main, list, 0);
        assertEquals(Arrays.asList("Priya Nair", "Head Office", "City Branch", "Official", "Car", "18 Kilometer"),
                Arrays.asList(Logs.text(row, R.id.txt_name), Logs.text(row, R.id.text_from), Logs.text(row, R.id.text_to),
                        Logs.text(row, R.id.txt_type), Logs.text(row, R.id.text_travelby), Logs.text(row, R.id.txtvehicle)));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void hrSeesTheOfficialOnesOfTheOfficeAndHeadThoseOfThePickedOffice() {
        Logs.deskExit("P501", "Hema Raj", false);
        Logs.deskExit("P502", "Dinesh Kumar", true);
        MainActivity hr = openLogs("hr", "hr123");
        Logs.loaded();
        // HR gets no type radio and sees only Official rows, so the set of types has one member.
        assertEquals(View.GONE, hr.findViewById(R.id.llRadio).getVisibility());
        RecyclerView list = hr.findViewById(R.id.rv_open);
        assertTrue(Logs.texts(hr, list, R.id.txt_name).contains("Hema Raj"));
        assertEquals(Collections.singleton("Official"), new HashSet<>(Logs.texts(hr, list, R.id.txt_type)));

        MainActivity head = openLogs("head", "head123");
        list = head.findViewById(R.id.rv_open);
        // The head has no adapter until an office is picked. An office with no open exits, here
        // City Branch, also leaves it null.
        assertNull(list.getAdapter());
        head.findViewById(R.id.linear_office).performClick();
        Logs.pick(head, "City Branch");
        Logs.loaded();
        assertNull(list.getAdapter());
        head.findViewById(R.id.linear_office).performClick();
        Logs.pick(head, "Head Office");
        Logs.loaded();
        assertTrue(Logs.texts(head, list, R.id.txt_name).contains("Dinesh Kumar"));
        assertEquals(Collections.singleton("Personal"), new HashSet<>(Logs.texts(head, list, R.id.txt_type)));
    }

    /**
     * Idling the main looper after the click runs the fragment transaction, so the screen check
     * sees NotificationFragment.
     */
    private static MainActivity openLogs(String user, String password) {
        MainActivity main = App.signIn(user, password);
        main.findViewById(R.id.btn_openlog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Logs.screen(main) instanceof NotificationFragment);
        return main;
    }
}
