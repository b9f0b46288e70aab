/*
 * Hosts a BarcodeReader child fragment declared in its layout and registers itself as that
 * reader's listener. Each single-scan result's displayValue is forwarded to the scannedData
 * callback set through setScannedData. Events for multiple barcodes, bitmaps, scan errors and a
 * denied camera permission have empty handlers.
 */
package selvimex.git.com.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import info.androidhive.barcode.BarcodeReader;

import java.util.List;

import selvimex.git.com.R;

public class ScannerGooglevisionFragment extends Fragment implements BarcodeReader.BarcodeReaderListener {

    private BarcodeReader barcodeReader;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private SurfaceView surfaceView;
    private static final int REQUEST_CAMERA_PERMISSION = 201;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_scannernewresult_new, null);
        // The reader is looked up by id among the child fragments of the inflated layout, so that
        // layout must declare it; it is wired before the view is returned.
        barcodeReader = (BarcodeReader) getChildFragmentManager().findFragmentById(R.id.barcode_fragment);
        barcodeReader.setListener(this);

        return mainView;

    }

    /**
     * Receives the decoded text of each scanned barcode.
     */
    public interface scannedData {
        void onScanneddata(String data);
    }

    /**
     * When null, scans only beep and their text is dropped.
     */
    public scannedData scannedDataObj;

    public void setScannedData(scannedData scannedDataObj) {
        this.scannedDataObj = scannedDataObj;
    }

    @Override
    public void onScanned(final Barcode barcode) {
        // The beep plays before the null check, so it sounds even when no barcode object arrives.
        barcodeReader.playBeep();
        if (barcode != null) {
            if (scannedDataObj != null) {
                scannedDataObj.onScanneddata(barcode.displayValue);

            }
        }
    }

    @Override
    public void onScannedMultiple(List<Barcode> list) {

    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

    @Override
    public void onScanError(String s) {

    }

    @Override
    public void onCameraPermissionDenied() {

    }
}
