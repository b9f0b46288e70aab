package selvimex.git.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.Fragments.RouteFragment;
import selvimex.git.com.Fragments.VisitingFragment;

/** Closed exit logs made as the desk makes them: an exit by pass, then the entry by the same pass. */
public final class ClosedLogs {
    private ClosedLogs() {
    }

    /** An official exit of employee (office 1) to City Branch, with or without a claim, closed on entry. */
    public static void official(String pass, String employee, boolean claim) {
        MainActivity desk = exitForm(pass, employee);
        click(desk, R.id.rb_official);
        // Row 1 is tapped, so at least two office rows must have loaded.
        Portal.await(() -> rows(find(desk, R.id.recycle_office)) > 1);
        row(find(desk, R.id.recycle_office), 1).findViewById(R.id.rb_office).performClick();
        click(desk, R.id.txt_vehicle);
        Logs.pick(desk, "Car");
        ((EditText) find(desk, R.id.edit_purpose)).setText("Client meeting");
        ((CheckBox) find(desk, R.id.cbClaim)).setChecked(claim);
        submitAndClose(desk, pass);
    }

    /** A closed official exit of employee whose claim the reporting person has approved. */
    public static void approved(String pass, String employee) {
        official(pass, employee, true);
        // A second sign-in, as rp, decides the claim. The desk's MainActivity is left as it is.
        MainActivity rp = App.signIn("rp", "rp123");
        click(rp, R.id.btn_claim);
        click(rp, R.id.linear_employee);
        Logs.pick(rp, employee);
        // decide() takes row 0, so only the employee chosen above decides which log is approved.
        decide(report(rp, R.id.rb_office), R.id.like, "Approved");
    }

    /** A personal exit of employee (office 1) for a seeded reason, closed on entry. */
    public static void personal(String pass, String employee) {
        MainActivity desk = exitForm(pass, employee);
        click(desk, R.id.rb_personel);
        // Only the first reason row is tapped, so one loaded row is enough.
        Portal.await(() -> rows(find(desk, R.id.recycle_reason)) > 0);
        row(find(desk, R.id.recycle_reason), 0).findViewById(R.id.rb_reason).performClick();
        ((EditText) find(desk, R.id.edt_kilometer)).setText("30");
        submitAndClose(desk, pass);
    }

    private static MainActivity exitForm(String pass, String employee) {
        MainActivity desk = App.signIn("desk", "desk123");
        click(desk, R.id.btn_logExit);
        ((EditText) find(desk, R.id.edt_passcode)).setText(pass);
        click(desk, R.id.btn_submit);
        Portal.await(() -> Logs.screen(desk) instanceof VisitingFragment);
        click(desk, R.id.txt_office);
        Logs.pick(desk, "Head Office");
        Logs.pick(desk, employee);
        return desk;
    }

    private static void submitAndClose(MainActivity desk, String pass) {
        Logs.confirm(desk, R.id.btnSubmit);
        FragmentManager fm = desk.getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, which brings
        // btn_logEntry back on screen.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        click(desk, R.id.btn_logEntry);
        ((EditText) find(desk, R.id.edt_passcode)).setText(pass);
        click(desk, R.id.btn_submit);
        // An entry by the same pass opens RouteFragment, and its OK closes the log.
        Portal.await(() -> Logs.screen(desk) instanceof RouteFragment);
        Logs.confirm(desk, R.id.btn_ok);
    }

    /** The view of the current screen. */
    public static <T extends View> T find(MainActivity main, int id) {
        // This searches only the current fragment's view. An id outside it gives null.
        return Logs.screen(main).getView().findViewById(id);
    }

    /** Taps the view of the current screen and lets the screen change. */
    public static void click(MainActivity main, int id) {
        find(main, id).performClick();
        // The fragment transaction runs at once, then any queued main-thread work, so find() sees
        // the new screen.
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the exit type radio of a report screen and waits for its rows or its toast. */
    public static RecyclerView report(MainActivity main, int radio) {
        // The count is taken before the tap, so only a toast that comes after it ends the wait.
        int toasts = ShadowToast.shownToastCount();
        click(main, radio);
        RecyclerView list = find(main, R.id.rv_visiting);
        Portal.await(() -> rows(list) > 0 || ShadowToast.shownToastCount() > toasts);
        return list;
    }

    /** Taps the first row, then like or dislike in its popup, and sends the remark. */
    public static void decide(RecyclerView list, int button, String remark) {
        // The decided row must leave the list. The drop in the row count shows the portal took the
        // decision.
        int before = rows(list);
        row(list, 0).performClick();
        // Like or dislike opens a second dialog holding the remark field, and that dialog becomes
        // the latest one.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.edt_remark)).setText(remark);
        form.findViewById(R.id.btn_remark).performClick();
        Portal.await(() -> rows(list) < before);
    }

    /** The rows a list shows (0 while it has no adapter). */
    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The laid-out view of row position. */
    public static View row(RecyclerView list, int position) {
        // Views are laid out only when asked. Measuring at 1080 x 20000 px places the rows so
        // findViewByPosition finds them. A position outside that area gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
