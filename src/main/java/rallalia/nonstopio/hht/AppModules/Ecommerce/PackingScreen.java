/*
 * Shows the packing line items of one shipment step and lets the user confirm packing or open the
 * package details screen. onCreate reads the step, address, package count and item list from the
 * launching intent, binds the views, then sets up the input listeners and the confirm button's
 * rights colour. "View packages" fetches the step's packages, turns them into ViewPackages objects
 * and opens PackingDetailsScreen. The count and the saved flag that screen returns are kept in
 * countOfPackages and isPackageAddedNSaved. Confirm then posts a header, plus line items only
 * while nothing is saved yet. Every network call shows one shared non-cancelable progress dialog,
 * which each success and error listener dismisses.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomPackingAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.PackingDetails;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ResResult;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ViewPackages;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.UserRights;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.ScannerScreen;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import com.android.volley.ClientError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackingScreen extends AppCompatActivity implements ListItemClickListener{
    String TAG = this.getClass().getSimpleName();
    EditText booking_editText;
    ImageView clear_field_image_button, keyboard_image_button, camera_image_button, save_image_button;
    Button btnConfirm,btnCancel;
    Context context;
    RecyclerView recycler_view;
    /**
     * Filled from intent extras in onCreate; ActivityName holds the "title" extra, which is shown
     * as the heading and also sent as JobNo in the confirm header.
     */
    String clientId,ActivityName,awbNo,address,stepInstanceId;
    TextView txtAddressValue,viewPackage,packageCount,subHeadingText;
    EcomPackingAdapter ecomPackingAdapter;
    /**
     * Whether focusing the booking field may open the soft keyboard; starts off and is flipped by
     * the keyboard button in initListener.
     */
    boolean keyboard = false;
    PreferenceHelper mPreferenceHelper;
    String BaseURL,LiteBaseUrl,brandName;
    ProgressDialog progressDialog;
    /**
     * Starts as the "PackageCount" extra (0 when absent) and is replaced by the count
     * PackingDetailsScreen returns.
     */
    int countOfPackages;
    /**
     * When isPackageAddedNSaved is true, confirm sends an empty LineItemDetails array.
     * isSaveConfirmClicked blocks repeat confirm taps for 700 ms.
     */
    boolean isPackageAddedNSaved=false,isSaveConfirmClicked = false;
    /**
     * Loaded from the local database by setUserRights; null means no rights row, and the confirm
     * click then shows the no-access alert.
     */
    UserRights userRights;
    AppDatabase appDatabase;
    /**
     * Comes from the "ExecutionItemsList" serializable extra and stays null when the intent
     * carries no extras.
     */
    List<PackingDetails> packingDetailsList;
    LinearLayout tableHeader;
    public CustomItemClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the layout is inflated, so a crash in the rest of setup already reaches
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.ecom_packing_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = PackingScreen.this;
        mPreferenceHelper = new PreferenceHelper(PackingScreen.this);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        // LiteBaseUrl is the prefix of every request URL built in this screen.
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);
        appDatabase = AppDatabase.getAppDatabase(context);

        progressDialog = new ProgressDialog(PackingScreen.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        subHeadingText =  toolbar.findViewById(R.id.subHeadingText);
        recycler_view = findViewById(R.id.recycler_view);
        // Must run after mPreferenceHelper and subHeadingText are assigned above, since
        // setSubtitle reads both.
        setSubtitle();

        clientId = getIntent().getStringExtra("ClientId");
        ActivityName= getIntent().getStringExtra("title");
        awbNo=getIntent().getStringExtra("AWB_NO");
        address=getIntent().getStringExtra("ConsignAdd");
        countOfPackages= getIntent().getIntExtra("PackageCount",0);
        int totalProduct=getIntent().getIntExtra("TotalProduct",0);
        stepInstanceId=getIntent().getStringExtra("StepInstanceId");
        brandName= getIntent().getStringExtra("BrandName");
        // A positive TotalProduct means products were already saved for this step, so confirm will
        // not resend the line items.
        if(totalProduct>0){
            isPackageAddedNSaved=true;
        }else{
            isPackageAddedNSaved=false;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast of the serialized list; a missing extra leaves the list null, and
            // then no adapter is set.
            packingDetailsList = (List<PackingDetails>) bundle.getSerializable("ExecutionItemsList");
        }
        ((TextView)findViewById(R.id.headingText)).setText(ActivityName);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Keeps the soft keyboard closed on entry; input is expected from the scanner or the
        // keyboard toggle.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        booking_editText = (EditText) findViewById(R.id.bookingValue);

        LinearLayoutManager linearLayoutManager11 = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(linearLayoutManager11);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        tableHeader =  findViewById(R.id.tableHeader);
        btnConfirm = (Button) findViewById(R.id.buttonConfirm);
        btnCancel = (Button) findViewById(R.id.buttonCancel);
        txtAddressValue = (TextView) findViewById(R.id.addressValue);
        packageCount =  findViewById(R.id.packagesCount);
        viewPackage =  findViewById(R.id.viewPackages);
        keyboard_image_button = (ImageView) findViewById(R.id.keyboard_image_button);
        camera_image_button = (ImageView) findViewById(R.id.camera_image_button);
        clear_field_image_button = (ImageView) findViewById(R.id.clear_field_image_button);
        save_image_button = (ImageView) findViewById(R.id.save_image_button);
        save_image_button.setVisibility(View.INVISIBLE);

        booking_editText.setText(awbNo);

        txtAddressValue.setText(address);
        // Resource label followed by ": " and the count; with 3 packages the text ends in ": 3".
        packageCount.setText(context.getResources().getString(R.string.package_count)+": "+countOfPackages);

        viewPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callViewPackageApi();
            }
        });

        booking_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                Log.i(Helper.TAG,"editText Value :"+booking_editText.getText().toString());

                // Action id 0 is EditorInfo.IME_NULL, which an Enter key event reports. That
                // includes the synthetic Enter sent after a scan, so any non-empty value is
                // cleared after it is logged.
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT || i == 0) {
                    if (!booking_editText.getText().toString().isEmpty()) {
                        booking_editText.setText("");

                    }
                }

                // Returning false leaves the event unconsumed, so the default Enter handling still
                // runs.
                return false;
            }
        });
        // An adapter is created only for a non-empty list; otherwise the list view stays empty.
        if(packingDetailsList!=null&&packingDetailsList.size()>0) {
            // The activity is passed twice: once as the context and once as the row callback,
            // which reaches onItemClick and onInputChange.
            ecomPackingAdapter = new EcomPackingAdapter(this, brandName, packingDetailsList ,this);
            recycler_view.setAdapter(ecomPackingAdapter);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The rights are checked again on click because the button colour from
               // setUserRights is only visual.
               if(userRights!=null&&userRights.isConfirm()) {
                    // Debounce: the flag is set before the request and cleared 700 ms later
                    // whatever the reply. The non-cancelable progress dialog shown by
                    // callConfirmApi covers the wait after that.
                    if (!isSaveConfirmClicked) {
                        isSaveConfirmClicked = true;
                        callConfirmApi();
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isSaveConfirmClicked = false;
                            }
                        }, 700);
                    }
                }else{
                   AppAlerts.ShowAlertOnAPIError(context,context.getResources().getString(R.string.dont_have_access_alert));
               }
            }
        });
        // Both calls need the views bound above; setUserRights also needs appDatabase.
        initListener();
        setUserRights();
    }
    /**
     * Turns the view-packages reply, a JSON array, into ViewPackages objects and reads each key
     * only when present. For example [{"prC":"A1","qty":2}] yields one entry with prC "A1" and qty
     * 2, and pkgId and tPkg unset. A JSONException keeps the entries parsed so far and still opens
     * the details screen.
     */
    private void parseViewPackages(String body) {
        // Creating initial JSONArray from string
        ViewPackages viewPackages;
        List<ViewPackages> viewPackageList = new ArrayList<>();
        try {
            JSONArray jsonArray  = new JSONArray(body);
            for (int i=0;i<jsonArray.length();i++){
                viewPackages = new ViewPackages();

                if (jsonArray.getJSONObject(i).has("prC")) {
                    viewPackages.setPrC(jsonArray.getJSONObject(i).getString("prC"));
                }
                if (jsonArray.getJSONObject(i).has("pkgId")) {
                    viewPackages.setPkgId(jsonArray.getJSONObject(i).getString("pkgId"));
                }
                if (jsonArray.getJSONObject(i).has("tPkg")) {
                    viewPackages.settPkg(jsonArray.getJSONObject(i).getString("tPkg"));
                }
                if (jsonArray.getJSONObject(i).has("qty")) {
                    viewPackages.setQty(jsonArray.getJSONObject(i).getInt("qty"));
                }
                viewPackageList.add(viewPackages);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, PackingDetailsScreen.class);
        intent.putExtra("title", ActivityName);
        intent.putExtra("Client", clientId);
        intent.putExtra("PackageCount",countOfPackages);
        // The step id is passed under the key "workFlowInstanceId", not "StepInstanceId".
        intent.putExtra("workFlowInstanceId",stepInstanceId);

        Bundle bundle = new Bundle();
        bundle.putSerializable("ExecutionItemsList", (Serializable) packingDetailsList);
        bundle.putSerializable("ViewPackagesList", (Serializable) viewPackageList);
        intent.putExtras(bundle);

        // The reply is handled in onActivityResult, which matches the details screen's result code
        // 201 rather than this request code.
        startActivityForResult(intent,201);

    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_about:
                startActivity(new Intent(context, AboutScreen.class));
                break;
            case R.id.home:
                Intent intent = new Intent(context, HomeScreen.class);
                // Clearing the task makes HomeScreen the only activity, so this screen and its
                // back stack are dropped.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;


        }
        return false;
    }

    public void setSubtitle() {
        // Username, then the default office name cut by getSubString15 inside brackets, all
        // upper-cased.
        String subtitle=mPreferenceHelper.getString(Helper.Username)+" [ "+AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName))+" ]";
        subHeadingText.setText(subtitle.toUpperCase());
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    //for keyboard search
    private void initListener() {

        // Focus shows no soft keyboard by default. The field is focused right away because scan
        // results are written only into a focused field.
        booking_editText.setShowSoftInputOnFocus(false);

        booking_editText.requestFocus();


        keyboard_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard setting is applied from the old state before the flag flips, so the
                // first tap turns the keyboard on.
                if (keyboard) {

                    booking_editText.setShowSoftInputOnFocus(false);
                } else {
                    booking_editText.setShowSoftInputOnFocus(true);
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

                Intent intent = new Intent(context, ScannerScreen.class);
                // The result comes back in onActivityResult under Helper.SCANNER_RESPONE with a
                // "scanValue" extra.
                startActivityForResult(intent, Helper.SCANNER_RESPONE);


            }
        });

        clear_field_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                booking_editText.setText("");
            }
        });

        // This button is made invisible in onCreate; a click only clears the field.
        save_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                booking_editText.setText("");
            }
        });

    }

    @Override
    public void onItemClick(View v, int pos) {
    }

    @Override
    public void onInputChange(int val, final int pos) {
        // text change listner callback

    }


    //    SEND DATA TO SERVER
    private void callConfirmApi(){
        // Shown before the body is built; both listeners below dismiss it.
        progressDialog.show();
        JSONArray mainArr = new JSONArray();
        JSONObject mainObj = new JSONObject();
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            // HEADER
            obj.put("ClientId", clientId);
            obj.put("DeviceId", AppMethods.getDeviceId(context));
            obj.put("DeviceType", "Android");
            // A new random id for every call, so each request carries its own batch id.
            obj.put("Batchcontrolguid", AppMethods.randomUUID());
            obj.put("ActivityName", "Packing");
            obj.put("StepInstanceId",stepInstanceId);
            obj.put("JobNo",ActivityName);
            obj.put("ScanningConfigurationId","");
            obj.put("ErrorMessage","No Error");
            obj.put("OperationType","save");

            mainObj.put("Header", obj);

            //LINE ITEM DETAIL
            if(!isPackageAddedNSaved && packingDetailsList != null){
                for (int i = 0; i < packingDetailsList.size(); i++) {

                    JSONObject obj1 = new JSONObject();
                    obj1.put("Id", "00000000-0000-0000-0000-000000000000");
                    obj1.put("Searchtype", "");
                    obj1.put("ActionMode", "");
                    obj1.put("RCd", "");
                    obj1.put("Rmk", "");
                    obj1.put("ExecutionItemId", "00000000-0000-0000-0000-000000000000");
                    obj1.put("isProduct", true);

                    JSONArray arr1 = new JSONArray();
                    JSONObject obj2 = new JSONObject();

                    JSONArray jsonArray = new JSONArray();

                    obj2.put("FieldName", "ProductCode");
                    obj2.put("FieldValue", packingDetailsList.get(i).getPrC());
                    obj2.put("FieldFormat", "");
                    arr1.put(obj2);
                    JSONObject obj3 = new JSONObject();
                    obj3.put("FieldName", "Quantity");
                    // The quantity is sent as a string, such as "3", through concatenation with
                    // "".
                    obj3.put("FieldValue", "" + packingDetailsList.get(i).getQty());
                    obj3.put("FieldFormat", "");
                    arr1.put(obj3);

                    JSONObject obj4 = new JSONObject();
                    obj4.put("FieldName", "ToPackageId");
                    obj4.put("FieldValue", "");
                    obj4.put("FieldFormat", "");
                    arr1.put(obj4);

                    obj1.put("Items", arr1);
                    obj1.put("DamageImageModels", jsonArray);
                    arr.put(obj1);
                    // Runs every iteration and logs the whole array built so far.
                    Log.i("", "jsonArray--> " + arr);
                }
            }

            mainObj.put("LineItemDetails", arr);

            mainArr.put(mainObj);

        } catch (JSONException je) {
            je.printStackTrace();
        }
        final String POST_DATA = mainArr.toString();
        LoggerUtil.i(TAG, "Request Body====> " + POST_DATA);

        String url = null;
        try {
            // stepInstanceId is URL-encoded as a query value. UTF-8 is a required Java charset, so
            // the catch below does not run in practice.
            url = LiteBaseUrl + Helper.SaveConfirm+"?stepInstanceId="+ URLEncoder.encode(stepInstanceId,"utf-8")+"&mode=confirm";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LoggerUtil.i(TAG, "Confirm URL: " + url);
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                LoggerUtil.i(TAG, "Confirm Response: "+body);
                progressDialog.dismiss();
               try {
                    Gson gson = new Gson();
                    // Gson maps the reply onto ResResult, and only the first entry of its results
                    // list is checked.
                    ResResult resultRefId = gson.fromJson(body, ResResult.class);

                    // Success needs the first result's status to be "Processed" (any case) with
                    // its error flag false. The auto-dismissing alert then finishes the screen
                    // through its action. A true error flag shows the status text, and any other
                    // combination shows nothing.
                    if (resultRefId.getResults().get(0).getSt().equalsIgnoreCase("Processed") && !resultRefId.getResults().get(0).getEr()) {
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        };
                        String alertMessage=context.getResources().getString(R.string.data_confirm);
                        AppAlerts.AlertAutoDismissNCustomAction(context,alertMessage,listener);

                    } else if (resultRefId.getResults().get(0).getEr()) {
                        AppAlerts.AlertMessage(context, resultRefId.getResults().get(0).getSt());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    AppAlerts.AlertMessage(context, e.getMessage());


                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                int responseCode = 0;
               // Default text from GetErrorMessage, replaced only when a ServerError body parses
               // as JSON with a "message" key.
               String errorMessage= AppMethods.GetErrorMessage(context,error);
                if (error instanceof ClientError) {
                    // The status code is used only in the log lines below.
                    responseCode = error.networkResponse.statusCode;
                }
                if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
                    String jsonError = new String(error.networkResponse.data);
                    LoggerUtil.i(TAG, "Confirm jsonError: " + jsonError);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonError);
                        errorMessage = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppAlerts.ShowAlertOnAPIError(context,errorMessage);
                LoggerUtil.i(TAG, "Confirm Error: " + errorMessage);
                LoggerUtil.i(TAG, "Confirm statusCode: " + responseCode);
            }
        };

        ApiHandler.getInstance().saveConfirm(context,url,POST_DATA,responseListener,errorListener);
    }


