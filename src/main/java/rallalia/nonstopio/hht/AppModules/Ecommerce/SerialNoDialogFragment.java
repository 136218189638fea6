/*
 * Collects serial numbers for one scanned product in a dialog, registering each new number with a
 * server and listing the results. A typed, hardware-scanned or camera-scanned value is checked
 * against the serials already listed, then sent to the save endpoint. The returned record is
 * appended to the shared list that the recycler adapter shows. Swiping a row left asks for
 * confirmation and deletes that serial on the server, while Cancel deletes every listed serial in
 * one request. Confirm requires at least as many serials as the product quantity and hands the
 * list, with the data stored by setCallbackData, to the registered listener.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomSerialNoDetailsAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.RecyclerItemTouchHelper;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.SerialNoInfo;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.ScannerScreen;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.ClientError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own adapter click listener and as the swipe listener for the recycler's touch
 * helper, so row swipes arrive in onSwiped.
 */
public class SerialNoDialogFragment extends DialogFragment implements ListItemClickListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private EditText mEditText;
    RecyclerView recycler_view;
    PreferenceHelper mPreferenceHelper;
    /**
     * The ids and order number are filled from the arguments in onViewCreated, and the two base
     * URLs from preferences; request URLs in this class are built on LiteBaseUrl.
     */
    String BaseURL, priWFStepInsId, executionItemId, stepInstanceId, orderNo, LiteBaseUrl;
    private Context context;
    ProgressDialog progressDialog;
    EcomSerialNoDetailsAdapter ecomSerialNoDetailsAdapter;
    /**
     * Serial numbers already registered for the item. It is replaced by the list from the
     * arguments in onViewCreated and appended to after each successful save. It is the same list
     * object given to the adapter and returned on Confirm.
     */
    List<SerialNoInfo> list = new ArrayList<>();
    ImageView keyboard_image_button, camera_image_button;
    /**
     * Whether the soft keyboard may open when the field gets focus; it starts false, so by default
     * the field takes input without the on-screen keyboard.
     */
    boolean keyboard = false;
    private Button buttonCancel, buttonConfirm;
    String TAG = getClass().getSimpleName();
    /**
     * Records passed through from setCallbackData to the listener on Confirm; only productScanned
     * is read here, for its quantity. They live only in fields, not in the arguments Bundle.
     */
    SaveTask saveTask;
    SaveHeader saveHeader;
    LineItemDetails lineItemDetails;
    List<Items> scannedItems;
    List<DamageImageModels> damageImageModelsList;
    /**
     * Receives the confirmed list; it must be set with setListener before Confirm, because Confirm
     * calls it without a null check.
     */
    CallBackClickListener callBackClickListener;
    ProductScanned productScanned;
    ValidationData validationData;

    /**
     * Packs every input into the arguments Bundle so onViewCreated can read them back under the
     * same keys. The list is cast to Serializable, so the passed implementation must be
     * serializable, as ArrayList is.
     */
    public static SerialNoDialogFragment newInstance(String title, String priWFStepInsId, String stepInstanceId, String executionItemId, List<SerialNoInfo> list, String ordNumber) {
        SerialNoDialogFragment frag = new SerialNoDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("priWFStepInsId", priWFStepInsId);
        args.putString("stepInstanceId", stepInstanceId);
        args.putString("executionItemId", executionItemId);
        args.putString("orderNo", ordNumber);
        args.putSerializable("list", (Serializable) list);
        frag.setArguments(args);
        return frag;
    }

    public void setListener(CallBackClickListener callBackClickListener) {
        this.callBackClickListener = callBackClickListener;
    }

    /**
     * Stores the records the caller needs back on Confirm; productScanned must be non-null by then
     * because Confirm reads its quantity.
     */
    public void setCallbackData(SaveTask sTask, SaveHeader sHeader, LineItemDetails sLineItemDetails, List<Items> sItems, List<DamageImageModels> damageImageModels, ProductScanned productScanned, ValidationData valData) {
        this.saveTask = sTask;
        this.saveHeader = sHeader;
        this.lineItemDetails = sLineItemDetails;
        this.scannedItems = sItems;
        this.damageImageModelsList = damageImageModels;
        this.productScanned = productScanned;
        this.validationData = valData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_serial_no, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resizes the dialog window when the soft keyboard opens so the field and buttons stay
        // reachable; requireNonNull throws if there is no dialog or window.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        context = getActivity();
        mEditText = view.findViewById(R.id.barcodeValue);
        recycler_view = view.findViewById(R.id.recycler_view);
        buttonCancel = view.findViewById(R.id.buttonCancel);
        buttonConfirm = view.findViewById(R.id.buttonConfirm);
        keyboard_image_button = view.findViewById(R.id.keyboard_image_button);
        camera_image_button = view.findViewById(R.id.camera_image_button);

        // getArguments is assumed non-null, which holds when the fragment was built by
        // newInstance. Missing id keys fall back to empty strings, while orderNo has no default
        // and may be null.
        String title = getArguments().getString("title", "");
        priWFStepInsId = getArguments().getString("priWFStepInsId", "");
        executionItemId = getArguments().getString("executionItemId", "");
        stepInstanceId = getArguments().getString("stepInstanceId", "");
        orderNo = getArguments().getString("orderNo");
        // Replaces the empty initial list with the one passed in, so the rows shown start from the
        // caller's serials.
        list = (List<SerialNoInfo>) getArguments().getSerializable("list");

        getDialog().setTitle(title);
        mPreferenceHelper = new PreferenceHelper(getActivity());
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false); //set cancelable to false
        progressDialog.setMessage(getString(R.string.please_wait)); //set message

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Attaching this helper is what routes left swipes on rows to onSwiped below.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this, 6);

        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recycler_view);
        //================ Disable keyboard and request focus =======
        mEditText.requestFocus();
        // Focus goes to the scan field while the soft keyboard stays closed, so scanned text lands
        // there directly; the keyboard toggle below changes this.
        mEditText.setShowSoftInputOnFocus(false);
        // Add below code to restrict user to close to dialog box
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i(Helper.TAG, "editText Value :" + mEditText.getText().toString());
                // IME_ACTION_UNSPECIFIED has the value 0, the same as IME_NULL, which is the id
                // reported when Enter comes from a hardware key rather than an IME action button.
                // Empty input is ignored.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                    String editText_value = mEditText.getText().toString();
                    if (!editText_value.isEmpty()) {
                        // Case-insensitive duplicate check: with 'AB12' already listed, entering
                        // 'ab12' shows the duplicate alert, clears the field and sends nothing.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getSrNo().equalsIgnoreCase(editText_value)) {
                                AppAlerts.AlertMessage(context, context.getString(R.string.duplicate_serial_number) + " " + editText_value);
                                mEditText.setText("");
                                return false;
                            }
                        }
                        // Clears the field before the request so the next scan starts empty; the
                        // value itself is passed on to the save call.
                        mEditText.setText("");
                        validateAndSaveSerialNo(executionItemId, priWFStepInsId, editText_value, stepInstanceId);
                    }
                }
                return false;
            }
        });
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires at least one serial and no fewer than the product quantity. With qty 3,
                // two serials show the count alert while three or more proceed. With qty 0, one
                // serial is still needed.
                if (list.size() > 0 && list.size() >= productScanned.getQty()) {
                    // Dismisses before invoking the listener, passing the same list object the
                    // dialog filled.
                    dismiss();
                    callBackClickListener.onSerialNoCallbackCallback(list, saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, productScanned, validationData);
                } else {
                    mEditText.setEnabled(true);
                    mEditText.requestFocus();
                    AppAlerts.AlertMessage(context,getResources().getString(R.string.serial_scan__count_validation_a) + " " + productScanned.getQty() + " " + getResources().getString(R.string.serial_scan__count_validation_b));
                }
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Yes deletes every listed serial on the server and closes the dialog only when
                // that succeeds; No leaves the dialog open and unchanged.
                View.OnClickListener yesClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCancelAndDeleteAll(executionItemId);
                    }
                };

                View.OnClickListener noClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                };
                // With nothing scanned there is nothing to delete on the server, so the dialog
                // closes at once without asking.
                if (list.size() > 0) {
                    AppAlerts.AlertWithTwoCustomActionYesNo(getActivity(), getResources().getString(R.string.delete_all_serials), noClickListener, yesClickListener);
                } else {
                    dismiss();
                }
            }
        });
        keyboard_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the keyboard off both blocks it on future focus and hides one already
                // open. Turning it on only allows it on the next focus and does not open it.
                if (keyboard) {
                    mEditText.setShowSoftInputOnFocus(false);
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                } else {
                    mEditText.setShowSoftInputOnFocus(true);
                }
                // The flag flips after the input mode change, and the icon then shows the new
                // state: the active icon means the keyboard is allowed.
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
            public void onClick(View view) {
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with the SCANNER_RESPONE request code.
                Intent i = new Intent(context, ScannerScreen.class);
                startActivityForResult(i, Helper.SCANNER_RESPONE);
            }
        });
        // The adapter gets the same list object that parseAddSerialNo later appends to.
        ecomSerialNoDetailsAdapter = new EcomSerialNoDetailsAdapter(context, list, this);
        recycler_view.setAdapter(ecomSerialNoDetailsAdapter);
    }

    /**
     * Shows the blocking progress dialog, sends the serial to the save endpoint and, on success,
     * hands the body to parseAddSerialNo. Both listeners dismiss the progress dialog first.
     */
    public void validateAndSaveSerialNo(String executionItemId, String priWFStepInsId, String editText_value, String StepInstanceId) {
        progressDialog.show();
        String url = null;
        try {
            // Both query values are URL-encoded as UTF-8, so a serial such as 'AB 12/3' is sent as
            // 'AB+12%2F3'.
            url = LiteBaseUrl + Helper.EcomSaveSerialNo + "?executionItemId=" + URLEncoder.encode(executionItemId, "utf-8") + "&serialNumber=" + URLEncoder.encode(editText_value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "Save Serial no Response: " + response);
                progressDialog.dismiss();
                parseAddSerialNo(response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String message = AppMethods.GetErrorMessage(context, error);
                // The status code is read only for ClientError and is used just for logging; the
                // user sees the message.
                int statusCode = 0;
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }

                // For a server error with a body, the body's JSON 'message' field replaces the
                // generic text. A body that is not JSON or lacks the field keeps the text from
                // GetErrorMessage.
                if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
                    String jsonError = new String(error.networkResponse.data);
                    LoggerUtil.i(TAG, "AddSerialNo jsonError: " + jsonError);
                    try {
                        JSONObject object = new JSONObject(jsonError);
                        message = object.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppAlerts.ShowAlertOnAPIError(context, message);
                LoggerUtil.i(TAG, "AddSerialNo Error: " + message);
                LoggerUtil.i(TAG, "AddSerialNo statusCode: " + statusCode);
            }
        };
        // The request is sent with a null body; the serial travels in the URL query.
        ApiHandler.getInstance().AddSerialNoInQC(context, url, null, successListener, errorListener);
    }

    private void parseAddSerialNo(String response) {
        Gson gson = new Gson();
        // Gson maps the success body onto a SerialNoInfo, and the new entry goes to the end of the
        // shared list.
        SerialNoInfo serialNoInfo = gson.fromJson(response, SerialNoInfo.class);
        list.add(serialNoInfo);
        // A fresh adapter over the same list rebinds every row so the new entry appears.
        ecomSerialNoDetailsAdapter = new EcomSerialNoDetailsAdapter(context, list, this);
        recycler_view.setAdapter(ecomSerialNoDetailsAdapter);
    }

    @Override
    public void onResume() {
        // Sizes the dialog window on each resume, before the superclass call, to 90% of the
        // display width and 65% of its height. On a 1080 by 1920 display that is 972 by 1248
        // pixels, centered.
        Window window = getDialog().getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        window.setLayout((int) (point.x * 0.9), (int) (point.y * 0.65));
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onInputChange(int qty, int position) {
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof EcomSerialNoDetailsAdapter.ViewHolder) {
            // The item and index are captured now, before the confirmation dialog, because the Yes
            // and No handlers and the network callbacks run later and use these values.
            final SerialNoInfo deletedItem = list.get(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();

            // Yes deletes this one serial by its server id, and the row is removed from the
            // adapter only on success.
            View.OnClickListener yesClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.show();
                    // The id is appended to the URL as is, and the request is sent with a null
                    // body.
                    String url = LiteBaseUrl + Helper.EcomDeleteSerialNo + "?serialNumberId=" + deletedItem.getId();
                    Response.Listener<String> successListener = new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LoggerUtil.i(TAG, "Delete Response: " + response);
                            progressDialog.dismiss();
                            String message = "";
                            try {
                                JSONObject object = new JSONObject(response);
                                message = object.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                            // The user sees the fixed deleted-successfully toast rather than the
                            // server's message.
                            ecomSerialNoDetailsAdapter.removeItem(deletedIndex);
                            Toast.makeText(context, context.getString(R.string.deleted_successfully), Toast.LENGTH_SHORT ).show();
                        }
                    };
                    Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            String message = AppMethods.GetErrorMessage(getActivity(), error);
                            // ItemTouchHelper keeps a swiped row out of view until the adapter
                            // reports a change. The failure path therefore removes and restores
                            // the captured item at the same index to bring the row back.
                            ecomSerialNoDetailsAdapter.removeItem(deletedIndex);
                            ecomSerialNoDetailsAdapter.restoreItem(deletedItem, deletedIndex);
                            int statusCode = 0;
                            if (error instanceof ClientError) {
                                statusCode = error.networkResponse.statusCode;
                            }

                            if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
                                String jsonError = new String(error.networkResponse.data);
                                LoggerUtil.i(TAG, "Delete jsonError: " + jsonError);
                                try {
                                    JSONObject object = new JSONObject(jsonError);
                                    message = object.getString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }

                            AppAlerts.ShowAlertOnAPIError(getActivity(), message);
                            LoggerUtil.i(TAG, "Delete Error: " + message);
                            LoggerUtil.i(TAG, "Delete statusCode: " + statusCode);
                        }
                    };
                    ApiHandler.getInstance().deleteSerialNo(getContext(), url, null, successListener, errorListener);

                }
            };

            // No puts the swiped row back with the same remove-then-restore pair, so nothing
            // changes on the server.
            View.OnClickListener noClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ecomSerialNoDetailsAdapter.removeItem(deletedIndex);
                    ecomSerialNoDetailsAdapter.restoreItem(deletedItem, deletedIndex);
                }
            };

            // The prompt names the serial being deleted, ending for example with 'AB12 ?'.
            AppAlerts.AlertWithTwoCustomActionYesNo(getActivity(), getResources().getString(R.string.want_to_delete_serial_no) + " " + deletedItem.getSrNo() + " ?", noClickListener, yesClickListener);
        }
    }

    /**
     * Deletes every listed serial in one request and closes the dialog when the server accepts it;
     * the listener is not called on this path.
     */
    public void getCancelAndDeleteAll(String executionItemId) {
        progressDialog.show();
        String url = LiteBaseUrl + Helper.EcomDeleteAllSerialNo;
        JSONObject js = new JSONObject();

        JSONArray jsonArr = new JSONArray();
        // Collects the server ids of all listed serials. With ids 5 and 9 the body is
        // {"ExecutionItemId":…, "WorkflowDetailId":…, "SerialNumbers":[5,9]}, where
        // WorkflowDetailId carries the stepInstanceId field.
        for (int i = 0; i < list.size(); i++) {
            jsonArr.put(list.get(i).getId());
        }
        try {
            js.put("ExecutionItemId", executionItemId);
            js.put("WorkflowDetailId", stepInstanceId);
            js.put("SerialNumbers", jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = js.toString();

        LoggerUtil.i(TAG, "Cancel All ======================>:\n " + param);

        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "ecomSerialNoDetailsAdapter Response: " + response);
                progressDialog.dismiss();
                String message = "";
                try {
                    JSONObject object = new JSONObject(response);
                    message = object.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // The dialog closes only here, after the server confirms. On error it stays open
                // with the list unchanged.
                Toast.makeText(context, context.getString(R.string.deleted_successfully), Toast.LENGTH_SHORT ).show();
                dismiss();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String message = AppMethods.GetErrorMessage(context, error);
                int statusCode = 0;
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }

                if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
                    String jsonError = new String(error.networkResponse.data);
                    LoggerUtil.i(TAG, "ecomSerialNoDetailsAdapter jsonError: " + jsonError);
                    try {
                        JSONObject object = new JSONObject(jsonError);
                        message = object.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
                AppAlerts.ShowAlertOnAPIError(context, message);
                LoggerUtil.i(TAG, "ecomSerialNoDetailsAdapter Error: " + message);
                LoggerUtil.i(TAG, "ecomSerialNoDetailsAdapter statusCode: " + statusCode);
            }
        };
        // Unlike the single save and delete calls, this one sends the JSON string as the request
        // body.
        ApiHandler.getInstance().deleteAllSerialNo(context, url, param, successListener, errorListener);

    }


    /**
     * Implemented by the caller to receive the serial list plus the pass-through records after a
     * valid Confirm.
     */
    public interface CallBackClickListener {
        void onSerialNoCallbackCallback(List<SerialNoInfo> list, SaveTask saveTask, SaveHeader saveHeader, LineItemDetails lineItemDetails, List<Items> scannedItems, List<DamageImageModels> damageImageModelsList, ProductScanned prdscan, ValidationData validationData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the camera scan request is handled; cancelling the scanner
        // leaves the field as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == Helper.SCANNER_RESPONE) {
            String scanValue = data.getStringExtra("scanValue");
            mEditText.setText(scanValue);
            // Simulate an Enter key press so the scanned value is submitted
            mEditText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_ENTER, 0));

            // The scanned value is also shown briefly as a toast.
            Toast.makeText(context, scanValue, Toast.LENGTH_SHORT ).show();
        }
    }
}
