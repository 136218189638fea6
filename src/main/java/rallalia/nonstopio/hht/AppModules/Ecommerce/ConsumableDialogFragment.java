/*
 * Runs a dialog in which the user scans consumable barcodes for a dispatch job. Each scan goes to
 * a server endpoint, and the Consumable it returns replaces the list entry with the same product
 * code or is appended. Confirm checks the typed package count against the planned count, then
 * hands the count and the list to the registered CallBackClickListener. Swiping a row left asks
 * before deleting it on the server. Cancel either just closes the dialog or, once a scan or delete
 * has succeeded, cancels the order on the server. The list, actionTaken, hasToAutoClose and
 * countDownTimer are shared by the UI handlers and the network callbacks, and setListener must be
 * called before Confirm for any result to be delivered.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomConsumableDetailsAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.RecyclerItemTouchHelper;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.Consumable;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.R;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the list listener methods, only onSwiped does anything: onItemClick and onInputChange are
 * empty.
 */
public class ConsumableDialogFragment extends DialogFragment implements ListItemClickListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    /**
     * These are filled from the arguments and preferences in onViewCreated; only LiteBaseUrl is
     * used to build request URLs.
     */
    String dispatchProcessNo, dispatchProcessId, stepInstanceId, BaseURL, LiteBaseUrl, orderNo;
    double plannedPkg;
    private EditText mEditText, actualPack;
    PreferenceHelper mPreferenceHelper;
    private Context context;
    ProgressDialog progressDialog;
    private Button buttonCancel, buttonConfirm;
    /**
     * Replaced by the argument list in onViewCreated, then changed in place by scans
     * (parseAddConsumable) and by the adapter on delete.
     */
    List<Consumable> list = new ArrayList<>();
    RecyclerView recycler_view;
    EcomConsumableDetailsAdapter ecomConsumableDetailsAdapter;
    TextView plannedPack;
    /**
     * True when the dialog opens with no consumables; it allows auto-confirm after a scan and
     * keeps Cancel usable after changes.
     */
    private boolean hasToAutoClose = false;
    /**
     * Set after any successful add or delete, so that Cancel asks the server to cancel the order
     * instead of only closing.
     */
    private boolean actionTaken = false;
    String TAG = getClass().getSimpleName();
    /**
     * Created only on the auto-confirm path; Confirm and Cancel stop it so it cannot click Confirm
     * after the dialog is gone.
     */
    CountDownTimer countDownTimer;
    CallBackClickListener callBackClickListener;

    /**
     * Values go into the arguments Bundle so they are restored if the fragment is recreated; the
     * list must be Serializable at runtime (ArrayList is), or the cast throws ClassCastException.
     */
    public static ConsumableDialogFragment newInstance(String title,
                                                       String dispatchProcessNo,
                                                       String stepInstanceId,
                                                       String dispatchProcessId, double plannedPkg, List<Consumable> list, String orderNo) {
        ConsumableDialogFragment frag = new ConsumableDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("dispatchProcessNo", dispatchProcessNo);
        args.putString("dispatchProcessId", dispatchProcessId);
        args.putString("stepInstanceId", stepInstanceId);
        args.putString("orderNo", orderNo);
        args.putDouble("plannedPkg", plannedPkg);
        args.putSerializable("list", (Serializable) list);

        frag.setArguments(args);
        return frag;
    }

    /**
     * The listener is held only in a field, not in the arguments, so a recreated fragment has
     * none; Confirm then skips the callback but still dismisses.
     */
    public void setListener(CallBackClickListener callBackClickListener) {
        this.callBackClickListener = callBackClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_consumable, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ADJUST_RESIZE shrinks the dialog when the keyboard appears instead of covering the
        // buttons; requireNonNull throws if the fragment is shown without a dialog.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        context = getActivity();

        mEditText = view.findViewById(R.id.barcodeValue);
        actualPack = view.findViewById(R.id.actualPack);
        plannedPack = view.findViewById(R.id.plannedPack);
        recycler_view = view.findViewById(R.id.recycler_view);
        buttonCancel = view.findViewById(R.id.buttonCancel);
        buttonConfirm = view.findViewById(R.id.buttonConfirm);

        String title = getArguments().getString("title", "");
        dispatchProcessNo = getArguments().getString("dispatchProcessNo", "");
        dispatchProcessId = getArguments().getString("dispatchProcessId", "");
        stepInstanceId = getArguments().getString("stepInstanceId", "");
        plannedPkg = getArguments().getDouble("plannedPkg", 0);
        orderNo = getArguments().getString("orderNo");
        list = (List<Consumable>) getArguments().getSerializable("list");

        // An empty starting list switches the dialog into auto-close mode, which
        // parseAddConsumable checks after each scan.
        if (list.size() == 0) {
            hasToAutoClose = true;
        }


        getDialog().setTitle(title);

        mPreferenceHelper = new PreferenceHelper(getActivity());
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));


        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(recyclerViewLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Enables left swipes only; the helper reports them through onSwiped on this fragment.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this, 5);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recycler_view);


        mEditText.requestFocus();
        // With cancelling turned off, Back and outside touches do nothing, so the dialog closes
        // only through the buttons, a successful cancel request, or auto-confirm.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // The int cast truncates the planned count, so 2.7 shows as " / 2".
        plannedPack.setText(" / " + (int) plannedPkg);
        // The actual count starts at 1, which is the value auto-confirm submits unless the user
        // changes it.
        actualPack.setText("1");

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i(Helper.TAG, "editText Value :" + mEditText.getText().toString());
                // IME_NULL covers a hardware Enter key, which scanners commonly send. The field is
                // cleared before the request so the next scan starts empty. Returning false leaves
                // the default key handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                    String barcode = mEditText.getText().toString();
                    if (!barcode.isEmpty()) {
                        mEditText.setText("");
                        getConsumableDetail(dispatchProcessId, dispatchProcessNo, barcode, stepInstanceId);
                    }
                }
                return false;
            }
        });

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked check with plannedPkg 3: "4" fails the first branch, "2" fails the third,
                // and "3" reaches the accept branch. When plannedPkg is 0, the second branch
                // rejects any count above 0, so only "0" passes. Integer.parseInt throws
                // NumberFormatException on text that is not an integer.
                String temp = actualPack.getText().toString();
                if (list.size() > 0) {
                    if (actualPack.length() > 0) {
                        if (plannedPkg != 0 && Integer.parseInt(temp) > plannedPkg) {
                            mEditText.setEnabled(true);
                            mEditText.requestFocus();
                            AppAlerts.AlertMessage(context, getResources().getString(R.string.actual_pkg_alert));
                        } else if (Integer.parseInt(temp) > plannedPkg) {
                            mEditText.setEnabled(true);
                            mEditText.requestFocus();
                            AppAlerts.AlertMessage(context, getResources().getString(R.string.actual_pkg_alert));
                        } else if (plannedPkg != 0 && Integer.parseInt(temp) < plannedPkg) {
                            mEditText.setEnabled(true);
                            mEditText.requestFocus();
                            AppAlerts.AlertMessage(context, getResources().getString(R.string.pkg_less_then_planned));
                        } else {
                            // Stopping the timer prevents its onFinish from clicking Confirm again
                            // after this manual confirm.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            if (callBackClickListener != null) {
                                callBackClickListener.onConsumableCallback(AppMethods.ParseInteger(temp), list);
                            }
                            // The dialog closes even when no listener was set.
                            dismiss();
                        }
                    } else {
                        mEditText.setEnabled(true);
                        mEditText.requestFocus();
                        AppAlerts.AlertMessage(context, getResources().getString(R.string.enter_no_of_packages));
                    }

                } else {
                    mEditText.setEnabled(true);
                    mEditText.requestFocus();
                    AppAlerts.AlertMessage(context, getResources().getString(R.string.consumable_mandatory));
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionTaken) {
                    // stop any pending auto-confirm and cancel the consumable order on the server
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    getCancelConsumable(orderNo);
                } else {
                    dismiss();
                }
            }
        });

        // The adapter is given this fragment as its ListItemClickListener; parseAddConsumable
        // replaces it after each scan.
        ecomConsumableDetailsAdapter = new EcomConsumableDetailsAdapter(context, list, this);
        recycler_view.setAdapter(ecomConsumableDetailsAdapter);
    }

    /**
     * The callers pass dispatchProcessId as jobId and dispatchProcessNo as job. The request body
     * is an empty JSON object, and all inputs travel in the query string. The progress dialog
     * stays up until one of the listeners dismisses it.
     */
    public void getConsumableDetail(String jobId, String job, String barcode, String workflowStepInstanceId) {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        String requestBody = jsonObject.toString();
        String url = null;
        try {
            // workflowStepInstanceId is appended without URL encoding, unlike the other three
            // values. UTF-8 is a charset every Java platform must support, so the catch is not
            // reached in practice.
            url = LiteBaseUrl + Helper.EcomAddConsumable + "?jobId=" + URLEncoder.encode(jobId, "utf-8") + "&jobNo=" + URLEncoder.encode(job, "utf-8") + "&barcode=" + URLEncoder.encode(barcode, "utf-8") + "&workflowStepInstanceId=" + workflowStepInstanceId;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LoggerUtil.i(TAG, "AddConsumable Response: " + s);
                progressDialog.dismiss();
                // The progress dialog is dismissed before parsing, so it does not stay stuck if
                // the list update throws.
                parseAddConsumable(s);

            }
        };

        //Error listener
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String errorMessage = AppMethods.GetErrorMessage(context, error);
                // Only a ClientError carries a status code into the log; other error types log 0.
                int statusCode = (error instanceof ClientError) ? error.networkResponse.statusCode : 0;

                // For a ServerError, the server's JSON "message" field replaces the generic text;
                // if the body is not JSON or has no such field, the generic message from
                // GetErrorMessage is shown.
                if (error instanceof ServerError) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        String jsonError = new String(networkResponse.data);
                        LoggerUtil.i(TAG, "AddConsumable jsonError: " + jsonError);

                        try {
                            JSONObject errJson = new JSONObject(jsonError);
                            errorMessage = errJson.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
                AppAlerts.ShowAlertOnAPIError(context, errorMessage);

                LoggerUtil.i(TAG, "AddConsumable Error: " + errorMessage);
                LoggerUtil.i(TAG, "AddConsumable statusCode: " + statusCode);
            }
        };

        ApiHandler.getInstance().AddConsumableProdcut(context, url, requestBody, responseListener, errorListener);
    }

    /**
     * Merges one scanned consumable by product code, ignoring case. Example: with list [A, B], a
     * response for b' gives [A, b'] at index 1, and a response for C gives [A, B, C]. The
     * empty-list branch only appends.
     */
    private void parseAddConsumable(String s) {
        Gson gson = new Gson();
        Consumable consumable = gson.fromJson(s, Consumable.class);
        boolean isAlReadyAdded = false;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getProductCode().equalsIgnoreCase(consumable.getProductCode())) {
                    list.remove(i);
                    list.add(i, consumable);
                    isAlReadyAdded = true;
                    break;
                }
            }
            if (!isAlReadyAdded) {
                list.add(consumable);
            }

        } else {
            list.add(consumable);
        }
        actionTaken = true;
        // A fresh adapter is set on every scan, so the whole list is redrawn rather than updated
        // through notify calls.
        ecomConsumableDetailsAdapter = new EcomConsumableDetailsAdapter(context, list, this);
        recycler_view.setAdapter(ecomConsumableDetailsAdapter);

        // Auto-confirm runs only when the dialog opened empty and exactly one package is planned.
        // The scan field is disabled, ticks every 1000 ms are ignored, and after 3000 ms Confirm
        // runs its normal checks with the current count, by default "1".
        if (hasToAutoClose && plannedPkg == 1) {
            mEditText.setEnabled(false);
            countDownTimer = new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    buttonConfirm.callOnClick();
                }
            }.start();
        } else if (!hasToAutoClose) {
            buttonCancel.setEnabled(false);
            buttonCancel.setBackgroundColor(context.getResources().getColor(R.color.warm_grey));
        }
    }

    @Override
    public void onResume() {
        // Size the dialog relative to the screen
        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;
        int height = size.y;

        window.setLayout((int) (width * 0.90), (int) (height * 0.65));
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onInputChange(int val, final int position) {

    }

    /**
     * The position argument is not used; the item and index are read from the view holder and
     * captured for the Yes and No handlers below.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof EcomConsumableDetailsAdapter.ViewHolder) {
            final Consumable deletedItem = list.get(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();

            final View.OnClickListener onYesClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressDialog.show();
                    String url = LiteBaseUrl + Helper.EcomDeleteConsumable + "?consumableInventoryId=" + deletedItem.getId();
                    Response.Listener<String> responseListener = new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            LoggerUtil.i(TAG, "Delete Response: " + s);
                            progressDialog.dismiss();
                            // The row leaves the adapter only after the server confirms the
                            // delete; on error it stays displaced until the list is redrawn.
                            ecomConsumableDetailsAdapter.removeItem(deletedIndex);
                            actionTaken = true;
                            // Applies the same Cancel-disabling rule as a successful scan.
                            if (!hasToAutoClose) {
                                buttonCancel.setEnabled(false);
                                buttonCancel.setBackgroundColor(context.getResources().getColor(R.color.warm_grey));
                            }

                        }
                    };

                    //Error listener
                    Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            String errorMessage = AppMethods.GetErrorMessage(getActivity(), error);
                            int statusCode = (error instanceof ClientError) ? error.networkResponse.statusCode : 0;

                            if (error instanceof ServerError) {
                                NetworkResponse networkResponse = error.networkResponse;
                                if (networkResponse != null && networkResponse.data != null) {
                                    String jsonError = new String(networkResponse.data);
                                    LoggerUtil.i(TAG, "Delete jsonError: " + jsonError);

                                    try {
                                        JSONObject errJson = new JSONObject(jsonError);
                                        errorMessage = errJson.getString("message");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            AppAlerts.ShowAlertOnAPIError(getActivity(), errorMessage);

                            LoggerUtil.i(TAG, "Delete Error: " + errorMessage);
                            LoggerUtil.i(TAG, "Delete statusCode: " + statusCode);
                        }
                    };

                    ApiHandler.getInstance().deleteConsumable(getContext(), url, responseListener, errorListener);
                }
            };

            // put the swiped row back in place when deletion is declined
            final View.OnClickListener onNoClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing and then restoring the same item at the same index makes the
                    // adapter rebind that position, which redraws the swiped row.
                    ecomConsumableDetailsAdapter.removeItem(deletedIndex);
                    ecomConsumableDetailsAdapter.restoreItem(deletedItem, deletedIndex);
                }
            };

            // The No handler is passed before the Yes handler; the prompt ends with the swiped
            // item's product code.
            AppAlerts.AlertWithTwoCustomActionYesNo(getActivity(), getResources().getString(R.string.want_to_delete_consumable) + " " + deletedItem.getProductCode() + " ?", onNoClick, onYesClick);
        }
    }

    /**
     * The order number is URL-encoded into the query string, and the body is an empty JSON object.
     */
    public void getCancelConsumable(String orderNo) {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        String requestBody = jsonObject.toString();
        String url = null;
        try {
            url = LiteBaseUrl + Helper.EcomDeleteConsumableOrder + "?orderNo=" + URLEncoder.encode(orderNo, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LoggerUtil.i(TAG, "EcomDeleteConsumableOrder Response: " + s);
                progressDialog.dismiss();
                try {
                    // Shows the server's "message" field when the body is JSON with that key;
                    // otherwise the raw response text is shown in the toast.
                    JSONObject jsonObject = new JSONObject(s);
                    s = jsonObject.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Toast.makeText(context, "" + s, Toast.LENGTH_SHORT).show();
                // The dialog closes only after a successful cancel; on error it stays open with an
                // alert, so the user can retry.
                dismiss();
            }
        };

        //Error listener
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String errorMessage = AppMethods.GetErrorMessage(context, error);
                int statusCode = (error instanceof ClientError) ? error.networkResponse.statusCode : 0;

                if (error instanceof ServerError) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        String jsonError = new String(networkResponse.data);
                        LoggerUtil.i(TAG, "EcomDeleteConsumableOrder jsonError: " + jsonError);

                        try {
                            JSONObject errJson = new JSONObject(jsonError);
                            errorMessage = errJson.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                AppAlerts.ShowAlertOnAPIError(context, errorMessage);

                LoggerUtil.i(TAG, "EcomDeleteConsumableOrder Error: " + errorMessage);
                LoggerUtil.i(TAG, "EcomDeleteConsumableOrder statusCode: " + statusCode);
            }
        };

        ApiHandler.getInstance().deleteConsumableOrder(context, url, requestBody, responseListener, errorListener);
    }

    /**
     * pkg is the typed count converted by AppMethods.ParseInteger, and consumables is the list as
     * it stands at Confirm.
     */
    public interface CallBackClickListener {
        void onConsumableCallback(int pkg, List<Consumable> consumables);
    }
}
