/*
 * Screen where a warehouse user enters or scans a job number and, optionally, an airway bill
 * number, and then starts one of three flows: quality check, back to warehouse, or replenishment.
 * The flow is chosen by the "CallFrom" intent extra. When a field is submitted, a WHTask is built
 * for the chosen flow and handed to ApiController.getExecutionItems, with this activity as the
 * ApiCallback. onSuccess then opens EcomScanningScreen with the task, execution header and QC
 * detail list, and onError shows an alert. Scanner results come back through onActivityResult.
 * They are written into the focused field and replayed as an Enter key, so they take the same path
 * as typed input.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiCallback;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiController;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.QcDetails;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.ScannerScreen;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import java.io.Serializable;
import java.util.List;

public class QualityCheckScreen extends AppCompatActivity implements ApiCallback {

    PreferenceHelper mPreferenceHelper;

    String BaseURL;

    /**
     * The initializer is always replaced in onCreate by the "CallFrom" extra, so the launching
     * intent decides the mode. It is compared without regard to case against the three constants
     * below.
     */
    private String CallFrom = QualityCheck;
    public static final String QualityCheck = "QualityCheck";
    public static final String BackToWarehouse = "BackToWarehouse";
    public static final String Replenishment = "Replenishment";
    String TAG = this.getClass().getSimpleName();
    Context context;
    ImageView keyboard_image_button;
    ImageView camera_image_button;
    ImageView clear_field_image_button;
    ImageView save_image_button;
    EditText booking_editText;
    EditText airwayBill_editText;
    TextView viewJobs;
    TextView subHeadingText;
    LinearLayout linAirWayBill;
    ProgressDialog progressDialog;
    String ActivityName;
    AppDatabase appDatabase;
    /**
     * Tracks whether the soft keyboard is allowed to open on focus. It starts false, which keeps
     * the fields scanner-driven, and the keyboard button flips it.
     */
    boolean keyboard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before anything else in onCreate, so a crash in the rest of setup also reaches
        // ExceptionHandler. It replaces the default handler for every thread in the process, not
        // just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(QualityCheckScreen.this));
        setContentView(R.layout.ecom_quality_check_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = QualityCheckScreen.this;
        mPreferenceHelper = new PreferenceHelper(QualityCheckScreen.this);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        appDatabase = AppDatabase.getAppDatabase(context);
        // A single non-cancelable dialog is built per activity instance, so the back key cannot
        // dismiss it while it is showing.
        progressDialog = new ProgressDialog(QualityCheckScreen.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        subHeadingText = (TextView) toolbar.findViewById(R.id.subHeadingText);
        setSubtitle();
        ActivityName = getIntent().getStringExtra("title");
        TextView headingText = (TextView) findViewById(R.id.headingText);
        headingText.setText(ActivityName);
        // Must come before the visibility checks below, because they call equalsIgnoreCase on this
        // value.
        CallFrom = getIntent().getStringExtra("CallFrom");
        toolbar.setNavigationIcon(R.drawable.icon_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QualityCheckScreen.this.finish();
            }
        });
        // Keeps the soft keyboard closed when the screen opens. Together with
        // setShowSoftInputOnFocus(false) in initListener, input is expected from the scanner by
        // default.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        booking_editText = (EditText) findViewById(R.id.bookingValue);
        airwayBill_editText = (EditText) findViewById(R.id.airWayBillValue);
        viewJobs = (TextView) findViewById(R.id.viewJobs);
        linAirWayBill = (LinearLayout) findViewById(R.id.linAirWayBill);
        // Replenishment shows the job list link and hides the airway bill row entirely.
        // BackToWarehouse shows the link but keeps the airway bill row. QualityCheck changes
        // neither.
        if (CallFrom.equalsIgnoreCase(Replenishment)) {
            viewJobs.setVisibility(View.VISIBLE);
            linAirWayBill.setVisibility(View.GONE);
        }
        if (CallFrom.equalsIgnoreCase(BackToWarehouse)) {
            viewJobs.setVisibility(View.VISIBLE);
        }
        keyboard_image_button = (ImageView) findViewById(R.id.keyboard_image_button);
        camera_image_button = (ImageView) findViewById(R.id.camera_image_button);
        clear_field_image_button = (ImageView) findViewById(R.id.clear_field_image_button);
        save_image_button = (ImageView) findViewById(R.id.save_image_button);
        // The save button is hidden, and its click handler in initListener only clears the booking
        // field.
        save_image_button.setVisibility(View.INVISIBLE);
        // The listener fires for Next, Done and IME_NULL. IME_NULL is what a hardware or synthetic
        // Enter key produces, which lets scanned values replayed in onActivityResult arrive here
        // too.
        booking_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i(Helper.TAG, "editText Value :" + booking_editText.getText().toString());
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_NULL) {
                    String editTextValBooking = booking_editText.getText().toString();
                    String editTextValAirWay = airwayBill_editText.getText().toString();
                    // An empty booking field only raises an alert and never calls the API. Any
                    // non-empty value is cleared from the field at once and kept only in the local
                    // copy.
                    if (!editTextValBooking.isEmpty()) {
                        booking_editText.setText("");
                        // The texts "airwaybillno" and "orderno", in any case, act as focus
                        // commands rather than job numbers. They move the cursor and consume the
                        // event without a request. For example, scanning an AIRWAYBILLNO label
                        // jumps to the airway bill field.
                        if (editTextValBooking.equalsIgnoreCase("airwaybillno")) {
                            airwayBill_editText.requestFocus();
                            return true;
                        } else if (editTextValBooking.equalsIgnoreCase("orderno")) {
                            booking_editText.requestFocus();
                            return true;
                        } else {
                            // Focus is set back on the booking field before the request, so the
                            // next scan lands here again.
                            AppMethods.requestFocus(booking_editText);
                            WHTask task = new WHTask();
                            // The mode decides the group and activity names and the putaway flag.
                            // QC sends putaway false and an empty booking number. Back to
                            // warehouse sends "Putaway" with putaway true. Replenishment also
                            // sends putaway true. For example, in QualityCheck mode, booking "J1"
                            // and airway "A9" give GrpNm "QC", JobNo "J1", AirWayBill "A9",
                            // BookingNumber "". If CallFrom matches none of the three, no request
                            // is made.
                            if (CallFrom.equalsIgnoreCase(QualityCheck)) {
                                task.setGrpNm("QC");
                                task.setJobNo(editTextValBooking);
                                task.setDirected(false);
                                task.setPicking(false);
                                task.setPutaway(false);
                                task.setActivityName("QC");
                                task.setBookingNumber("");
                                task.setAirWayBill(editTextValAirWay);
                                ApiController.getInstance().getExecutionItems(QualityCheckScreen.this, task, QualityCheckScreen.this);
                            } else if (CallFrom.equalsIgnoreCase(BackToWarehouse)) {
                                WHTask task2 = new WHTask();
                                task2.setGrpNm("Putaway");
                                task2.setJobNo(editTextValBooking);
                                task2.setAirWayBill(editTextValAirWay);
                                task2.setDirected(false);
                                task2.setPicking(false);
                                task2.setPutaway(true);
                                task2.setActivityName("Putaway");
                                ApiController.getInstance().getExecutionItems(QualityCheckScreen.this, task2, QualityCheckScreen.this);
                            } else if (CallFrom.equalsIgnoreCase(Replenishment)) {
                                WHTask task2 = new WHTask();
                                task2.setGrpNm("Replenishment");
                                task2.setJobNo(editTextValBooking);
                                task2.setAirWayBill(editTextValAirWay);
                                task2.setDirected(false);
                                task2.setPicking(false);
                                task2.setPutaway(true);
                                task2.setActivityName("Replenishment");
                                ApiController.getInstance().getExecutionItems(QualityCheckScreen.this, task2, QualityCheckScreen.this);
                            }

                        }
                    } else {
                        AppAlerts.AlertMessage(QualityCheckScreen.this, "Enter the Booking No.");
                    }
                }
                // After a request or an alert, false is returned, so the system still applies the
                // default editor action. Only the two keyword branches consume the event.
                return false;
            }
        });
        // This mirrors the booking listener but is keyed on the airway bill field. Because the
        // booking listener empties its field on submit, the job number sent from here is whatever
        // sits unsubmitted in the booking field, possibly the empty string.
        airwayBill_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i(Helper.TAG, "airway billl editText Value :" + airwayBill_editText.getText().toString());
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_NULL) {
                    String editTextValBooking = booking_editText.getText().toString();
                    String editTextValAirWay = airwayBill_editText.getText().toString();
                    // An empty airway bill only raises an alert. A non-empty one is cleared from
                    // the field and kept locally before the checks below.
                    if (!editTextValAirWay.isEmpty()) {
                        airwayBill_editText.setText("");
                        if (editTextValAirWay.equalsIgnoreCase("orderno")) {
                            booking_editText.requestFocus();
                            return true;
                        } else if (editTextValAirWay.equalsIgnoreCase("airwaybillno")) {
                            airwayBill_editText.requestFocus();
                            return true;
                        } else {
                            // Focus stays on the airway bill field after a submit here, unlike the
                            // booking listener, which keeps focus on the booking field.
                            AppMethods.requestFocus(airwayBill_editText);
                            WHTask task = new WHTask();
                            if (CallFrom.equalsIgnoreCase(QualityCheck)) {
                                task.setGrpNm("QC");
                                task.setJobNo(editTextValBooking);
                                task.setDirected(false);
                                task.setPicking(false);
                                task.setPutaway(false);
                                task.setActivityName("QC");
                                task.setBookingNumber("");
                                task.setAirWayBill(editTextValAirWay);
                                ApiController.getInstance().getExecutionItems(QualityCheckScreen.this, task, QualityCheckScreen.this);
                            } else if (CallFrom.equalsIgnoreCase(BackToWarehouse)) {
                                WHTask task2 = new WHTask();
                                task2.setGrpNm("Putaway");
                                task2.setJobNo(editTextValBooking);
                                task2.setAirWayBill(editTextValAirWay);
                                task2.setDirected(false);
                                task2.setPicking(false);
                                task2.setPutaway(true);
                                task2.setActivityName("Putaway");
                                ApiController.getInstance().getExecutionItems(QualityCheckScreen.this, task2, QualityCheckScreen.this);
                            } else if (CallFrom.equalsIgnoreCase(Replenishment)) {
                                WHTask task2 = new WHTask();
                                task2.setGrpNm("Replenishment");
                                task2.setJobNo(editTextValBooking);
                                task2.setAirWayBill(editTextValAirWay);
                                task2.setDirected(false);
                                task2.setPicking(false);
                                task2.setPutaway(true);
                                task2.setActivityName("Replenishment");
                                ApiController.getInstance().getExecutionItems(QualityCheckScreen.this, task2, QualityCheckScreen.this);
                            }

                        }
                    } else {

                        AppAlerts.AlertMessage(QualityCheckScreen.this, "Enter the Airway Bill No.");
                    }
                }
                return false;
            }
        });
        // The link is visible only in BackToWarehouse and Replenishment modes. The else branch
        // therefore opens the replenishment job list for any mode other than BackToWarehouse.
        viewJobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CallFrom.equalsIgnoreCase(BackToWarehouse)) {
                    Intent intent = new Intent(context, EcomJobListScreen.class);
                    intent.putExtra("title", "Back to Warehouse");
                    intent.putExtra("CallFrom", BackToWarehouse);
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent(context, EcomJobListScreen.class);
                    intent1.putExtra("title", "Search Replenishment");
                    intent1.putExtra("CallFrom", Replenishment);
                    startActivity(intent1);
                }
            }
        });

        initListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Home restarts HomeScreen in a fresh task. CLEAR_TASK with NEW_TASK removes every
            // activity in the current task, this one included.
            case R.id.home:
                Intent intent = new Intent(context, HomeScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.action_about:
                startActivity(new Intent(context, AboutScreen.class));
                break;
        }


        // Returns false for every item, including handled ones, so the superclass and fragments
        // may still receive the selection.
        return false;
    }

    public void setSubtitle() {
        // The subtitle reads "USERNAME [ OFFICE ]". The office name is passed through
        // AppMethods.getSubString15 before being added, and the whole string is then upper-cased.
        String userName = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(userName.toUpperCase());
    }

    private void initListener() {
        // Both fields start with the on-focus keyboard disabled, matching the keyboard flag's
        // initial false. The booking field takes focus first, so an initial scan result is written
        // there.
        booking_editText.setShowSoftInputOnFocus(false);
        airwayBill_editText.setShowSoftInputOnFocus(false);
        booking_editText.requestFocus();
        keyboard_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard setting for both fields is set from the old flag value before the
                // flag is flipped. The icon is then chosen from the new value, so the active icon
                // means the keyboard is enabled.
                if (keyboard) {
                    booking_editText.setShowSoftInputOnFocus(false);
                    airwayBill_editText.setShowSoftInputOnFocus(false);
                } else {
                    booking_editText.setShowSoftInputOnFocus(true);
                    airwayBill_editText.setShowSoftInputOnFocus(true);
                }
                keyboard = !keyboard;
                if (keyboard) {
                    keyboard_image_button.setImageResource(R.drawable.icon_keyboard_active);
                } else {
                    keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
                }
            }
        });
        camera_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner is started for a result with Helper.SCANNER_RESPONE. Its answer is
                // handled in onActivityResult.
                Intent in = new Intent(context, ScannerScreen.class);
                startActivityForResult(in, Helper.SCANNER_RESPONE);
            }
        });
        clear_field_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the booking field is cleared. Any text in the airway bill field stays.
                booking_editText.setText("");
            }
        });
        save_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                booking_editText.setText("");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the scanner request is handled. Cancelled scans and other
        // request codes are ignored after the superclass call.
        if (resultCode == RESULT_OK && requestCode == Helper.SCANNER_RESPONE) {
            String scanValue = data.getStringExtra("scanValue");
            // The scan value goes through AppMethods.checkNull before the isEmpty test. An empty
            // result changes neither field.
            if (!AppMethods.checkNull(scanValue).isEmpty()) {
                // The value goes to whichever field holds focus and then an Enter key-down is
                // dispatched. The field's editor-action listener therefore runs with IME_NULL,
                // just as for a manual submit. If neither field has focus, the scan is dropped.
                if (booking_editText.hasFocus()) {
                    booking_editText.setText(scanValue);
                    booking_editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_ENTER, 0));
                } else if (airwayBill_editText.hasFocus()) {
                    airwayBill_editText.setText(scanValue);
                    airwayBill_editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_ENTER, 0));
                }
            }
        }
    }


    @Override
    public void onSuccess(WHTask whTask, ExecutionHeader executionHeader, List<QcDetails> qcDetailsList) {

        // Focus returns to the booking field so the next job can be scanned when the user comes
        // back from the scanning screen.
        AppMethods.requestFocus(booking_editText);

        Intent intent=new Intent(context,EcomScanningScreen.class);
        // The job number from the execution header becomes the next screen's title. The whTask and
        // executionHeader go into the intent as extras, and "Task" is always false from this
        // screen.
        intent.putExtra("title",executionHeader.getJobNo());
        intent.putExtra("Task",false);
        intent.putExtra("whTask",whTask);
        intent.putExtra("executionHeader",executionHeader);
        // The list is cast to Serializable for the intent extra. The cast throws
        // ClassCastException if the list instance returned by the API layer does not implement
        // Serializable.
        intent.putExtra("qcDetailsList",(Serializable)qcDetailsList);
        startActivity(intent);
    }

    @Override
    public void onError(String errorMsg, String msgType, String OrderNo, String AwbNo) {
        // An exact match with the auth_error string resource routes to ShowAlertOnAPIError. Every
        // other message is shown through AlertMessageSpannable, together with its message type and
        // the order and airway bill numbers it relates to.
        if (errorMsg.equals(context.getResources().getString(R.string.auth_error))) {
            AppAlerts.ShowAlertOnAPIError(context, errorMsg);
        } else {
            AppAlerts.AlertMessageSpannable(context, errorMsg, msgType, OrderNo, AwbNo);
        }

    }



}
