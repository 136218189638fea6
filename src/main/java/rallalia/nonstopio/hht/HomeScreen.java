/*
 * Main menu activity: a grid of cards, each opening a module screen with a "title" extra. On
 * creation it reads the session from PreferenceHelper, hides cards the user lacks rights for, asks
 * for runtime permissions, and starts a master-data sync if any required local table is empty. It
 * also schedules a repeating alarm broadcast to SyncDataBroadcastReceiver. Views and
 * mPreferenceHelper must be set up in onCreate before setSubtitle and updateUserAccess run,
 * because onResume calls both again. Logout always ends by clearing preferences, keeping only
 * BaseURL and TokenKey, and restarting SignInActivity in a fresh task, whether the server call
 * succeeds or fails.
 */
package rallalia.nonstopio.hht;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import rallalia.nonstopio.hht.AppModules.DirectPutaway.DirectPutawayScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomErrorMonitorScreen;
import rallalia.nonstopio.hht.AppModules.ScanDataQueue.ScanDataQueueScreen;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHActivityScreen;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.SyncService.SyncDataBroadcastReceiver;
import rallalia.nonstopio.hht.SyncService.SyncMasterData;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreen extends AppCompatActivity {
    /**
     * Runtime class name, used as the log tag for every LoggerUtil call here.
     */
    String TAG = this.getClass().getSimpleName();
    /**
     * Menu cards bound in onCreate; direct_scanning is always hidden there, and only four of the
     * cards are later gated by access rights.
     */
    CardView  direct_putaway,direct_scanning, warehouse_activity, inventory_query, product_movement, package_movement, scanned_data_queue,e_commerce;
    Context context;
    /**
     * Permission set for devices below API 33; each entry must match a check in
     * verifyStoragePermissions, or the request keeps firing.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,  Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
    /**
     * From API 33 the storage permissions are replaced by the per-media read permissions; camera
     * and phone-state stay the same.
     */
    private static String[] PERMISSIONS_STORAGE_33 = {Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    /**
     * Picks the permission list for the running API level, so the request matches what
     * verifyStoragePermissions checked.
     */
    public static String[] permissions() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? PERMISSIONS_STORAGE_33 : PERMISSIONS_STORAGE;
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_MULTIPLE_REQUEST = 1;
    AppDatabase appDatabase;
    ProgressDialog progressDialog;
    /**
     * Read once in onCreate and kept in fields, so Logout can write them back after
     * mPreferenceHelper.clear() wipes everything else.
     */
    String BaseURL, TokenKey;
    PreferenceHelper mPreferenceHelper;
    TextView subHeadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed first so that crashes during the rest of setup also reach ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this)); // Set up custom exception handler
        setContentView(R.layout.activity_home_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        subHeadingText = (TextView) toolbar.findViewById(R.id.subHeadingText);
        context = HomeScreen.this;
        // Publishes this instance through a static field on Helper so other classes can reach the
        // current home screen.
        Helper.HOME_SCREEN_ACTIVITY = (HomeScreen) context;
        mPreferenceHelper = new PreferenceHelper(context);
        String UserName = mPreferenceHelper.getString(Helper.Username);
        App.getInstance();
        App.userName = UserName;
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        TokenKey = mPreferenceHelper.getString(Helper.TokenKey);
        appDatabase = AppDatabase.getAppDatabase(context);
        // Non-cancelable spinner; only Logout shows it, and both of its response paths dismiss it.
        progressDialog = new ProgressDialog(HomeScreen.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        warehouse_activity = (CardView) findViewById(R.id.warehouse_activity);
        inventory_query = (CardView) findViewById(R.id.inventory_query);
        product_movement = (CardView) findViewById(R.id.product_movement);
        package_movement = (CardView) findViewById(R.id.package_movement);
        direct_scanning = (CardView) findViewById(R.id.direct_scanning);
        scanned_data_queue = (CardView) findViewById(R.id.scanned_data_queue);
        direct_putaway = (CardView) findViewById(R.id.direct_putaway);
        e_commerce = (CardView) findViewById(R.id.ecommerce);

        // The card stays hidden; its click listener below only shows a placeholder alert.
        direct_scanning.setVisibility(View.GONE);
        // Runs after setContentView, so a permission prompt appears over the laid-out screen.
        verifyStoragePermissions(HomeScreen.this);
        warehouse_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WHActivityScreen.class);
                intent.putExtra("title", "Warehouse Activity");
                startActivity(intent);
        }
        });
        inventory_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityListScreen.class);
                intent.putExtra("title", "Inventory Query Activity");
                // Inventory query, product movement and package movement all open
                // ActivityListScreen and differ only in the "CallFrom" and "title" extras.
                intent.putExtra("CallFrom", "InventoryQuery");
                startActivity(intent);
            }
        });
        product_movement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityListScreen.class);
                intent.putExtra("title", "Product Movement Activity");
                intent.putExtra("CallFrom", "ProductMovement");
                startActivity(intent);
            }
        });
        package_movement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityListScreen.class);
                intent.putExtra("title", "Package Movement Activity");
                intent.putExtra("CallFrom", "PackageMovement");
                startActivity(intent);
            }
        });
        direct_scanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppAlerts.WorkingOnitAlert(context);
            }
        });
        direct_putaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DirectPutawayScreen.class);
                intent.putExtra("title", "Direct Package Putaway");
                startActivity(intent);
            }
        });
        scanned_data_queue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ScanDataQueueScreen.class);
                intent.putExtra("title", "Scan Data Queue");
                startActivity(intent);
            }
        });
        e_commerce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EcommerceMenuScreen.class);
                intent.putExtra("title", "Dashboard");
                startActivity(intent);
            }
        });

        // setSubtitle and updateUserAccess need mPreferenceHelper, subHeadingText and the cards,
        // all assigned above, so they must stay after that setup.
        setSubtitle();
        updateUserAccess();
        // The sync check runs before the repeating alarm is scheduled.
        MasterSyncCheck();
        startSyncService();
        LoggerUtil.d(TAG, "\n\n==> User : " + mPreferenceHelper.getString(Helper.Username) + "| Office : " + mPreferenceHelper.getString(Helper.DefaultOfficeName) + " ===\n\n");


    }

    /**
     * Reads five permission states; below API 33, permission2 is set to 0, which equals
     * PERMISSION_GRANTED, so that slot never forces a request on older devices.
     */
    public void verifyStoragePermissions(Activity activity) {
        int permission;
        int permission1;
        int permission2;
        int permission3;
        int permission4;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
            permission1 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO);
            permission2 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO);
            permission3 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            permission4 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        } else {
            permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            permission1 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permission2 = 0;
            permission3 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            permission4 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        }

        // If any one permission is denied, the full list from permissions() is requested,
        // including permissions already granted.
        if (permission1 != PackageManager.PERMISSION_GRANTED || permission != PackageManager.PERMISSION_GRANTED || permission3 != PackageManager.PERMISSION_GRANTED || permission4 != PackageManager.PERMISSION_GRANTED || (permission2 != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
            ActivityCompat.requestPermissions(
                    activity,
                    permissions(),
                    PERMISSIONS_MULTIPLE_REQUEST
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                // An empty result array means the request was interrupted, so nothing is checked;
                // otherwise the check runs again only when a denied permission can still be asked
                // for, so permanently denied ones do not trigger another request.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(HomeScreen.this, permissions[i])) {
                            verifyStoragePermissions(HomeScreen.this);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Re-applies the subtitle and card visibility when returning from other screens, for
        // example after the office or user changes in settings.
        super.onResume();
        setSubtitle();
        updateUserAccess();
    }

    public void setSubtitle() {
        // Builds "user [ office ]" from preferences, with the office name passed through
        // AppMethods.getSubString20, and shows it in upper case; user "op1" at office "Main Store"
        // shows "OP1 [ MAIN STORE ]".
        String name = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString20(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(name.toUpperCase());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id either opens a screen, starts a manual sync, or shows the logout
        // confirmation dialog.
        int id = item.getItemId();


        switch (id) {
            case R.id.action_about:
                Intent about = new Intent(context, AboutScreen.class);
                startActivity(about);
                break;
                case R.id.action_settings:
                Intent intent = new Intent(context, SettingScreen.class);
                startActivity(intent);
                break;
            case R.id.action_sync:
                // Same full master sync that MasterSyncCheck starts automatically, but run on
                // demand whatever the table counts.
                SyncMasterData syncMasterData = new SyncMasterData(context, HomeScreen.this);
                syncMasterData.startSync();
                break;
            case R.id.action_logout:
                // Logout confirmation; a tap outside dismisses it, Cancel closes it, and OK runs
                // Logout before dismissing.
                final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.setContentView(R.layout.alert_dialog_layout);
                alertDialog.setCanceledOnTouchOutside(true);
                TextView title_textView, subTitle_textView, cancel, ok;
                title_textView = (TextView) alertDialog.findViewById(R.id.title_textView);
                subTitle_textView = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
                cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
                ok = (TextView) alertDialog.findViewById(R.id.text_ok);
                title_textView.setText(getResources().getString(R.string.alert_logout_title));
                subTitle_textView.setText(getResources().getString(R.string.alert_logout_text));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logout();
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
                break;
            case R.id.action_share:
                startActivity(new Intent(context, ShareDataActivity.class));
                break;
            case R.id.action_monitor:
                Intent monitor = new Intent(context, EcomErrorMonitorScreen.class);
                monitor.putExtra("title",context.getResources().getString(R.string.error_monitor));
                startActivity(monitor);
                break;
        }
        return false;
    }


    /**
     * Hides a card unless its stored flag equals "True", ignoring case: "true" or "TRUE" keeps the
     * card, and "False" or "1" hides it. It never sets a card back to visible, so a hidden card
     * stays hidden for the life of this activity instance.
     */
    public void updateUserAccess() {
        String isInventoryQueryAccessRights = mPreferenceHelper.getString(Helper.IsInventoryQueryAccessRights);
        String iswhproductmovementAccessRights = mPreferenceHelper.getString(Helper.IswhproductmovementAccessRights);
        String iswhpackagemovementAccessRights1 = mPreferenceHelper.getString(Helper.IswhpackagemovementAccessRights);
        String isDirectPutawayAccessRights = mPreferenceHelper.getString(Helper.IsDirectPutawayAccessRights);

        if (!isInventoryQueryAccessRights.equalsIgnoreCase("True"))
            inventory_query.setVisibility(View.GONE);
        if (!iswhproductmovementAccessRights.equalsIgnoreCase("True"))
            product_movement.setVisibility(View.GONE);
        if (!iswhpackagemovementAccessRights1.equalsIgnoreCase("True"))
            package_movement.setVisibility(View.GONE);
        if (!isDirectPutawayAccessRights.equalsIgnoreCase("True"))
            direct_putaway.setVisibility(View.GONE);

    }

    /**
     * Sends an authorised GET to BaseURL + Helper.Logout with the progress dialog showing. The
     * success and error listeners do the same local sign-out, so a failed or unreachable server
     * never keeps the user signed in.
     */
    public void Logout() {
        progressDialog.show();
        String URL_Logout = BaseURL + Helper.Logout;
        LoggerUtil.d(TAG, "Logout URL: " + URL_Logout);
        StringRequest stringreq = new StringRequest(Request.Method.GET, URL_Logout,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Clearing wipes the session and the access-rights flags; writing BaseURL
                        // and TokenKey back means the sign-in screen can still reach the server.
                        mPreferenceHelper.clear();
                        mPreferenceHelper.addString(Helper.BaseURL, BaseURL);
                        mPreferenceHelper.addString(Helper.TokenKey, TokenKey);
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Intent SignInScreen = new Intent(context, SignInActivity.class);
                        // CLEAR_TASK together with NEW_TASK drops every activity in the task, so
                        // Back from the sign-in screen cannot return here.
                        SignInScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(SignInScreen);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stays 0 unless the error is a ClientError; it is only logged.
                int statusCode = 0;
                String jsonError, errormessage;
                // Starts from the generic message AppMethods builds; a ServerError whose body is
                // JSON with a "Message" field replaces it. A body that is not JSON leaves the
                // generic text, and the value is only logged.
                errormessage = AppMethods.GetErrorMessage(context, error);
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }
                if (error instanceof ServerError) {
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        jsonError = new String(response.data);
                        LoggerUtil.i(TAG, "Logout jsonError: " + jsonError);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(jsonError);
                            errormessage = jsonObject.getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                LoggerUtil.d(TAG, "Logout Error: " + errormessage);
                LoggerUtil.d(TAG, "Logout statusCode: " + statusCode);
                // Same cleanup as the success path, so a logout ends the same way whatever the
                // server returns.
                mPreferenceHelper.clear();
                mPreferenceHelper.addString(Helper.BaseURL, BaseURL);
                mPreferenceHelper.addString(Helper.TokenKey, TokenKey);
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Intent SignInScreen = new Intent(context, SignInActivity.class);
                SignInScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(SignInScreen);
                finish();
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Authorization value is the stored token type, a space, then the token, for
                // example "Bearer " followed by the token string.
                String Token = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, Token);
                return headers;
            }
        };
        App.getInstance().addToRequestQueue(stringreq, "Logout");
        // Sets a 30-second timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringreq.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    /**
     * Starts a full master sync if any one of the seven lookup tables has no rows, as on first
     * launch after sign-in. All seven must be filled for the sync to be skipped, and each count is
     * a separate DAO query on the calling thread.
     */
    public void MasterSyncCheck() {
        if (appDatabase.uOMDao().count() == 0 ||
                appDatabase.scanningConfigurationDao().count() == 0 ||
                appDatabase.packageQuantityUOMDao().count() == 0 ||
                appDatabase.allocatedTaskSearchParamsDao().count() == 0 ||
                appDatabase.unAllocatedTaskSearchParamsDao().count() == 0 ||
                appDatabase.reasonInfoDao().count() == 0 ||
                appDatabase.uomConversionDao().count() == 0

        ) {
            SyncMasterData syncMasterData = new SyncMasterData(context, HomeScreen.this);
            syncMasterData.startSync();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation instead of closing the activity at once.
        ExitAppAlert();
    }

    public void ExitAppAlert() {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        // Unlike the logout dialog, a tap outside does not close it, so the user has to choose.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView title_textView, subTitle_textView, cancel, ok;
        subTitle_textView = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        title_textView = (TextView) alertDialog.findViewById(R.id.title_textView);
        cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
        ok = (TextView) alertDialog.findViewById(R.id.text_ok);
        title_textView.setText(getResources().getString(R.string.alert_title));
        subTitle_textView.setText(getResources().getString(R.string.alert_exit_text));
        // The labels are swapped against the view ids: text_cancel reads "yes" and finishes the
        // activity, while text_ok reads "no" and only closes the dialog.
        cancel.setText(getResources().getString(R.string.yes));
        ok.setText(getResources().getString(R.string.no));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Schedules the background sync alarm only once. The lookup uses the same intent and request
     * code 0 as the creation call, so a PendingIntent that already exists counts as "already
     * running".
     */
    public void startSyncService() {
        Log.e(Helper.ServiceTAG, "Start Sync Service");
        Intent intent = new Intent(getApplicationContext(), SyncDataBroadcastReceiver.class);
        // Only looks up an existing alarm intent, without creating one
        int flag = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE;
        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists;
        // FLAG_MUTABLE is included because API 31 and later require an explicit mutability flag.
        if (PendingIntent.getBroadcast(getApplicationContext(), 0, intent, flag) != null) {
            Log.e(Helper.ServiceTAG, "Service Already Running");
        } else {
            Log.e(Helper.ServiceTAG, "Call Service");
            int flag_BootReceiver = PendingIntent.FLAG_MUTABLE;
            // Created with the same intent and request code 0 that the lookup above uses, so the
            // next launch finds it and skips scheduling.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, flag_BootReceiver);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The first broadcast fires immediately, then every Helper.ServiceInterval
            // milliseconds of elapsed time, waking the device if it is asleep.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), Helper.ServiceInterval, pendingIntent);
        }
    }

}
