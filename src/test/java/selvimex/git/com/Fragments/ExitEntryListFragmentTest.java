/*
 * Checks the files list reached from the side menu. It loads one row per document of the signed-in
 * user and shows no list when that user has none. openFiles opens the screen and returns its
 * RecyclerView, and row reads one laid-out row as name and date.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.App;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class ExitEntryListFragmentTest {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    @Test
    public void filesListOneRowPerDocumentOfTheSignedInUser() {
        RecyclerView none = openFiles(App.signIn("hr", "hr123"));
        // The loading dialog is captured right after opening, so its closing can be awaited when
        // no adapter will ever appear.
        Dialog loading = ShadowDialog.getLatestDialog();
        Portal.await(() -> !loading.isShowing());
        // A user with no documents is left with no adapter rather than an empty one.
        assertNull(none.getAdapter());

        RecyclerView list = openFiles(App.signIn("staff", "staff123"));
        Portal.await(() -> list.getAdapter() != null);
        // Robolectric lays out nothing by itself, so an explicit 480 by 800 measure and layout is
        // needed before child rows exist to count.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("Offer letter 02/14/2019", row(list, 0));
        assertEquals("Travel policy 04/01/2023", row(list, 1));
    }

    private static RecyclerView openFiles(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.files, 0);
        // Idling commits the fragment replacement before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        ExitEntryListFragment files = (ExitEntryListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return files.getView().findViewById(R.id.rvExitEntrylist);
    }

    private static String row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // Joins a row's name and date with one space, for example "Offer letter 02/14/2019".
        return ((TextView) row.findViewById(R.id.text_name)).getText() + " " + ((TextView) row.findViewById(R.id.text_date)).getText();
    }
}
