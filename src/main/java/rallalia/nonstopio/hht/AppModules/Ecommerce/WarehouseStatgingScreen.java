/*
 * Lets a user type or scan an order number, sends it to a warehouse staging endpoint, and shows
 * each returned order as an expandable row. A typed Enter or IME action goes to the editor-action
 * listener set up in onCreate. A scan returns through onActivityResult, which fakes an Enter key
 * so it reaches the same path. That listener builds the request URL, shows a blocking progress
 * dialog and calls ApiHandler; success goes to parseOrderDetails and failure to an alert.
 * inventoryList and ecomOrderConfimAdapter are shared by parseOrderDetails and onItemClick, so
 * rows from earlier lookups stay on screen as later ones are added.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomOrderConfimAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.OrderConfirmation;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.PackingOrder;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.Database.AppDatabase;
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
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WarehouseStatgingScreen extends AppCompatActivity implements ListItemClickListener {
	String TAG = getClass().getSimpleName();

	PreferenceHelper mPreferenceHelper;
	TextView subHeadingText;
	ImageView keyboard_image_button;
	ImageView camera_image_button;
	ImageView clear_field_image_button;
	ImageView save_image_button;
	/**
	 * Mirrors whether the soft keyboard may open on focus; it starts false to match the
	 * setShowSoftInputOnFocus(false) call in initListener.
	 */
	boolean keyboard = false;
	Context context;
	PackingOrder packing;
	ProgressDialog progressDialog;
	CoordinatorLayout coordinateLayout;
	EditText booking_editText;

	public CustomItemClickListener listener;

	LinearLayout tableHeader;
	RecyclerView recycler_view;

	/**
	 * Only grows in this class: each successful lookup appends one row, and nothing here removes
	 * rows.
	 */
	List<OrderConfirmation> inventoryList = new ArrayList<>();
	/**
	 * Stays null until the first successful parseOrderDetails, which is also when the first
	 * clickable row exists.
	 */
	EcomOrderConfimAdapter ecomOrderConfimAdapter;
	String LiteBaseUrl;
	String ActivityName;
	AppDatabase appDatabase;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed before any view setup so a crash during layout inflation also reaches
		// ExceptionHandler.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		setContentView(R.layout.ecom_warehouse_staging_screen);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		context = WarehouseStatgingScreen.this;
		mPreferenceHelper = new PreferenceHelper(context);
		// Base address for the staging request; read once here, so a change saved in preferences
		// applies only to a new instance of this screen.
		LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);
		appDatabase = AppDatabase.getAppDatabase(context);

		progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot start a second lookup until the success or error
        // callback dismisses it.
        progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.please_wait));

		subHeadingText = (TextView) toolbar.findViewById(R.id.subHeadingText);

		recycler_view = (RecyclerView)findViewById(R.id.recycler_view);

		keyboard_image_button = (ImageView)findViewById(R.id.keyboard_image_button);
		camera_image_button = (ImageView)findViewById(R.id.camera_image_button);
		clear_field_image_button = (ImageView)findViewById(R.id.clear_field_image_button);

		save_image_button = (ImageView)findViewById(R.id.save_image_button);
		save_image_button.setVisibility(View.INVISIBLE);

		coordinateLayout = findViewById(R.id.coordinateLayout) ;

		// Must run after mPreferenceHelper and subHeadingText are assigned above, because it reads
		// the first and writes the second.
		setSubtitle();

		Intent intent = getIntent();
		ActivityName = intent.getStringExtra("title");
		TextView headingText =(TextView)findViewById(R.id.headingText);
		headingText.setText(ActivityName);
		toolbar.setNavigationIcon(R.drawable.icon_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Keeps the keyboard hidden on entry, because scanning is expected to be the main input
		// method.
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		booking_editText = (EditText)findViewById(R.id.bookingValue);
		 LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
		 recycler_view.setLayoutManager(mLayoutManager);
		recycler_view.setItemAnimator(new DefaultItemAnimator());
		recycler_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

		tableHeader = (LinearLayout)findViewById(R.id.tableHeader);

		booking_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				Log.i(Helper.TAG, "editText Value :" + booking_editText.getText().toString());
				if (actionId == EditorInfo.IME_ACTION_DONE  || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL ){

					// The value is read into bookingNo before the field is cleared, so the error
					// alert can still quote the number that was sent.
					String bookingNo = booking_editText.getText().toString();
					booking_editText.setText("");
					AppMethods.requestFocus(booking_editText);
					// An empty submit sends no request and only clears the field and restores
					// focus.
					if (!bookingNo.isEmpty()){
						progressDialog.show();
						String bookingUrl = null;
						try {
							// The order number is URL-encoded, so for example "A B/1" is sent as
							// OrderNo=A+B%2F1. UTF-8 is always supported in Java, so the catch
							// below is not normally reached and bookingUrl stays null only in that
							// case.
							bookingUrl = LiteBaseUrl+Helper.ProcessWHStaging+"?OrderNo="+ URLEncoder.encode(bookingNo,"utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						Response.Listener<String> successResponse = new Response.Listener<String>() {
							@Override public void onResponse(String response) {
								LoggerUtil.i(TAG,"ProcessWHStaging Response: "+response);
								progressDialog.dismiss();
								parseOrderDetails(response);
							}
						};

						Response.ErrorListener errorListener = new Response.ErrorListener(){
							@Override
							public void onErrorResponse(VolleyError error) {
								NetworkResponse errorRes = error.networkResponse;
								String jsonError = "";
								String statusMsg = "";
								progressDialog.dismiss();
								//Get status code here
								String message = AppMethods.GetErrorMessage(context,error);
								int statusCode = 0;
								// Only a ClientError has its HTTP status copied here, and
								// statusCode is used only in the log line below.
								if (error instanceof ClientError) {
									statusCode=errorRes.statusCode;
								}
								if (error instanceof ServerError) {
									// For a server error with a body, the JSON "message" and
									// "status" replace the generic text. With {"message":"Order
									// not found","status":"E"}, message becomes "Order not found"
									// and statusMsg becomes "E". If "status" is absent, getString
									// throws after message is set, so the server message is kept
									// and statusMsg stays empty.
									if (errorRes != null && error.networkResponse.data != null) {
										jsonError = new String(error.networkResponse.data);
										LoggerUtil.i(TAG,"ProcessWHStaging jsonError: "+jsonError);
										JSONObject obj = null;
										try {
											obj = new JSONObject(jsonError);
											message = obj.getString("message");
											statusMsg = obj.getString("status");
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
								LoggerUtil.i(TAG,"ProcessWHStaging No Error: "+message);
								LoggerUtil.i(TAG,"ProcessWHStaging No statusCode: "+statusCode);
								String error_Auth = context.getResources().getString(R.string.auth_error);
								// An authentication failure gets its own alert; any other error is
								// shown together with its status and the order number.
								if (message.equals(error_Auth)) {
									AppAlerts.ShowAlertOnAPIError(context, message);
								}else {
									AppAlerts.AlertMessageSpannable(context, message, statusMsg, bookingNo, "");
								}
							}
						};

						ApiHandler.getInstance().whStagingDetails(context,bookingUrl,successResponse,errorListener);
					}
					booking_editText.setText("");
					booking_editText.requestFocus();
				}else {
					AppAlerts.AlertMessage(context, getResources().getString(R.string.enter_order_no));
					booking_editText.setText("");
					booking_editText.requestFocus();
				}

				// Returning false lets the default IME handling still run after the lookup starts.
				return false;
			}
		});
		
		// Called last because it wires listeners onto views that are bound above.
		initListener();
	}

	/**
	 * Every key is optional, so missing fields stay at the OrderConfirmation defaults. pkgQty goes
	 * through getInt, which accepts a numeric string such as "3". A non-numeric value throws, and
	 * because the add comes after all the reads, a failed parse adds no row at all.
	 */
	private void parseOrderDetails(String response){
		try {

			JSONObject jsonObject = new JSONObject(response);

			OrderConfirmation orderConfirmation = new OrderConfirmation();
			if (jsonObject.has("prd")) {
				orderConfirmation.setProductCode(jsonObject.getString("prd"));
			}
			if(jsonObject.has("oNo")){
				orderConfirmation.setBookingNo(jsonObject.getString("oNo"));
			}
			if (jsonObject.has("pr")){
				orderConfirmation.setPriority(jsonObject.getString("pr"));
			}
			if (jsonObject.has("cDt")){
				orderConfirmation.setConfirmDate(jsonObject.getString("cDt"));
			}
			if (jsonObject.has("pkgQty")){
				orderConfirmation.setQty(jsonObject.getInt("pkgQty"));
			}
			if (jsonObject.has("brand")){
				orderConfirmation.setBrandName(jsonObject.getString("brand"));
			}
			inventoryList.add(orderConfirmation);

			// A new adapter is built over the whole list each time, so all earlier rows are shown
			// again along with the new one.
			ecomOrderConfimAdapter = new EcomOrderConfimAdapter(this,inventoryList,this);
			recycler_view.setAdapter(ecomOrderConfimAdapter);

			booking_editText.setText("");
			booking_editText.requestFocus();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//inflate the menu in toolbar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
		return true;
	}

	//set onclick actions on toolbar elements about & home
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id)
		{
			case R.id.action_about:
				Intent toAbout = new Intent(context, AboutScreen.class);
				startActivity(toAbout);
				break;
			case R.id.home:
				//this code for redirect home and it clear all activity stack
				Intent intent = new Intent(context, HomeScreen.class);
				// NEW_TASK together with CLEAR_TASK finishes every activity in the task, so Back
				// from HomeScreen cannot return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						|
						Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				break;
		}
		// Returns false even after handling an item, so other handlers may still see the
		// selection.
		return false;
	}

	//set title text
	public void setSubtitle() {
		// Builds "USERNAME [ OFFICE ]" in upper case. The office name first passes through
		// AppMethods.getSubString15.
		String subTitle= mPreferenceHelper.getString(Helper.Username) + " [ " +
				AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
		subHeadingText.setText(subTitle.toUpperCase());
	}

	//Expand item of list on click
	@Override
	public void onItemClick(View view, int position) {
		boolean expand;
		// The expanded flag is kept on the model as well as in the adapter, so it survives the
		// adapter being rebuilt by a later lookup.
		expand = !inventoryList.get(position).isExpanded();
		inventoryList.get(position).setExpanded(expand);
		ecomOrderConfimAdapter.expandItem(expand,position);
	}

	private void initListener(){
		// The field still takes focus, and so receives scanner input, without the soft keyboard
		// appearing.
		booking_editText.setShowSoftInputOnFocus(false);
		booking_editText.requestFocus();
		
		keyboard_image_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (keyboard) {
					booking_editText.setShowSoftInputOnFocus(false);
				} else {
					booking_editText.setShowSoftInputOnFocus(true);
				}
				// The flag is flipped after setShowSoftInputOnFocus, so the branch above reads the
				// state from before the tap and the icon shows the state after it.
				keyboard = !keyboard;
				if (keyboard)
					keyboard_image_button.setImageResource(R.drawable.icon_keyboard_active);
				else
					keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
			}
		});

		camera_image_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent scanIntent = new Intent(context,ScannerScreen.class);
				// The result comes back to onActivityResult under the same request code.
				startActivityForResult(scanIntent, Helper.SCANNER_RESPONE);
			}
		});

		clear_field_image_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	public void onInputChange(int qty, int position) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// 3 is the scanner request code used by the camera button
			if (requestCode == Helper.SCANNER_RESPONE) {
				// checkNull is used so that a missing "scanValue" extra is treated as empty and
				// does not trigger a lookup.
				String scan_data = data.getStringExtra("scanValue");
				if (!AppMethods.checkNull(scan_data).isEmpty()) {
					// The scanned value is used only if the order field still has focus; otherwise
					// it is dropped.
					if (booking_editText.hasFocus()) {
						booking_editText.setText(scan_data);
						// The Enter key-down stands in for a typed Enter, so the scanned number
						// goes through the same lookup as the editor-action listener in onCreate.
						booking_editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_ENTER, 0));
					}
				}
			}
		}
	}
}
