// Stand-in for the camera QR scanner activity (replaces a device scanner): finishes at once with RESULT_CANCELED and no scan.
package zxing.android.view;

import android.app.Activity;
import android.os.Bundle;

public class QrCodeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
