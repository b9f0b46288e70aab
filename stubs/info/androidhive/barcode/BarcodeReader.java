/*
 * Stand-in for the barcode reader library's BarcodeReader, a fragment that reads codes with the
 * camera. Here the code the camera would read is typed into a field; the SCAN button hands it to
 * the listener's onScanned as a Barcode (an empty field goes to onScanError). playBeep sounds a
 * short tone.
 */
package info.androidhive.barcode;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

public class BarcodeReader extends Fragment {
    private static final int BEEP_MILLIS = 150;
    private BarcodeReaderListener listener;
    private EditText edtCode;

    public void setListener(BarcodeReaderListener listener) {
        this.listener = listener;
    }

    public void playBeep() {
        // The fragment is often gone right after a scan, so the tone releases itself once played.
        final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MILLIS);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toneGenerator.release();
            }
        }, BEEP_MILLIS + 50);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        edtCode = new EditText(getActivity());
        edtCode.setHint("Code");
        edtCode.setSingleLine(true);
        edtCode.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(edtCode, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button btnScan = new Button(getActivity());
        btnScan.setText("SCAN");
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
        layout.addView(btnScan, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private void scan() {
        if (listener == null) {
            return;
        }
        String code = edtCode.getText().toString().trim();
        if (code.length() == 0) {
            listener.onScanError("No code read");
            return;
        }
        listener.onScanned(new Barcode(code));
    }

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        /**
         * This stub never asks for the camera, so onCameraPermissionDenied is never called; the
         * library calls it when the camera permission is refused.
         */
        void onCameraPermissionDenied();
    }
}
