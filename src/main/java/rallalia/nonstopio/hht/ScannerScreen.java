package rallalia.nonstopio.hht;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;

/**
 * Stand-in for the camera barcode scanner, which needs a camera these machines lack. The code is
 * scanned (by a hardware scanner that types it) or typed into a field; Done or Enter returns it
 * as the camera scanner would: RESULT_OK with the "scanValue" extra.
 */
public class ScannerScreen extends AppCompatActivity {
    EditText scan_value;
    Button scan_done_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_scanner_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        scan_value = (EditText) findViewById(R.id.scan_value);
        scan_done_button = (Button) findViewById(R.id.scan_done_button);
        scan_done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnScanValue();
            }
        });
        scan_value.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                returnScanValue();
                return true;
            }
            return false;
        });
    }

    private void returnScanValue() {
        String scanValue = scan_value.getText().toString().trim();
        if (scanValue.isEmpty()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("scanValue", scanValue);
        setResult(RESULT_OK, result);
        finish();
    }
}
