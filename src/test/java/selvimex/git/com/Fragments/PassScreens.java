package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import info.androidhive.barcode.BarcodeReader;
import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.Logs;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

/** Steps on the pass screens as the desk or a staff member takes them. */
final class PassScreens {
    private final MainActivity main;

    PassScreens(MainActivity main) {
        this.main = main;
    }

    /**
     * view(), text() and click() all need this fragment to have its view created, or they throw.
     */
    Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    int backStack() {
        return main.getSupportFragmentManager().getBackStackEntryCount();
    }

    View view(int id) {
        return current().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void type(int id, String value) {
        ((EditText) view(id)).setText(value);
    }

    /**
     * Idling runs the work the click posted, so the next read sees the new screen.
     */
    void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the drawer item's action directly, with no flags, as if it had been tapped.
     */
    void menu(int item) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row of the list dialog (office, employee, vehicle) that shows this text. */
    void choose(String row) {
        Logs.pick(main, row);
    }

    /** Checks the radio button of the row with this text in an office or reason list. */
    void pick(int list, int label, int radio, String row) {
        RecyclerView rows = (RecyclerView) view(list);
        // Only laid-out children are searched, so a row scrolled out of view is not found and the
        // call fails.
        Portal.await(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (row.equals(((TextView) rows.getChildAt(i).findViewById(label)).getText().toString())) {
                rows.getChildAt(i).findViewById(radio).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Stops at the first row whose label matches.
                return;
            }
        }
        fail("no row " + row);
    }

    /** SCAN with the camera allowed; the reader is given the code and its own SCAN button pressed. */
    void scan(String code) {
        // Granted before the SCAN click so the scan runs with the camera allowed.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.btn_scan);
        ScannerGooglevisionFragment scanner = (ScannerGooglevisionFragment) current();
        BarcodeReader reader = (BarcodeReader) scanner.getChildFragmentManager().findFragmentById(R.id.barcode_fragment);
        // Relies on the reader's form having the code field as child 0 and its SCAN button as
        // child 1.
        ViewGroup form = (ViewGroup) reader.getView();
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the pass dialog with this title, checks the name on it and presses OK. */
    static void confirm(String title, String name) {
        // dialogText gives null while no dialog or no title view is shown. title.equals(null) is
        // false, so the wait goes on.
        Portal.await(() -> title.equals(dialogText(R.id.text_exitpass)));
        assertEquals(name, dialogText(R.id.text_name));
        // Assumes the latest dialog is still the pass dialog that was checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
