/*
 * Checks the screen that lists the employees under the signed-in user. openStaffs signs in, clears
 * earlier toasts, taps btn_staffs and asserts that StaffsUnderme fills fl_container. One test
 * reads every row of rvStaffs for a reporting person; the other checks the toast and the missing
 * adapter for a user with nobody under them.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selvimex.git.com.Logs.text;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selvimex.git.com.App;
import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class StaffsUndermeTest {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    @Test
    public void reportingPersonSeesOneRowPerEmployeeUnderThem() {
        MainActivity main = openStaffs("rp", "rp123");
        RecyclerView rows = main.findViewById(R.id.rvStaffs);
        // The adapter is set only once the portal has answered, so the rows don't exist before
        // this.
        Portal.await(() -> rows.getAdapter() != null);
        // A RecyclerView creates no child views until it is measured and laid out. A fixed 1080
        // width with an unspecified height lets every row be laid out, so getChildCount covers the
        // whole list.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.add(text(row, R.id.text_name) + "|" + text(row, R.id.text_code) + "|" + text(row, R.id.text_mobile)
                    + "|" + text(row, R.id.text_designation));
        }
        // The list is compared in adapter order, so the order of the rows matters as well as their
        // content.
        assertEquals("[Priya Nair|EMP002|9000000002|Sales Executive, Suresh Babu|STF006|9000000006|Office Assistant, "
                + "Joseph Mathew|EMP011|9000000011|Store Keeper]", shown.toString());
    }

    @Test
    public void userWithNoStaffIsTold() {
        MainActivity main = openStaffs("emp", "emp123");
        Portal.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Employees Are Not Registered In This Office", ShadowToast.getTextOfLatestToast());
        // When the portal reports no staff, no adapter is ever set on the list.
        assertNull(((RecyclerView) main.findViewById(R.id.rvStaffs)).getAdapter());
    }

    private static MainActivity openStaffs(String username, String password) {
        MainActivity main = App.signIn(username, password);
        // Toasts raised while signing in are cleared, so the later check only sees what the staffs
        // button caused.
        ShadowToast.reset();
        main.findViewById(R.id.btn_staffs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof StaffsUnderme);
        return main;
    }
}
