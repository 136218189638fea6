/*
 * Runs the login screen of a handheld app. It has two panels. In the settings panel a token key is
 * exchanged for a server base URL. In the sign-in panel the credentials are posted to that URL.
 * The base URL is shared through the BaseURL field and the stored preferences, and signing in only
 * becomes reachable once a base URL exists. A successful login stores tokens, access flags and
 * user rights in preferences and the local database, then opens HomeScreen. If the server reports
 * the account as already logged in, the user is asked first, and KillSession then ends the other
 * session before moving on. Startup also requests runtime permissions, and a hidden logo-tap
 * counter toggles a developer flag.
 */
package rallalia.nonstopio.hht;

import static rallalia.nonstopio.hht.Utils.Helper.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.UserRights;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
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
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are only valid after initActivity has looked them up. Every network callback
 * runs on the main thread and touches these views directly.
 */
public class SignInActivity extends AppCompatActivity {
    Context context;
    /**
     * Server root, always ending in a slash when set here. It is filled from preferences at
     * startup or from a successful token lookup. doLogin and KillSession append their API paths to
     * it, and it stays null while no base URL has ever been resolved.
     */
    String BaseURL;
    String TAG = getClass().getSimpleName();
    ProgressDialog progressDialog;
    PreferenceHelper mPreferenceHelper;
    Button sign_in_button, save_button, sign_in_Label, setting_label;
    TextView error_textView, app_version;
    LinearLayout sign_content_layout, setting_content_layout, error_layout;
    EditText token_editText, username_editText, password_editText;
    ImageView logo_imageView;
    /**
     * Counts logo taps from 0 to 4. turnOnDevOptions resets it to 0 each time it toggles the flag.
     */
    int dev_click_count = 0;
    // Storage Permissions
    private static final int PERMISSIONS_MULTIPLE_REQUEST = 1;
    /**
     * Permission set requested below Android 13 (API 33). From API 33 the media permissions in the
     * next array replace the external storage read and write permissions.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    // Storage Permissions variables
    private static String[] PERMISSIONS_STORAGE_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Used to clear the cached UOM table when the token changes and to replace the stored user
     * rights on each login.
     */
    AppDatabase appDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the JVM default handler for uncaught exceptions before any setup runs, so failures
        // during layout or view lookup are reported through ExceptionHandler too.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(SignInActivity.this));
        setContentView(R.layout.activity_sign_in);
        context = this;
        // initActivity has to run before initListeners, because the listeners are attached to the
        // views that initActivity looks up. The permission prompt comes last, over the finished
        // screen.
        initActivity();
        initListeners();
        verifyStoragePermissions(this);
    }

    /**
     * Picks the permission array by platform level, so API 33 and above get the media permissions
     * and older devices get the storage ones. verifyStoragePermissions uses it to request the full
     * set at once.
     */
    public static String[] permissions() {
        String[] p;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            p = PERMISSIONS_STORAGE_33;
        } else {
            p = PERMISSIONS_STORAGE;
        }
        return p;
    }

    public void initActivity() {
        // The helper must exist before the stored base URL is read further down.
        mPreferenceHelper = new PreferenceHelper(context);

        progressDialog = new ProgressDialog(this);
        // The progress dialog cannot be cancelled, so the user cannot act while a request is
        // pending. Every response path in this class dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        appDatabase = AppDatabase.getAppDatabase(context);

        sign_in_button = (Button) findViewById(R.id.sign_in_button);
        save_button = (Button) findViewById(R.id.save_button);

        sign_in_Label = (Button) findViewById(R.id.sign_in_Label);
        setting_label = (Button) findViewById(R.id.setting_label);

        error_textView = (TextView) findViewById(R.id.error_textView);
        app_version = (TextView) findViewById(R.id.app_version);

        sign_content_layout = (LinearLayout) findViewById(R.id.sign_content_layout);
        setting_content_layout = (LinearLayout) findViewById(R.id.setting_content_layout);
        error_layout = (LinearLayout) findViewById(R.id.error_layout);

        token_editText = (EditText) findViewById(R.id.token_editText);
        username_editText = (EditText) findViewById(R.id.username_editText);
        password_editText = (EditText) findViewById(R.id.password_editText);

        logo_imageView = (ImageView) findViewById(R.id.logo_imageView);

        // An empty value means no token has been resolved yet. This includes a lookup that failed,
        // because getBaseURLFromTokenKey blanks this key before each attempt.
        String baseUrl = mPreferenceHelper.getString(Helper.BaseURL);

        // If the package lookup fails, version stays empty and the label shows the app name, an
        // empty version and the release date.
        String version = "";
        int versionCode;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        app_version.setText(getResources().getString(R.string.app_name) + " " + version + " (" + getString(R.string.release_date) + ")");

        // With no base URL, the settings panel is forced and the sign-in tab is disabled until a
        // token lookup succeeds and re-enables it. The BaseURL field is left unset in that branch.
        if (baseUrl.isEmpty()) {
            settingActive();
            sign_in_Label.setEnabled(false);
        } else {
            BaseURL = baseUrl;
            signInActive();
        }
    }

    public void initListeners() {

        token_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, Next or an unspecified editor action submits the token as if Save were
                // tapped. Returning false lets the keyboard's default handling run afterwards.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    save_button.callOnClick();
                }
                return false;
            }
        });

        sign_in_Label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInActive();
            }
        });

        setting_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingActive();
            }
        });

        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup runs only when AppMethods.isEmpty returns false for the token field.
                // isEmpty is given the message to use for an empty field. The error line is hidden
                // before the new attempt starts.
                if (!AppMethods.isEmpty(token_editText, getResources().getString(R.string.enter_token_key))) {
                    error_layout.setVisibility(View.INVISIBLE);

                    progressDialog.show();
                    // Every lookup starts with the primary endpoint (false). The fallback endpoint
                    // is only tried from the error listener.
                    getBaseURLFromTokenKey(token_editText.getText().toString().trim(), false);
                }
            }
        });

        // Same keyboard shortcut as the token field, wired to the sign-in button instead.
        password_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    sign_in_button.callOnClick();
                }
                return false;
            }
        });

        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The username is checked first, then the password. Both values are trimmed before
                // they are sent, so surrounding spaces in a password are dropped.
                if (!AppMethods.isEmpty(username_editText, getResources().getString(R.string.enter_username))) {
                    if (!AppMethods.isEmpty(password_editText, getResources().getString(R.string.enter_password))) {
                        progressDialog.show();
                        doLogin(username_editText.getText().toString().trim(), password_editText.getText().toString().trim());
                    }
                }
            }
        });

        logo_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap counts toward the five-tap developer toggle in turnOnDevOptions.
                turnOnDevOptions();
            }
        });
    }

    /**
     * Resolves a tenant token into a base URL with a GET to the token service, with the key
     * appended to the path. If the primary endpoint fails, the method calls itself once with
     * bySecondUrl true against the alternate endpoint. Only a failure there is shown to the user,
     * so the recursion never goes deeper than two calls.
     */
    public void getBaseURLFromTokenKey(final String tokenKey, boolean bySecondUrl) {
        // The stored base URL is blanked before every attempt. A failed lookup therefore leaves no
        // base URL for the next app start, even though the BaseURL field and the sign-in tab in
        // this session keep their earlier state.
        mPreferenceHelper.addString(Helper.BaseURL, "");
        String BASE_TOKEN_URL;
        if (bySecondUrl) {
            BASE_TOKEN_URL = "https://tokenapi-alt.example/api/v1/GetTenantInfo/";
        } else {
            BASE_TOKEN_URL = "https://tokenapi.example/api/v1/GetTenantInfo/";
        }
        LoggerUtil.d(TAG, "getBaseURLFromTokenKey URL: " + BASE_TOKEN_URL);
        // Records which token endpoint served the latest attempt. The fallback call overwrites the
        // primary value.
        mPreferenceHelper.addString(Helper.CurrentTokenURL, BASE_TOKEN_URL);

        App.getInstance().resetRequestQueue();

        // Method 0 is Volley's Request.Method.GET. The key is appended exactly as typed after
        // trimming, with no encoding.
        StringRequest postRequest = new StringRequest(0, BASE_TOKEN_URL + tokenKey, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.d(TAG, "getBaseURLFromTokenKey Response: " + response);
                LoggerUtil.d(TAG, "getBaseURLFromTokenKey Response:  " + "Success");
                error_layout.setVisibility(View.INVISIBLE);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);

                    // getString throws when the Url key is absent. The catch below then only
                    // prints the stack trace, and the progress dialog is closed with no message
                    // shown.
                    String BaseURL = jsonObject.getString("Url");
                    LoggerUtil.d(TAG, "BaseURL Response: " + BaseURL);

                    // A blank Url is treated the same as a wrong token and shows the
                    // incorrect-token message.
                    if (!AppMethods.checkNull(BaseURL).isEmpty()) {
                        // A trailing slash is added so that API paths can be appended directly.
                        // For example, a Url of a/b is stored as a/b/.
                        mPreferenceHelper.addString(Helper.BaseURL, BaseURL + "/");
                        // The key is stored uppercased and also shown uppercased as the field
                        // hint. The field itself is cleared so the next entry starts empty.
                        mPreferenceHelper.addString(Helper.TokenKey, tokenKey.toUpperCase());
                        BaseURL = BaseURL + "/";
                        // The local variable shadows the field, so the field is written through
                        // SignInActivity.this. This lets sign-in use the new server at once,
                        // without a restart.
                        SignInActivity.this.BaseURL = BaseURL;
                        token_editText.setHint(tokenKey.toUpperCase());
                        token_editText.setText("");
                        sign_in_Label.setEnabled(true);
                        signInActive();

                        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setContentView(R.layout.alert_dialog_layout);
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.setCancelable(true);

                        TextView title_textView = alertDialog.findViewById(R.id.title_textView);
                        TextView subTitle_textView = alertDialog.findViewById(R.id.subTitle_textView);
                        TextView text_cancel = alertDialog.findViewById(R.id.text_cancel);
                        TextView text_ok = alertDialog.findViewById(R.id.text_ok);

                        // Only the OK button is shown, so this dialog just confirms the change.
                        text_cancel.setVisibility(View.GONE);
                        title_textView.setText(SignInActivity.this.getResources().getString(R.string.alert_title));
                        subTitle_textView.setText(SignInActivity.this.getResources().getString(R.string.tokenkey_updated));

                        App.getInstance().resetRequestQueue();

                        // Closing the dialog, by OK, a tap outside or Back, clears the cached UOM
                        // table, since that data belonged to the previous server.
                        alertDialog.setOnDismissListener(dialog -> appDatabase.uOMDao().clear());
                        // OK only dismisses the dialog, and the dismiss listener set above then
                        // clears the UOM table.
                        text_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                        // The progress dialog is closed before the confirmation appears so the two
                        // dialogs never overlap.
                        progressDialog.dismiss();
                        alertDialog.show();
                    } else {
                        progressDialog.dismiss();
                        error_textView.setText(R.string.incorrect_token_key);
                        error_layout.setVisibility(View.VISIBLE);
                        YoYo.with(ErrorAnimation)
                                .duration(AnimationTime)
                                .playOn(findViewById(R.id.error_layout));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Backstop for the JSON exception path, which does not close the progress dialog
                // itself.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoggerUtil.d(TAG, "getBaseURLFromTokenKey Response Error: " + error);
                String msg = AppMethods.GetErrorMessage(context, error);
                int status = 0;
                if (error instanceof ClientError) {
                    status = error.networkResponse.statusCode;
                }
                // For a server error with a body, the body is parsed as JSON and its Message
                // replaces the generic text. If parsing fails, the text from GetErrorMessage is
                // kept.
                if (error instanceof ServerError) {
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        String jsonError = new String(response.data);
                        LoggerUtil.i(TAG, "SaveAPI jsonError: " + jsonError);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(jsonError);
                            msg = jsonObject.getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // bySecondUrl true means the alternate endpoint has already failed, so the error
                // is shown. Otherwise the same key is retried once against the alternate endpoint,
                // with the progress dialog still showing.
                if (bySecondUrl) {
                    progressDialog.dismiss();
                    error_textView.setText(msg);
                    error_layout.setVisibility(View.VISIBLE);
                    YoYo.with(ErrorAnimation)
                            .duration(AnimationTime)
                            .playOn(findViewById(R.id.error_layout));

                } else {
                    getBaseURLFromTokenKey(tokenKey, true);
                }
            }
        });
        // The request is queued under a fixed tag naming this method.
        App.getInstance().addToRequestQueue(postRequest, "getBaseURLFromTokenKey");

        // Each attempt waits up to 30000 ms. The retry count and backoff multiplier are Volley's
        // defaults.
        int socketTimeout = 30000; // 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
    }

    /**
     * Signs in with an OAuth 2 password grant: the username, password and grant_type fields are
     * posted as a form to BaseURL plus LoginAPI. The JSON reply carries the tokens, the access
     * flags and an AlreadyLoggedIn marker, and that marker decides between going straight to
     * HomeScreen and asking to end the other session.
     */
    public void doLogin(final String Username, final String Password) {
        App.getInstance().resetRequestQueue();

        error_layout.setVisibility(View.INVISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST, BaseURL + LoginAPI, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                error_layout.setVisibility(View.INVISIBLE);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    Log.d(Helper.TAG, "doLogin Response received");
                    // A missing AlreadyLoggedIn key throws and falls to the outer catch, which
                    // shows nothing and only closes the progress dialog.
                    String AlreadyLoggedIn = jsonObject.getString(Helper.AlreadyLoggedIn);
                    final JSONObject finalJsonObject = jsonObject;  // need to make final
                    // The comparison is exact and case-sensitive. Only the string True takes the
                    // already-logged-in branch, so values such as False or true proceed as a fresh
                    // login.
                    if (!AlreadyLoggedIn.equals("True")) {   // user not logged in
                        LoggerUtil.i(TAG, " Login Success ");
                        try {
                            // If a required field is missing, the inline error shows the JSON
                            // message and the user stays here without LoggedIn being set.
                            loginInItPreference(finalJsonObject, Username);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            error_textView.setText(e.getMessage());
                            error_layout.setVisibility(View.VISIBLE);
                            return;
                        }

                        // The preferences are written before LoggedIn is set; a JSON error stops
                        // above without marking the user as logged in.
                        progressDialog.dismiss();
                        mPreferenceHelper.addBoolean("LoggedIn", true);

                        // finish removes the sign-in screen, so Back from HomeScreen does not
                        // return to it.
                        Intent mIntent = new Intent(context, HomeScreen.class);
                        startActivity(mIntent);

                        finish();
                    } else {
                        LoggerUtil.i(TAG, "Already Login ");
                        // The dialog cannot be dismissed by tapping outside or pressing Back, so
                        // the user must choose. Cancel stores nothing and leaves the user on the
                        // sign-in panel.
                        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setContentView(R.layout.alert_dialog_layout);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);

                        TextView text_cancel = alertDialog.findViewById(R.id.text_cancel);
                        TextView text_ok = alertDialog.findViewById(R.id.text_ok);

                        text_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                        text_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The login response is stored first because KillSession
                                    // builds its Authorization header from the AccessToken and
                                    // AccessTokenType saved here.
                                    loginInItPreference(finalJsonObject, Username);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    alertDialog.dismiss();
                                    error_textView.setText(e.getMessage());
                                    error_layout.setVisibility(View.VISIBLE);
                                    return;
                                }

                                alertDialog.dismiss();
                                // KillSession shows its own progress dialog and handles navigation
                                // to HomeScreen on success.
                                KillSession();
                            }
                        });

                        progressDialog.dismiss();
                        alertDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closes the progress dialog when the JSON parse above failed before either branch
                // did so.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = AppMethods.GetErrorMessage(context, error);
                int status = 0;
                // The captured status is used only to detect 401.
                if (error instanceof ClientError) {
                    status = error.networkResponse.statusCode;
                }
                if (error instanceof ServerError) {
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        String jsonError = new String(response.data);
                        LoggerUtil.i(TAG, "SaveAPI jsonError: " + jsonError);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(jsonError);
                            // For server errors, the error_description field of an OAuth error
                            // body replaces the generic message when the body parses.
                            msg = jsonObject.getString("error_description");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                LoggerUtil.d(TAG, "doLogin Error: " + msg);
                LoggerUtil.d(TAG, "doLogin statusCode: " + status);
                // A 401 shows a fixed wrong-credentials message instead of the server text. Every
                // other failure shows msg.
                if (status == 401) {
                    error_textView.setText(R.string.incorrect_username_or_password_try_again);
                    error_layout.setVisibility(View.VISIBLE);
                } else {
                    error_textView.setText(msg);
                    error_layout.setVisibility(View.VISIBLE);
                }
                YoYo.with(ErrorAnimation)
                        .duration(AnimationTime)
                        .playOn(findViewById(R.id.error_layout));
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", Username);
                params.put("password", Password);
                params.put("grant_type", "password");

                return params;
            }
        };
        App.getInstance().addToRequestQueue(postRequest, "doLogin");

        // Same 30-second timeout with Volley's default retry count and backoff as the token
        // lookup.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
    }

    /**
     * Highlights the settings tab, shows the token panel and hides any error. signInActive below
     * does the reverse.
     */
    public void settingActive() {
        setting_label.setBackground(getResources().getDrawable(R.drawable.rect_primarycolor));
        sign_in_Label.setBackground(getResources().getDrawable(R.drawable.rect_grey));

        sign_in_Label.setTextColor(getResources().getColor(R.color.warm_grey_two));
        setting_label.setTextColor(getResources().getColor(R.color.white));

        sign_content_layout.setVisibility(View.GONE);
        setting_content_layout.setVisibility(View.VISIBLE);

        error_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Highlights the sign-in tab and shows the credentials panel. It also clears the error line so
     * a message from the settings panel does not carry over.
     */
    public void signInActive() {
        setting_label.setBackground(getResources().getDrawable(R.drawable.rect_grey));
        sign_in_Label.setBackground(getResources().getDrawable(R.drawable.rect_primarycolor));

        sign_in_Label.setTextColor(getResources().getColor(R.color.white));
        setting_label.setTextColor(getResources().getColor(R.color.warm_grey));

        sign_content_layout.setVisibility(View.VISIBLE);
        setting_content_layout.setVisibility(View.GONE);

        error_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Copies the login reply into preferences and the user-rights table. Each required key read
     * with getString throws JSONException when absent, stopping the copy partway with the earlier
     * keys already written. Optional keys are written only when present, so an absent key keeps
     * whatever an earlier login stored. IsConsumable is the exception and is reset to false.
     */
    public void loginInItPreference(JSONObject finalJsonObject, String username) throws JSONException {
        mPreferenceHelper.addString(AccessToken, finalJsonObject.getString(AccessToken));
        mPreferenceHelper.addString(AccessTokenType, finalJsonObject.getString(AccessTokenType));
        mPreferenceHelper.addString(RefreshToken, finalJsonObject.getString(RefreshToken));
        mPreferenceHelper.addString(IsInventoryQueryAccessRights, finalJsonObject.getString(IsInventoryQueryAccessRights));
        mPreferenceHelper.addString(IswhproductmovementAccessRights, finalJsonObject.getString(IswhproductmovementAccessRights));

        mPreferenceHelper.addString(IswhpackagemovementAccessRights, finalJsonObject.getString(IswhpackagemovementAccessRights));
        mPreferenceHelper.addString(InventoryQueryProfileName, finalJsonObject.getString(InventoryQueryProfileName));
        mPreferenceHelper.addString(InventoryQueryProfileId, finalJsonObject.getString(InventoryQueryProfileId));
        mPreferenceHelper.addString(DefaultOfficeId, finalJsonObject.getString(DefaultOfficeId));
        mPreferenceHelper.addString(DefaultOfficeName, finalJsonObject.getString(DefaultOfficeName));

        mPreferenceHelper.addString(isCameraAllowedforScan, finalJsonObject.getString(isCameraAllowedforScan));
        mPreferenceHelper.addString(IsUnallocatedTaskAccessRights, finalJsonObject.getString(IsUnallocatedTaskAccessRights));
        // The username is stored uppercased whatever case was typed.
        mPreferenceHelper.addString(Username, username.toUpperCase());
        mPreferenceHelper.addString(IsDirectPutawayAccessRights, finalJsonObject.getString(IsDirectPutawayAccessRights));

        if (finalJsonObject.has(LiteAccessToken)) {
            mPreferenceHelper.addString(LiteAccessToken, finalJsonObject.getString(LiteAccessToken));
        }

        if (finalJsonObject.has(LiteBaseUrl)) {
            mPreferenceHelper.addString(LiteBaseUrl, finalJsonObject.getString(LiteBaseUrl));
        }

        // IsConsumable is the only flag here stored as a boolean; the other access flags are kept
        // as strings.
        if (finalJsonObject.has(IsConsumable)) {
            mPreferenceHelper.addBoolean(IsConsumable, finalJsonObject.getBoolean(IsConsumable));
        } else {
            mPreferenceHelper.addBoolean(IsConsumable, false);
        }

        if (finalJsonObject.has(IsOrderProcessingAccessRights)) {
            mPreferenceHelper.addString(IsOrderProcessingAccessRights, finalJsonObject.getString(IsOrderProcessingAccessRights));
        }

        if (finalJsonObject.has(IsPackingAccessRights)) {
            mPreferenceHelper.addString(IsPackingAccessRights, finalJsonObject.getString(IsPackingAccessRights));
        }

        if (finalJsonObject.has(IsQualityCheckAccessRights)) {
            mPreferenceHelper.addString(IsQualityCheckAccessRights, finalJsonObject.getString(IsQualityCheckAccessRights));
        }

        if (finalJsonObject.has(IsHandoverTo3PLAccessRights)) {
            mPreferenceHelper.addString(IsHandoverTo3PLAccessRights, finalJsonObject.getString(IsHandoverTo3PLAccessRights));
        }

        if (finalJsonObject.has(IsEcomReplenishmentAccessRights)) {
            mPreferenceHelper.addString(IsEcomReplenishmentAccessRights, finalJsonObject.getString(IsEcomReplenishmentAccessRights));
        }

        if (finalJsonObject.has(IsBackToWarehouseAccessRights)) {
            mPreferenceHelper.addString(IsBackToWarehouseAccessRights, finalJsonObject.getString(IsBackToWarehouseAccessRights));
        }

        if (finalJsonObject.has(IsPickingAccessRights)) {
            mPreferenceHelper.addString(IsPickingAccessRights, finalJsonObject.getString(IsPickingAccessRights));
        }

        if (finalJsonObject.has(IsWarehouseStagingAccessRights)) {
            mPreferenceHelper.addString(IsWarehouseStagingAccessRights, finalJsonObject.getString(IsWarehouseStagingAccessRights));
        }

        if (finalJsonObject.has(IsWhPackageUpdateAccessRights)) {
            mPreferenceHelper.addString(IsWhPackageUpdateAccessRights, finalJsonObject.getString(IsWhPackageUpdateAccessRights));
        }

        // UserRights is read with getString and parsed again as a JSON array. A missing key throws
        // before the table is touched.
        JSONArray userRightsArray = new JSONArray(finalJsonObject.getString("UserRights"));
        // Logs the rights pretty-printed with a two-space indent.
        Log.e(Helper.TAG, userRightsArray.toString(2));

        List<UserRights> list = new ArrayList<>();
        // The table is emptied before inserting, so rights from a previous user never mix with the
        // new ones. An empty array leaves the table empty.
        appDatabase.userRightsDao().clear();
        if (userRightsArray.length() > 0) {
            for (int i = 0; i < userRightsArray.length(); i++) {
                UserRights userRights = new UserRights();
                // The ActivityName, s, c, sq and cq keys are required in each entry. The co and sk
                // keys are optional, and a missing one leaves that UserRights field at its
                // default.
                userRights.setActivityName(userRightsArray.getJSONObject(i).getString("ActivityName"));
                userRights.setSave(userRightsArray.getJSONObject(i).getBoolean("s"));
                userRights.setConfirm(userRightsArray.getJSONObject(i).getBoolean("c"));
                userRights.setSaveInQueue(userRightsArray.getJSONObject(i).getBoolean("sq"));
                userRights.setConfirmInQueue(userRightsArray.getJSONObject(i).getBoolean("cq"));

                if (userRightsArray.getJSONObject(i).has("co")) {
                    userRights.setComplete(userRightsArray.getJSONObject(i).getBoolean("co"));
                }

                if (userRightsArray.getJSONObject(i).has("sk")) {
                    userRights.setDirectedSkip(userRightsArray.getJSONObject(i).getBoolean("sk"));
                }

                list.add(userRights);
            }
            // All entries are inserted in one call after the whole array has been parsed.
            appDatabase.userRightsDao().insert(list);
        }

        // The language key is optional. Without it, the app locale is left unchanged.
        if (finalJsonObject.has(language)) {
            updateLang(finalJsonObject.getString(language));
        }
    }

    /**
     * Switches the app locale only when the server language is non-empty and differs, ignoring
     * case, from the stored one. The raw server value is stored, so the same id-ID sent again is
     * skipped on the next login.
     */
    private void updateLang(String language) {
        if (!language.equalsIgnoreCase(mPreferenceHelper.getString(Helper.language)) && !language.isEmpty()) {
            // id and id-ID map to the locale code in, the older code Java uses for Indonesian. en,
            // en-US and any unrecognised value fall back to English.
            if (language.equalsIgnoreCase("id") || language.equalsIgnoreCase("id-ID")) {
                Locale locale = new Locale("in");
                Configuration config = getBaseContext().getResources().getConfiguration();
                config.locale = locale;
                // Updates the base context's resources, so strings loaded later use the new
                // language. Text already set on views keeps its old language.
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            } else if (language.equalsIgnoreCase("en") || language.equalsIgnoreCase("en-US")) {
                Locale locale = new Locale("en");
                Configuration config = getBaseContext().getResources().getConfiguration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            } else {
                Locale locale = new Locale("en");
                Configuration config = getBaseContext().getResources().getConfiguration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            }
            mPreferenceHelper.addString(Helper.language, language);
        }
    }

    /**
     * Ends the server session reported as already active with a GET to BaseURL plus KillSession,
     * authorised with the token just stored. Success marks the user logged in and opens
     * HomeScreen. Failure shows the error both inline and in an alert, leaving the user on this
     * screen.
     */
    public void KillSession() {
        {
            progressDialog.show();
            error_layout.setVisibility(View.INVISIBLE);

            LoggerUtil.d(TAG, "KillSession URL: " + BaseURL + KillSession);

            StringRequest postRequest = new StringRequest(Request.Method.GET, BaseURL + KillSession, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoggerUtil.d(TAG, "KillSession Response: " + response);
                    error_layout.setVisibility(View.INVISIBLE);

                    Intent mIntent = new Intent(context, HomeScreen.class);
                    // LoggedIn is set before HomeScreen starts, so that screen already sees the
                    // flag.
                    mPreferenceHelper.addBoolean("LoggedIn", true);
                    startActivity(mIntent);
                    finish();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String msg = AppMethods.GetErrorMessage(context, error);
                    int status;
                    // The status is computed only for the log lines below.
                    if (error instanceof ClientError) {
                        status = error.networkResponse.statusCode;
                    } else {
                        status = 0;
                    }
                    // Same server-error parsing as the token lookup, taking the Message field of a
                    // JSON body when it parses.
                    if (error instanceof ServerError) {
                        NetworkResponse response = error.networkResponse;
                        if (response != null && response.data != null) {
                            String jsonError = new String(response.data);
                            LoggerUtil.i(TAG, "KillSession jsonError: " + jsonError);
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(jsonError);
                                msg = jsonObject.getString("Message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    LoggerUtil.d(TAG, "KillSession Error: " + msg);
                    LoggerUtil.d(TAG, "KillSession statusCode: " + status);
                    error_textView.setText(msg);
                    error_layout.setVisibility(View.VISIBLE);
                    YoYo.with(ErrorAnimation)
                            .duration(AnimationTime)
                            .playOn(findViewById(R.id.error_layout));
                    progressDialog.dismiss();

                    // Besides the inline error, AppAlerts shows the same message as a separate
                    // alert.
                    AppAlerts.ShowAlertOnAPIError(context, msg);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Read at send time from preferences. For example, a type of bearer and a
                    // token of abc give the header bearer abc, which is why the OK handler stores
                    // the login reply before calling KillSession.
                    String header = mPreferenceHelper.getString(AccessTokenType) + " " + mPreferenceHelper.getString(AccessToken);
                    params.put(Helper.Authorization, header);
                    return params;
                }
            };
            App.getInstance().addToRequestQueue(postRequest, "KillSession");

            int socketTimeout = 30000; // 30 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            postRequest.setRetryPolicy(policy);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen directly. It only opens the exit
        // confirmation.
        ExitAppAlert();
    }

    public void ExitAppAlert() {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        // Tapping outside does not close the dialog, but Back still cancels it because
        // setCancelable is left at its default.
        alertDialog.setCanceledOnTouchOutside(false);

        TextView subTitle_textView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView title_textView = alertDialog.findViewById(R.id.title_textView);

        TextView text_cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView text_ok = alertDialog.findViewById(R.id.text_ok);

        title_textView.setText(getResources().getString(R.string.alert_title));
        subTitle_textView.setText(getResources().getString(R.string.alert_exit_text));
        // The cancel button confirms the exit, the ok button stays in the app
        text_cancel.setText(getResources().getString(R.string.yes));
        text_ok.setText(getResources().getString(R.string.no));

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity, then the dialog.
                finish();
                alertDialog.dismiss();
            }
        });

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Checks each needed permission and, if any is not granted, requests the whole set from
     * permissions(). Below API 33, writePermission holds the external read check and
     * audioPermission the external write check. videoPermission then stays 0, which equals
     * PERMISSION_GRANTED, and the SDK condition excludes it as well.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have read or write permission
        int writePermission = 0;
        int audioPermission = 0;
        int videoPermission = 0;
        int cameraPermission = 0;
        int phonePermission = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
            audioPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO);
            videoPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO);
            cameraPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            phonePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        } else {
            writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            audioPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            cameraPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            phonePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        }

        if (audioPermission != PackageManager.PERMISSION_GRANTED ||
                writePermission != PackageManager.PERMISSION_GRANTED ||
                cameraPermission != PackageManager.PERMISSION_GRANTED ||
                phonePermission != PackageManager.PERMISSION_GRANTED ||
                (videoPermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, permissions(), PERMISSIONS_MULTIPLE_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                // A non-empty result runs the check again, which asks for the full set once more
                // while anything is still missing. An empty result, from an interrupted request,
                // does not trigger a re-check.
                if (grantResults.length > 0) {
                    verifyStoragePermissions(this);
                }
                break;
        }
    }

    /**
     * Taps one to four raise the count from 0 to 4. The fifth tap sees 4, resets the count to 0
     * and flips DEVELOPER_OPTION, so every fifth tap toggles the flag.
     */
    public void turnOnDevOptions() {
        if (dev_click_count < 4) {
            ++dev_click_count;
        } else {
            dev_click_count = 0;
            // The flag is inverted from its stored value, so a flag never set before becomes
            // enabled on the first toggle if getBoolean reports it as false.
            boolean enabled = !mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
            mPreferenceHelper.addBoolean("DEVELOPER_OPTION", enabled);

            if (enabled) {
                showSnackBar(getResources().getString(R.string.developer_options_enabled));
            } else {
                showSnackBar(getResources().getString(R.string.developer_options_disabled));
            }
        }
    }

    /**
     * The snackbar has no timeout and stays until its OK action is tapped, which dismisses it. The
     * action's own click handler does nothing else.
     */
    private void showSnackBar(String Message) {
        Snackbar.make(findViewById(android.R.id.content), Message, Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
    }
}