//    VIEW PACKAGES
    private void callViewPackageApi(){
        progressDialog.show();
        String url = null;
        try {
            url = LiteBaseUrl + Helper.ViewPackages+"?workflowStepInstanceId="+URLEncoder.encode(stepInstanceId,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                LoggerUtil.i(TAG, "viewPackages Response: "+body);
                progressDialog.dismiss();
              parseViewPackages(body);

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                int responseCode = 0;
                String errorMessage=AppMethods.GetErrorMessage(context,error);
                if (error instanceof ClientError) {
                    responseCode = error.networkResponse.statusCode;
                }
                if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
                    String jsonError = new String(error.networkResponse.data);
                    LoggerUtil.i(TAG, "viewPackages jsonError: " + jsonError);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonError);
                        errorMessage = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppAlerts.ShowAlertOnAPIError(context,errorMessage);
                LoggerUtil.i(TAG, "viewPackages Error: " + errorMessage);
                LoggerUtil.i(TAG, "viewPackages statusCode: " + responseCode);
            }
        };

        ApiHandler.getInstance().viewPackages(context,url,responseListener,errorListener);
    }

    /**
     * Result code 201 from PackingDetailsScreen is checked without the request code. It carries
     * "PackageCount" as a string and the saved flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode==201){
            String tempPackageCount= data.getStringExtra("PackageCount");
            isPackageAddedNSaved = data.getBooleanExtra("IsPackageAddedNSaved",false);
            // The string is parsed to keep countOfPackages numeric; for example "4" gives 4 and
            // the label "Package Count : 4".
            countOfPackages=Integer.parseInt(tempPackageCount);
            packageCount.setText("Package Count : " + tempPackageCount);
        }

        // A non-empty scan is written only into a focused booking field.
        if (resultCode == RESULT_OK && requestCode == Helper.SCANNER_RESPONE) {
            String scanValue = data.getStringExtra("scanValue");

            if (!AppMethods.checkNull(scanValue).isEmpty()) {

                if (booking_editText.hasFocus()) {
                    booking_editText.setText(scanValue);
                    // The synthetic Enter reaches the editor action listener set in onCreate,
                    // which logs the value and then clears the field.
                    booking_editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 0, 0, KeyEvent.KEYCODE_ENTER, 0));


                }
            }

        }

    }

    /**
     * Looks up the rights row stored under "PACKAGING". The confirm button turns blue only when
     * that row grants confirm, and grey when the row is missing or lacks the right.
     */
    public void setUserRights(){
        userRights=appDatabase.userRightsDao().getUserRightsByActivityName("Packaging".toUpperCase());
        if (userRights!=null){
            if(userRights.isConfirm()){
                btnConfirm.setBackground(context.getResources().getDrawable( R.drawable.rect_blue  ));
            }else{
                btnConfirm.setBackground(context.getResources().getDrawable( R.drawable.rect_grey  ));
            }
        }else{
            btnConfirm.setBackground(context.getResources().getDrawable( R.drawable.rect_grey  ));
        }
    }
    /**
     * Posts a JSON array whose only element is stepInstanceId, with isGrpPick=false. On success it
     * toasts the reply's "message", which is empty when the reply does not parse, then finishes.
     * On error it only logs and finishes, with no alert.
     */
    private void deAllocateUser() {
        progressDialog.show();
        JSONArray jsonArrayHeader = new JSONArray();
        jsonArrayHeader.put(stepInstanceId);
        final String POST_DATA = jsonArrayHeader.toString();
        LoggerUtil.i(TAG, "save API POST_DATA " + POST_DATA);
        String url = null;
        try {
            url = LiteBaseUrl +Helper.EcomDeAllocateUser+"?isGrpPick=false";
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoggerUtil.i(TAG, "deAllocate  URL: " + url);

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                LoggerUtil.i(TAG, "deAllocate. Response: " + body);
                progressDialog.dismiss();
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    message= jsonObject.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                finish();

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                int responseCode = 0;
                String errorMessage=AppMethods.GetErrorMessage(context,error);
                if (error instanceof ClientError) {
                    responseCode = error.networkResponse.statusCode;
                }
                if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
                    String jsonError = new String(error.networkResponse.data);
                    LoggerUtil.i(TAG, "deAllocate. jsonError: " + jsonError);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonError);
                        errorMessage = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LoggerUtil.i(TAG, "deAllocate.  Error: " + errorMessage);
                LoggerUtil.i(TAG, "deAllocate. statusCode: " + responseCode);
                finish();
            }
        };



        ApiHandler.getInstance().DeAllocateUserAPI(context,url,POST_DATA,responseListener,errorListener);
    }
}
