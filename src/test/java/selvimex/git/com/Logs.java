package selvimex.git.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.Fragments.RouteFragment;
import selvimex.git.com.Fragments.VisitingFragment;

/** Exit logs made as the desk and the staff make them, through the home buttons and VisitingFragment. */
public final class Logs {
    /**
     * Holds only static helpers.
     */
    private Logs() {
    }

    /** The desk (office 1) issues an exit by pass: LOG EXIT, the pass, then the exit form. */
    public static void deskExit(String pass, String employee, boolean personal) {
        // Signs in again each time, so every call starts from a new home screen.
        MainActivity main = App.signIn("desk", "desk123");
        main.findViewById(R.id.btn_logExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.edt_passcode)).setText(pass);
        main.findViewById(R.id.btn_submit).performClick();
        Portal.await(() -> screen(main) instanceof VisitingFragment);
        main.findViewById(R.id.txt_office).performClick();
        // Choosing the office opens the employee dialog. Pick waits for that new dialog, not the
        // closing one.
        pick(main, "Head Office");
        pick(main, employee);
        fillAndSubmit(main, personal);
    }

    /** A staff member requests a personal journey: REQUEST JOURNEY, then the exit form. */
    public static void staffRequest(String username) {
        MainActivity main = App.signIn(username, "staff123");
        main.findViewById(R.id.btn_logExit).performClick();
        Portal.await(() -> screen(main) instanceof VisitingFragment);
        fillAndSubmit(main, true);
    }

    /** The desk closes the exit of the pass: LOG ENTRY, the pass, then OK on the route. */
    public static void deskEntry(String pass) {
        MainActivity main = App.signIn("desk", "desk123");
        main.findViewById(R.id.btn_logEntry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.edt_passcode)).setText(pass);
        main.findViewById(R.id.btn_submit).performClick();
        Portal.await(() -> screen(main) instanceof RouteFragment);
        // OK on the route closes the exit, then the result dialog is confirmed.
        confirm(main, R.id.btn_ok);
    }

    public static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** Taps the row showing text in the list dialog the screen has open. */
    public static void pick(MainActivity main, String text) {
        // Waits until the open dialog's list has an adapter; rows are built from it and need no
        // layout.
        Portal.await(() -> list(main) != null && list(main).getAdapter() != null);
        ListView list = list(main);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(R.id.text_employee_name)).getText().toString())) {
                list.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails if no row shows the text.
        throw new AssertionError("no " + text + " in the list");
    }

    /** A row of the list, laid out as on the screen. */
    public static View row(MainActivity main, RecyclerView list, int position) {
        // Lays out the whole window 8000 px tall so every row is bound.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of one view in each row of the list. */
    public static List<String> texts(MainActivity main, RecyclerView list, int view) {
        List<String> texts = new ArrayList<>();
        // A list with no adapter gives an empty result.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(main, list, i).findViewById(view)).getText().toString());
        }
        return texts;
    }

    /** Taps the exit type radio of a report and waits for its answer. */
    public static void choose(MainActivity main, int radio) {
        main.findViewById(radio).performClick();
        loaded();
    }

    public static String text(View row, int view) {
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    /** Waits until the Loading dialog of the latest call is gone. */
    public static void loaded() {
        // Assumes a dialog has already been shown; the latest one is taken to be the loading
        // dialog.
        Portal.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static ListView list(MainActivity main) {
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("carrer");
        // A dialog that is being removed is ignored, so a pick right after another one waits for
        // the next dialog.
        return dialog instanceof DialogFragment && dialog.getView() != null && !dialog.isRemoving()
                ? (ListView) dialog.getView().findViewById(R.id.rvSearchlist) : null;
    }

    /** Personal: the reason Bank and 30 minutes; official: City Branch by Car to meet a client. */
    private static void fillAndSubmit(MainActivity main, boolean personal) {
        main.findViewById(personal ? R.id.rb_personel : R.id.rb_official).performClick();
        RecyclerView choices = main.findViewById(personal ? R.id.recycle_reason : R.id.recycle_office);
        Portal.await(() -> choices.getAdapter() != null);
        // Row 1 of the list is the reason Bank or the office City Branch, as described above.
        row(main, choices, 1).findViewById(personal ? R.id.rb_reason : R.id.rb_office).performClick();
        if (personal) {
            ((EditText) main.findViewById(R.id.edt_kilometer)).setText("30");
        } else {
            main.findViewById(R.id.txt_vehicle).performClick();
            pick(main, "Car");
            ((EditText) main.findViewById(R.id.edit_purpose)).setText("Client meeting");
        }
        confirm(main, R.id.btnSubmit);
    }

    /** Taps the button, then OK on the dialog the portal's answer brings up. */
    public static void confirm(MainActivity main, int button) {
        // The earlier dialog is kept so that a leftover OK dialog is not taken for the portal's
        // new answer.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(button).performClick();
        Portal.await(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
