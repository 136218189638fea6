/*
 * Checks that a scanned serial number has not already been used before a warehouse scan is
 * accepted, either locally against stored validation data or remotely through HTTP calls made with
 * Volley. Both list-control methods first read the current field values out of the dynamic views,
 * which are paired by index with scanFieldSettingsList. They then decide from client feature rows
 * whether the check is scoped per product, and look for the serial in summed quantities and in
 * earlier comma-joined list-control values. The offline path ends in saveScannedData, while the
 * online path asks the server through checkUniqueSerialNoAPIForLot. The remote methods share
 * progressDialog, BaseURL, whTask and the stored access token, and each shows the dialog before
 * queueing and dismisses it in both callbacks. scanningConfiguration, the two index-aligned lists,
 * appDatabase, Parent_id and context must all be set before any method here runs.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class WHUpdateTaskScreen extends AppCompatActivity {
    /**
     * Log tag for every LoggerUtil call in this class, taken from the runtime class name.
     */
    String TAG = getClass().getSimpleName();
    Context context;
    ProgressDialog progressDialog;
    PreferenceHelper mPreferenceHelper;
    ScanningMethods scanningMethods;
    AppDatabase appDatabase;

    WHTask whTask;
    String BaseURL;
    /**
     * Parent key that scopes every local ValidationData query, so duplicates are only looked for
     * among records under the same parent.
     */
    String Parent_id;
    ScanningConfiguration scanningConfiguration;
    /**
     * Must hold one view per entry of scanFieldSettingsList in the same order, because a setting's
     * view is looked up by the setting's index.
     */
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /**
     * Offline uniqueness check. It alerts and stops at the first duplicate it finds, and otherwise
     * calls saveScannedData. The server is never contacted.
     */
    public void serialNoInGroupUsingListControlOffline() {
        // When the configuration does not ask for unique serial numbers, the scan is saved with no
        // checks at all.
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String ProductCode = "";
            String SerialNo = "";
            String Field_Srl_No = "";
            for (ScanFieldSettings scanField : scanFieldSettingsList) {
                // indexOf returns the first equal element, so if two settings compare equal, both
                // read the first one's view.
                int findViewpos = scanFieldSettingsList.indexOf(scanField);
                View view = views.get(findViewpos);
                // Field names are matched without regard to case, but the control types below are
                // compared exactly, so "text" would not count as "Text".
                switch (scanField.getFieldName().toUpperCase()) {
                    case "LISTCONTROL":
                        // Only a CUSTOMCHILD list control supplies the serial being checked. A
                        // list control of any other type leaves SerialNo empty.
                        if (scanField.getControlType().equals("CUSTOMCHILD")) {
                            TextView tv_field_value = view.findViewById(R.id.field_value);
                            SerialNo = tv_field_value.getText().toString().trim();
                        }
                        break;
                    case "PRODUCTCODE":
                        if (scanField.getControlType().equals("Text")) {
                            EditText et_field_value = view.findViewById(R.id.field_value);
                            ProductCode = et_field_value.getText().toString().trim();
                        } else {
                            TextView tv_field_value = view.findViewById(R.id.field_value);
                            ProductCode = tv_field_value.getText().toString().trim();
                        }
                        break;
                    case "SERIALNO":
                        if (scanField.getControlType().equals("Text") || scanField.getControlType().equals("Number")) {
                            EditText et_field_value = view.findViewById(R.id.field_value);
                            Field_Srl_No = et_field_value.getText().toString().trim();
                        } else {
                            TextView tv_field_value = view.findViewById(R.id.field_value);
                            Field_Srl_No = tv_field_value.getText().toString().trim();
                        }
                        break;
                    default:
                        break;
                }
            }
            // With no list-control serial there is nothing to check, and the scan is saved
            // directly.
            if (!SerialNo.isEmpty()) {
                int count = 0;
                // The feature rows are looked up by code and may be null; every null case below
                // leaves the product-wise flag false.
                ClientFeature validate_ProductWise_UniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature validate_OfficeWise_UniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");
                ExecutionItems item = null;
                // The client id can only be found through a product code, so an empty product code
                // always gives plant-wide, not product-wise, checking.
                if (!ProductCode.isEmpty()) {
                    item = checkExecutionItemWithProductCode(ProductCode);
                }
                String ClientId = null;

                if (item != null) {
                    // Product code found in Execution items table
                    ClientId = item.getClientId();
                }
                boolean isProductWiseUniqueSerialNo = false;
                boolean isOfficeWiseUniqueSerialNo = false;
                // Both flags stay false unless the product's client id appears in the matching
                // feature's client values.
                if (ClientId != null && !ClientId.isEmpty()) {
                    if (validate_ProductWise_UniqueSerialNo != null && validate_ProductWise_UniqueSerialNo.getClientValues() != null && validate_ProductWise_UniqueSerialNo.getClientValues().contains(ClientId)) {
                        isProductWiseUniqueSerialNo = true;
                    }
                    if (validate_OfficeWise_UniqueSerialNo != null && validate_OfficeWise_UniqueSerialNo.getClientValues() != null && validate_OfficeWise_UniqueSerialNo.getClientValues().contains(ClientId)) {
                        isOfficeWiseUniqueSerialNo = true;
                    }
                }


                // count is the summed quantity already stored for this serial under Parent_id,
                // narrowed to the product code when product-wise checking applies. Any positive
                // sum counts as a duplicate.
                if (isProductWiseUniqueSerialNo) {
                    count = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, SerialNo, ProductCode);
                } else {
                    count = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, SerialNo);
                }

                // The records searched for list-control serials use the same product-wise or
                // parent-wide scope as the count above.
                List<ValidationData> validationDataList = new ArrayList<>();
                if (isProductWiseUniqueSerialNo) {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, ProductCode);
                } else {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                }

                boolean isAlreadyExist = false;

                // Each record's LstCtrl is split on commas and compared ignoring case. For
                // example, "A1,B2,C3" against "b2" matches at index 1, but "A1, B2" splits into "
                // B2", which does not match because nothing is trimmed.
                for (int j = 0; j < validationDataList.size(); j++) {
                    // Validate SerialNumber is already entered  or not in ListControl
                    String prevListCtrl = validationDataList.get(j).getLstCtrl();

                    if (prevListCtrl != null) {
                        String[] array = prevListCtrl.split(",");
                        for (int p = 0; p < array.length; p++) {
                            if (SerialNo.equalsIgnoreCase(array[p])) {
                                isAlreadyExist = true;
                                break;
                            }
                        }
                    }
                    // This leaves the outer loop as soon as the inner loop has found a match, so
                    // later records are not scanned.
                    if (isAlreadyExist) {
                        break;
                    }
                }
                // The checks run in a fixed order: stored quantity first, then earlier
                // list-control values, then the serial-number field of the current scan. Only the
                // first failing check is reported.
                if (count > 0) {
                    String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, msg);
                } else {
                    if (isAlreadyExist) {
                        String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                        AppAlerts.AlertMessage(context, msg);
                    } else {
                        // This catches the same value typed into both fields in one scan. For
                        // example, Field_Srl_No "X9" against list serial "x9" raises the alert.
                        if (!Field_Srl_No.isEmpty() && Field_Srl_No.equalsIgnoreCase(SerialNo)) {
                            String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                            AppAlerts.AlertMessage(context, msg);
                        } else {
                            saveScannedData();
                        }
                    }
                }
            } else {
                saveScannedData();
            }

        } else {
            saveScannedData();
        }
    }

    /**
     * Online version of the same checks. The local checks run first, and only if they all pass is
     * the server asked through checkUniqueSerialNoAPIForLot. When checking is off or no list
     * serial was read, it moves straight on to AllowMixProductValidation.
     */
    public void serialNoInGroupUsingListControl() {
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String ProductCode = "";
            String SerialNo = "";
            String Field_Srl_No = "";
            for (ScanFieldSettings scanField : scanFieldSettingsList) {
                int findViewpos = scanFieldSettingsList.indexOf(scanField);
                View view = views.get(findViewpos);
                switch (scanField.getFieldName().toUpperCase()) {
                    case "LISTCONTROL":
                        if (scanField.getControlType().equals("CUSTOMCHILD")) {
                            TextView tv_field_value = view.findViewById(R.id.field_value);
                            SerialNo = tv_field_value.getText().toString().trim();
                        }
                        break;
                    case "PRODUCTCODE":
                        if (scanField.getControlType().equals("Text")) {
                            EditText et_field_value = view.findViewById(R.id.field_value);
                            ProductCode = et_field_value.getText().toString().trim();
                        } else {
                            TextView tv_field_value = view.findViewById(R.id.field_value);
                            ProductCode = tv_field_value.getText().toString().trim();
                        }
                        break;
                    case "SERIALNO":
                        if (scanField.getControlType().equals("Text") || scanField.getControlType().equals("Number")) {
                            EditText et_field_value = view.findViewById(R.id.field_value);
                            Field_Srl_No = et_field_value.getText().toString().trim();
                        } else {
                            TextView tv_field_value = view.findViewById(R.id.field_value);
                            Field_Srl_No = tv_field_value.getText().toString().trim();
                        }
                        break;
                    default:
                        break;
                }
            }
            // An empty list-control serial skips both the local and the server checks.
            if (!SerialNo.isEmpty()) {
                int count = 0;
                ClientFeature validate_ProductWise_UniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature validate_OfficeWise_UniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                ExecutionItems item = null;
                if (!ProductCode.isEmpty()) {
                    item = checkExecutionItemWithProductCode(ProductCode);
                }
                String ClientId = null;

                if (item != null) {
                    // Product code found in Execution items table
                    ClientId = item.getClientId();
                }
                boolean isProductWiseUniqueSerialNo = false;
                boolean isOfficeWiseUniqueSerialNo = false;
                if (ClientId != null && !ClientId.isEmpty()) {
                    if (validate_ProductWise_UniqueSerialNo != null && validate_ProductWise_UniqueSerialNo.getClientValues() != null && validate_ProductWise_UniqueSerialNo.getClientValues().contains(ClientId)) {
                        isProductWiseUniqueSerialNo = true;
                    }
                    if (validate_OfficeWise_UniqueSerialNo != null && validate_OfficeWise_UniqueSerialNo.getClientValues() != null && validate_OfficeWise_UniqueSerialNo.getClientValues().contains(ClientId)) {
                        isOfficeWiseUniqueSerialNo = true;
                    }
                }
                // Same scoping as the offline method: product-wise sums and records when the
                // client is listed, otherwise everything under Parent_id.
                if (isProductWiseUniqueSerialNo) {
                    count = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, SerialNo, ProductCode);
                } else {
                    count = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, SerialNo);
                }

                List<ValidationData> validationDataList = new ArrayList<>();
                if (isProductWiseUniqueSerialNo) {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, ProductCode);
                } else {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                }

                boolean isAlreadyExist = false;

                for (int j = 0; j < validationDataList.size(); j++) {
                    // Validate SerialNumber is already entered  or not in ListControl
                    String prevListCtrl = validationDataList.get(j).getLstCtrl();

                    if (prevListCtrl != null) {
                        String[] array = prevListCtrl.split(",");
                        for (int p = 0; p < array.length; p++) {
                            if (SerialNo.equalsIgnoreCase(array[p])) {
                                isAlreadyExist = true;
                                break;
                            }
                        }
                    }
                    if (isAlreadyExist) {
                        break;
                    }
                }
                // This is the same order as in the offline method, written as an else-if chain;
                // the first matching duplicate produces the only alert.
                if (count > 0) {
                    String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, msg);
                } else if (isAlreadyExist) {
                    String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                    AppAlerts.AlertMessage(context, msg);
                } else if (!Field_Srl_No.isEmpty() && Field_Srl_No.equalsIgnoreCase(SerialNo)) {
                    String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                    AppAlerts.AlertMessage(context, msg);
                } else {
                    // The single serial is wrapped in a list and sent with a null field and a null
                    // adapter. As a result, a "false" reply leads on to AllowMixProductValidation
                    // and nothing is cleared.
                    List<String> SerialNo_List = new ArrayList<>();
                    SerialNo_List.add(SerialNo);
                    checkUniqueSerialNoAPIForLot(SerialNo_List, ProductCode, null, null);
                }
            } else {
                AllowMixProductValidation();
            }

        } else {
            AllowMixProductValidation();
        }
    }

    /**
     * Asks the server with a GET whether a single serial is already in use. The two booleans go
     * into the path as "true" or "false". For example, step 42, office false, product true, serial
     * S1 and product P7 give BaseURL + CheckSerialNo + "42/false/true/S1/P7".
     */
    public void checkUniqueSerialNoAPI(final String SerialNo, String ProductCode, final EditText finalEt_field_value, boolean isProductWiseUniqueSerialNo,
                                       boolean
                                               isOfficeWiseUniqueSerialNo) {
        // The dialog is dismissed in both the success and the error listener, so every queued
        // request closes it exactly once.
        progressDialog.show();
        LoggerUtil.i(TAG, "Unique Serial Number " + SerialNo);
        String url = "";
        // Without a product code, the last path segment is dropped and the URL ends at the serial.
        if (ProductCode != null && !ProductCode.isEmpty()) {
            url = BaseURL + Helper.CheckSerialNo + whTask.getWFStepInsId() + "/" + isOfficeWiseUniqueSerialNo
                    + "/" + isProductWiseUniqueSerialNo +
                    "/" + SerialNo + "/" + ProductCode;
        } else {
            url = BaseURL + Helper.CheckSerialNo + whTask.getWFStepInsId() + "/" + isOfficeWiseUniqueSerialNo + "/" + isProductWiseUniqueSerialNo +
                    "/" + SerialNo;
        }

        LoggerUtil.i(TAG, "UniqueSerial No. URL: " + url);

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "UniqueSerial No. Response: " + response);
                        progressDialog.dismiss();
                        // Only a body of "false", in any case, means unused, and it leads back
                        // into serialNoInGroupUsingListControl. Any other body, including "true",
                        // is reported as a duplicate.
                        if (response.equalsIgnoreCase("false")) {
                            serialNoInGroupUsingListControl();
                        } else {
                            String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered);
                            AppAlerts.AlertMessage(context, msg);
                            // The field is optional; focus goes back to it only when the caller
                            // passed one in.
                            if (finalEt_field_value != null)
                                scanningMethods.requestFocus(finalEt_field_value);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // The generic message from AppMethods is used unless a ServerError carries a JSON
                // body with a "Message" key. If that body fails to parse, the generic text stays.
                String msg = AppMethods.GetErrorMessage(context, error);
                int statusCode = 0;
                // The status code is read only for client errors and is only ever logged.
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }

                if (error instanceof ServerError && error.networkResponse != null) {
                    if (error.networkResponse.data != null) {
                        // The String(byte[]) constructor decodes with the platform default
                        // charset.
                        String jsonError = new String(error.networkResponse.data);
                        LoggerUtil.i(TAG, "UniqueSerial No. jsonError: " + jsonError);

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(jsonError);
                            msg = jsonObject.getString("Message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                LoggerUtil.i(TAG, "UniqueSerial No. Error: " + msg);

                LoggerUtil.i(TAG, "UniqueSerial No. statusCode: " + statusCode);

                AppAlerts.AlertMessage(context, msg);
                if (finalEt_field_value != null)
                    scanningMethods.requestFocus(finalEt_field_value);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String auth = "";
                String tokenType = mPreferenceHelper.getString(Helper.AccessTokenType);
                String token = mPreferenceHelper.getString(Helper.AccessToken);
                auth = tokenType + " " + token;
                params.put(Helper.Authorization, auth);

                return params;
            }


            @Override
            public String getBodyContentType() {
                // This content type is declared even though the GET carries no body.
                return "application/json; charset=utf-8";
            }
        };
        App.getInstance().addToRequestQueue(jsonObjectRequest, "CheckSerialNoAPI");
        // The request has a 120000 ms timeout, zero retries and a backoff multiplier of 1.0, so a
        // single timeout goes straight to the error listener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0,
                1.0F));
    }

    /**
     * POSTs one or more serials for a check in one request. On a "false" reply they are either
     * added to the given adapter or handed to AllowMixProductValidation, and the optional field is
     * cleared and focused.
     */
    public void checkUniqueSerialNoAPIForLot(final List<String> multipleSerial, String ProductCode, final EditText finalEt_field_value,
                                             final ListControlAdapter listControlAdapter) {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        String serialNoCommaSeparated = "";
        // Joins the serials with commas and no spaces. For example, ["A","B","C"] becomes "A,B,C",
        // one serial stays as it is, and an empty list gives "".
        for (int i = 0; i < multipleSerial.size(); i++) {
            if (i == 0) {
                serialNoCommaSeparated += multipleSerial.get(i);
            } else {
                serialNoCommaSeparated += "," + multipleSerial.get(i);
            }
        }
        // If put throws, the exception is only printed, and the body is whatever the object holds
        // at that point.
        try {
            jsonObject.put("SerialNo", serialNoCommaSeparated);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoggerUtil.i(TAG, "Serial numbers  count " + multipleSerial.size());
        // The body is built once here, and the anonymous request captures it for getBody.
        final String requestBody = jsonObject.toString();
        LoggerUtil.i(TAG, "save API POST_DATA " + requestBody);

        String url = "";
        // Without a product code, the URL ends with a trailing slash after the step id.
        if (ProductCode != null && !ProductCode.isEmpty()) {
            url = BaseURL + Helper.CheckSerialNoForLot + whTask.getWFStepInsId() + "/" + ProductCode;
        } else {
            url = BaseURL + Helper.CheckSerialNoForLot + whTask.getWFStepInsId() + "/";
        }

        LoggerUtil.i(TAG, "Unique Lot No.  URL: " + url);

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "Unique Lot No.  Response: " + response);
                        progressDialog.dismiss();
                        if (response.equalsIgnoreCase("false")) {
                            // An adapter means the serials came from list entry, so all of them
                            // are added at once; without one, validation moves on to
                            // AllowMixProductValidation.
                            if (listControlAdapter != null)
                                listControlAdapter.addAllItems(multipleSerial);
                            else
                                AllowMixProductValidation();
                            if (finalEt_field_value != null) {
                                // The input is cleared only on success, ready for the next scan.
                                // On a duplicate or an error, the text stays and only the focus
                                // returns.
                                finalEt_field_value.setText("");
                                scanningMethods.requestFocus(finalEt_field_value);
                            }
                        } else {
                            String msg = "";
                            // The message names the serial only when exactly one was sent, because
                            // the reply does not say which of several is the duplicate.
                            if (multipleSerial.size() == 1) {
                                msg = "Serial No. " + multipleSerial.get(0) + " " + getResources().getString(R.string.is_already_entered);
                            } else {
                                msg = "Serial No. " + getResources().getString(R.string.is_already_entered);
                            }
                            AppAlerts.AlertMessage(context, msg);
                            if (finalEt_field_value != null)
                                scanningMethods.requestFocus(finalEt_field_value);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Error handling matches checkUniqueSerialNoAPI: the generic text, replaced by the
                // server's JSON "Message" for a ServerError with a body.
                String msg = AppMethods.GetErrorMessage(context, error);
                int statusCode = 0;
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }

                if (error instanceof ServerError && error.networkResponse != null) {
                    if (error.networkResponse.data != null) {
                        String jsonError = new String(error.networkResponse.data);
                        LoggerUtil.i(TAG, "Unique Lot No.  jsonError: " + jsonError);

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(jsonError);
                            msg = jsonObject.getString("Message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                LoggerUtil.i(TAG, "Unique Lot No.  Error: " + msg);

                LoggerUtil.i(TAG, "Unique Lot No. statusCode: " + statusCode);

                AppAlerts.AlertMessage(context, msg);
                if (finalEt_field_value != null)
                    scanningMethods.requestFocus(finalEt_field_value);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String auth = "";
                String tokenType = mPreferenceHelper.getString(Helper.AccessTokenType);
                String token = mPreferenceHelper.getString(Helper.AccessToken);
                auth = tokenType + " " + token;
                params.put(Helper.Authorization, auth);

                return params;
            }


            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        // The request is queued under its own tag, separate from the single-serial check.
        App.getInstance().addToRequestQueue(jsonObjectRequest, "CheckSerialNoAPIFoLot");
        // The same 120000 ms timeout with no retries as the GET, so a timeout on a large list is
        // reported right away.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0,
                1.0F));
    }


}
