/*
 * Shows warehouse activity summaries in two tabs, allocated and unallocated, each fetched from the
 * server as a JSON array by a Volley GET request carrying an Authorization header built from
 * stored preferences. onCreate wires the views, loads the allocated summary at once, and loads the
 * unallocated summary only the first time its tab is opened. A search bar pairs a spinner of
 * parameter labels, read from two local database tables, with a text field; the search button
 * toggles between running a filtered fetch and resetting to the unfiltered list. The shared fields
 * searchValue, searchParameter and indexParameter feed both the request URL and the extras passed
 * to WHTaskListScreen when a row is tapped.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.Adapters.ActivityListRecyclerViewAdapter;
import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MasterModels.AllocatedTaskSearchParams;
import rallalia.nonstopio.hht.Database.MasterModels.UnAllocatedTaskSearchParams;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.Models.AppModels.WHActivity;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.androidanimations.library.YoYo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WHActivityScreen extends AppCompatActivity {

	String TAG = getClass().getSimpleName();

	private PreferenceHelper mPreferenceHelper;
	/**
	 * Read once in onCreate, so a later change to the stored base URL is not seen by this screen
	 * until it is recreated.
	 */
	private String BaseURL;
	private AppDatabase appDatabase;
	private ProgressDialog progressDialog;
	private Context context;
	private TextView subHeadingText;

	private LinearLayout header_tabs_layout, allocated_button, unallocated_button, allocated_layout, unallocated_layout;
	private View allocated_view, unallocated_view;
	private TextView allocated_text, unallocated_text;
	private LinearLayout allocated_empty_view, unallocated_empty_view;
	private RecyclerView recycler_allocated_view, recycler_unallocated_view;
	private EditText search_editText;
	private ImageButton search_image_button;
	private Spinner search_spinner;
	/**
	 * Labels shown in the search spinner, rebuilt by updateSearchSpinner from whichever parameter
	 * list is active, so a spinner position is also an index into that parameter list.
	 */
	private final List<String> searchOptionList = new ArrayList<>();
	/**
	 * Both parameter lists are loaded from the database in onCreate; their order must stay the
	 * same as the spinner labels because the click handler looks a parameter up by spinner
	 * position.
	 */
	private List<UnAllocatedTaskSearchParams> unAllocatedTaskSearchParamsArrayList = new ArrayList<>();
	private List<AllocatedTaskSearchParams> allocatedTaskSearchParamsArrayList = new ArrayList<>();
	// Activity List
	private List<WHActivity> allocatedActivityList = new ArrayList<>();
	/**
	 * Cleared at the start of each fetch and refilled from the response; the row click listeners
	 * read these lists by position when a row is tapped.
	 */
	private List<WHActivity> unAllocatedActivityList = new ArrayList<>();
	/**
	 * unallocatedLoadFlag stays true until the unallocated tab is first opened;
	 * unallocatedSearchFlag is true while the allocated parameters drive the spinner;
	 * searchingFlag is true while a filtered result is shown, making the button act as reset;
	 * searchingForAllocated remembers which list the last search ran on so reset reloads that one.
	 */
	private boolean unallocatedLoadFlag = true, unallocatedSearchFlag = true, searchingFlag = false, searchingForAllocated = true;
	/**
	 * Empty strings mean no filter; a query parameter is added only when both are non-empty.
	 */
	private String searchParameter = "", searchValue = "";
	/**
	 * Spinner position at the last search, forwarded unchanged to the task list screen.
	 */
	private int indexParameter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs the crash handler as the default for every thread before any layout work, so
		// failures during setup are also routed to it.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(WHActivityScreen.this));
		setContentView(R.layout.activity_ware_house_screen);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.icon_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(); //close active screen on back press
			}
		});

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //to avoid opening keyboard on launch activity

		context = WHActivityScreen.this;
		mPreferenceHelper = new PreferenceHelper(context);
		// The stored base URL is prefixed to each summary endpoint in the two fetch methods.
		BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
		appDatabase = AppDatabase.getAppDatabase(context);

		// Initialise Progress Dialog
		progressDialog = new ProgressDialog(WHActivityScreen.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.please_wait));

		// Header Layout
		subHeadingText = toolbar.findViewById(R.id.subHeadingText);
		// Must run after subHeadingText is looked up from the toolbar, since setSubtitle writes
		// into it.
		setSubtitle();

		TextView headingText = findViewById(R.id.headingText);
		headingText.setText(getIntent().getStringExtra("title"));

		// Find View By IDs
		header_tabs_layout = findViewById(R.id.header_tabs_layout);

		allocated_button = findViewById(R.id.allocated_button);
		unallocated_button = findViewById(R.id.unallocated_button);

		allocated_layout = findViewById(R.id.allocated_layout);
		unallocated_layout = findViewById(R.id.unallocated_layout);

		allocated_view = findViewById(R.id.allocated_view);
		unallocated_view = findViewById(R.id.unallocated_view);

		allocated_text = findViewById(R.id.allocated_text);
		unallocated_text = findViewById(R.id.unallocated_text);

		recycler_allocated_view = findViewById(R.id.recycler_allocated_view);
		recycler_unallocated_view = findViewById(R.id.recycler_unallocated_view);

		allocated_empty_view = findViewById(R.id.allocated_empty_view);
		unallocated_empty_view = findViewById(R.id.unallocated_empty_view);

		search_spinner = findViewById(R.id.search_spinner);
		search_editText = findViewById(R.id.search_editText);
		search_image_button = findViewById(R.id.search_image_button);

		// The allocated tab is shown and fetched first; updateUserRights then may hide the tab
		// header so the unallocated tab can never be opened.
		updateView("A"); //default allocated view
		GetAllocatedTaskSummary(); //get allocation summary data
		updateUserRights();

		allocated_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateView("A");
				// Switching tabs changes which parameter list the spinner shows but leaves an
				// active search as it is; searchingForAllocated still decides which list a reset
				// reloads.
				unallocatedSearchFlag = true;
				updateSearchSpinner();
			}
		});

		unallocated_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateView("U");
				// The unallocated summary is fetched only on the first visit; later visits show
				// the list already held.
				if (unallocatedLoadFlag) {
					unallocatedLoadFlag = false;
					GetUnAllocatedTaskSummary(); //get unallocation summary data
				}
				unallocatedSearchFlag = false;
				updateSearchSpinner();
			}
		});

		// Both parameter tables are read here, before the spinner is first built below, so
		// updateSearchSpinner has labels to show.
		allocatedTaskSearchParamsArrayList = appDatabase.allocatedTaskSearchParamsDao().getAll();
		unAllocatedTaskSearchParamsArrayList = appDatabase.unAllocatedTaskSearchParamsDao().getAll();

		updateSearchSpinner();
		search_image_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same button both searches and resets, chosen by searchingFlag.
				if (searchingFlag) {
					// Reset Flag
					searchingFlag = false;
					search_image_button.setImageResource(R.drawable.icon_back);
					search_editText.setText("");
					search_editText.requestFocus();
					// Clearing both search fields makes the next fetch build the URL without a
					// query string.
					searchParameter = "";
					searchValue = "";
					// Reloads the list that was filtered, not the tab currently visible, so a
					// search run on one tab and reset from the other refreshes the first.
					if (searchingForAllocated) {
						GetAllocatedTaskSummary(); //get allocation summary data
					} else {
						GetUnAllocatedTaskSummary(); //get unallocation summary data
					}
				} else {
					// Leading and trailing spaces are removed; a value made only of spaces counts
					// as empty and shows the empty alert instead of searching.
					searchValue = search_editText.getText().toString().trim();
					if (searchValue.isEmpty()) {
						AppAlerts.ShowEmptyAlert(context);
					} else {
						searchingFlag = true;
						search_image_button.setImageResource(R.drawable.close_white);
						// Example: spinner position 2 on the allocated tab takes the third
						// AllocatedTaskSearchParams row, whose getName becomes the query key while
						// its label is what the user saw.
						indexParameter = search_spinner.getSelectedItemPosition();
						if (unallocatedSearchFlag) {
							searchParameter = allocatedTaskSearchParamsArrayList.get(indexParameter).getName();
							searchingForAllocated = true;
							GetAllocatedTaskSummary();
						} else {
							searchParameter = unAllocatedTaskSearchParamsArrayList.get(indexParameter).getName();
							searchingForAllocated = false;
							GetUnAllocatedTaskSummary();
						}
					}
				}
			}
		});
	}

	/**
	 * Rebuilds the spinner from the allocated parameters when unallocatedSearchFlag is true,
	 * otherwise from the unallocated ones, installing a fresh adapter each time.
	 */
	private void updateSearchSpinner() {
		searchOptionList.clear();
		if (unallocatedSearchFlag) {
			for (AllocatedTaskSearchParams id : allocatedTaskSearchParamsArrayList) {
				searchOptionList.add(id.getLabel());
			}
		} else {
			for (UnAllocatedTaskSearchParams id : unAllocatedTaskSearchParamsArrayList) {
				searchOptionList.add(id.getLabel());
			}
		}
		ArrayAdapter<String> searchDataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, searchOptionList);
		search_spinner.setAdapter(searchDataAdapter);
	}

	// Sets the Subheading Text
	private void setSubtitle() {
		// Example: user "ab" and an office name that getSubString15 returns as "c" give the
		// subtitle "AB [ C ]".
		String userName = mPreferenceHelper.getString(Helper.Username);
		String officeName = AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName));
		String subTitle = userName + " [ " + officeName + " ]";
		subHeadingText.setText(subTitle.toUpperCase());
	}

	// For Changing the view between Allocated and Unallocated Screen
	private void updateView(String view) {
		// Only "A" and "U" are handled; any other value leaves both tabs as they were.
		switch (view) {
			case "A":
				allocated_view.setVisibility(View.VISIBLE);
				unallocated_view.setVisibility(View.GONE);

				allocated_layout.setVisibility(View.VISIBLE);
				unallocated_layout.setVisibility(View.GONE);

				allocated_text.setTextColor(getResources().getColor(R.color.greyish_brown));
				unallocated_text.setTextColor(getResources().getColor(R.color.warm_grey));
				break;

			case "U":
				allocated_view.setVisibility(View.GONE);
				unallocated_view.setVisibility(View.VISIBLE);

				allocated_layout.setVisibility(View.GONE);
				unallocated_layout.setVisibility(View.VISIBLE);

				allocated_text.setTextColor(getResources().getColor(R.color.warm_grey));
				unallocated_text.setTextColor(getResources().getColor(R.color.greyish_brown));
				break;
		}
	}

	// check if List is empty and print message if required
	private void checkIfEmptyList() {
		// Both lists are checked after either fetch finishes, so a list not yet fetched counts as
		// empty and its empty view is shown and animated.
		if (allocatedActivityList.isEmpty()) {
			allocated_empty_view.setVisibility(View.VISIBLE);
			YoYo.with(Helper.ErrorAnimation).duration(Helper.AnimationTime).playOn(allocated_empty_view);
			recycler_allocated_view.setVisibility(View.GONE);
		} else {
			allocated_empty_view.setVisibility(View.GONE);
			recycler_allocated_view.setVisibility(View.VISIBLE);
		}

		if (unAllocatedActivityList.isEmpty()) {
			unallocated_empty_view.setVisibility(View.VISIBLE);
			YoYo.with(Helper.ErrorAnimation).duration(Helper.AnimationTime).playOn(unallocated_empty_view);
			recycler_unallocated_view.setVisibility(View.GONE);
		} else {
			unallocated_empty_view.setVisibility(View.GONE);
			recycler_unallocated_view.setVisibility(View.VISIBLE);
		}
	}

	private void updateUserRights() {
		// Unallocated Rights
		String unallocatedAccess = mPreferenceHelper.getString(Helper.IsUnallocatedTaskAccessRights);
		// Any stored value other than "True", in any letter case, hides the tab header.
		if (!unallocatedAccess.equalsIgnoreCase("True")) {
			header_tabs_layout.setVisibility(View.GONE);
		}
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
		// The task flags clear the existing back stack so HomeScreen becomes the only screen in a
		// new task.
		if (id == R.id.home) {
			Intent intent = new Intent(context, HomeScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else if (id == R.id.action_about) {
			startActivity(new Intent(context, AboutScreen.class));
		}
		return false;
	}

	// To download the Allocated Task Summary data from server
	private void GetAllocatedTaskSummary() {
		// The dialog is not cancelable, so it blocks input until either the response or the error
		// listener dismisses it.
		progressDialog.show();
		// Clearing first means a failed or empty response leaves no stale rows in the list.
		allocatedActivityList.clear();
		String saveAllocatedTaskUrl = null;
		// Example: parameter "P" with value "a b" gives BaseURL + endpoint + "?P=a+b", since
		// URLEncoder turns a space into "+".
		if (searchValue.isEmpty() || searchParameter.isEmpty()) {
			saveAllocatedTaskUrl = BaseURL + Helper.AllocatedTaskSummary;
		} else {
			try {
				saveAllocatedTaskUrl = BaseURL + Helper.AllocatedTaskSummary + "?" + searchParameter + "=" +
						URLEncoder.encode(searchValue, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		LoggerUtil.i(TAG, "searchAllocated URL: " + saveAllocatedTaskUrl);
		StringRequest jsonObjReq = new StringRequest(Request.Method.GET, saveAllocatedTaskUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(final String response) {
				try {
					// The body must be a JSON array whose elements carry GrpNm, TotTasks and
					// ActNm, which become title, subtitle and activity name; each row's id is its
					// array index. A missing key throws, and rows added before it stay in the
					// list.
					JSONArray responseArray = new JSONArray(response);
					LoggerUtil.i(TAG, "searchAllocated Response: " + responseArray.toString(2));
					// On an empty array the adapter is not replaced; because the list was cleared
					// above, checkIfEmptyList shows the empty view and hides the recycler.
					if (responseArray.length() > 0) {
						for (int i = 0; i < responseArray.length(); i++) {
							WHActivity whActivity = new WHActivity();
							whActivity.setId(String.valueOf(i));
							whActivity.setTitle(responseArray.getJSONObject(i).getString("GrpNm"));
							whActivity.setSubTitle(responseArray.getJSONObject(i).getString("TotTasks"));
							whActivity.setActNm(responseArray.getJSONObject(i).getString("ActNm"));
							allocatedActivityList.add(whActivity);
						}

						// The listener reads the search fields when the row is tapped, not when
						// the list was fetched, so a tap sends the current search state.
						CustomItemClickListener listener = new CustomItemClickListener() {
							@Override
							public void onItemClick(View v, int position) {
								WHActivity allocatedActivity = allocatedActivityList.get(position);
								Intent intent = new Intent(context, WHTaskListScreen.class);
								intent.putExtra("title", allocatedActivity.getTitle());
								intent.putExtra("ActivityName", allocatedActivity.getActNm());
								intent.putExtra("allocated", true);
								intent.putExtra("searchValue", searchValue);
								intent.putExtra("searchParameter", searchParameter);
								intent.putExtra("indexParameter", indexParameter);
								// Started with request code 0 so the task list screen can report
								// back to this screen.
								startActivityForResult(intent, 0);
							}
						};

						RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
						recycler_allocated_view.setLayoutManager(mLayoutManager);
						recycler_allocated_view.setItemAnimator(new DefaultItemAnimator());
						recycler_allocated_view.setAdapter(new ActivityListRecyclerViewAdapter(allocatedActivityList, listener));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after both success and parse failure, so the empty view and dialog are
				// updated either way.
				checkIfEmptyList();
				progressDialog.dismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Starts from a generic message built from the Volley error; a server error whose
				// body is JSON with a Message field replaces it with that text.
				String message = AppMethods.GetErrorMessage(context, error);
				int statusCode = 0;
				if (error instanceof ClientError) {
					// The status code is kept only for the log line below.
					statusCode = error.networkResponse.statusCode;
				}
				if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
					/* try to fetch the json response', if exists*/
					String jsonErrorMessage = new String(error.networkResponse.data);
					LoggerUtil.i(TAG, "jsonError: " + jsonErrorMessage);
					try {
						JSONObject jsonObject = new JSONObject(jsonErrorMessage);
						message = jsonObject.getString("Message");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				LoggerUtil.i(TAG, "searchAllocated Error: " + message);
				LoggerUtil.i(TAG, "searchAllocated statusCode: " + statusCode);
				// Here the dialog is dismissed before the alert; the unallocated handler shows the
				// alert first.
				progressDialog.dismiss();
				AppAlerts.ShowAlertOnAPIError(context, message);
			}
		}) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<>();
				// The header value is the stored token type, a space, then the stored token, for
				// example "Bearer abc".
				String bearerAuth = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
				headers.put(Helper.Authorization, bearerAuth);
				return headers;
			}
		};
		App.getInstance().addToRequestQueue(jsonObjReq, "searchAllocated");
		// Each request waits up to 90000 ms and makes no retry, since the retry count is 0.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	// To download the Unallocated Task Summary data from server
	private void GetUnAllocatedTaskSummary() {
		// Follows the same steps as GetAllocatedTaskSummary but uses the unallocated endpoint,
		// list and recycler, and its own request tag.
		progressDialog.show();
		unAllocatedActivityList.clear();
		String saveAllocatedTaskUrl = null;
		// Shares searchValue and searchParameter with the allocated fetch, so a search run on the
		// allocated tab also filters this list if it is fetched while that search is active.
		if (searchValue.isEmpty() || searchParameter.isEmpty()) {
			saveAllocatedTaskUrl = BaseURL + Helper.UnAllocatedTaskSummary;
		} else {
			try {
				saveAllocatedTaskUrl = BaseURL + Helper.UnAllocatedTaskSummary + "?" + searchParameter + "=" +
						URLEncoder.encode(searchValue, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		LoggerUtil.i(TAG, "searchUnallocated URL: " + saveAllocatedTaskUrl);
		StringRequest jsonObjReq = new StringRequest(Request.Method.GET, saveAllocatedTaskUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(final String response) {
				try {
					JSONArray responseArray = new JSONArray(response);
					LoggerUtil.i(TAG, "searchUnallocated Response: " + responseArray.toString(2));
					// When the array is empty the old adapter stays, now backed by the cleared
					// list, and checkIfEmptyList shows the unallocated empty view.
					if (responseArray.length() > 0) {
						for (int i = 0; i < responseArray.length(); i++) {
							WHActivity whActivity = new WHActivity();
							whActivity.setId(String.valueOf(i));
							whActivity.setTitle(responseArray.getJSONObject(i).getString("GrpNm"));
							whActivity.setSubTitle(responseArray.getJSONObject(i).getString("TotTasks"));
							whActivity.setActNm(responseArray.getJSONObject(i).getString("ActNm"));
							unAllocatedActivityList.add(whActivity);
						}

						CustomItemClickListener listener = new CustomItemClickListener() {
							@Override
							public void onItemClick(View v, int position) {
								WHActivity allocatedActivity = unAllocatedActivityList.get(position);
								Intent intent = new Intent(context, WHTaskListScreen.class);
								intent.putExtra("title", allocatedActivity.getTitle());
								intent.putExtra("ActivityName", allocatedActivity.getActNm());
								// False tells WHTaskListScreen to treat the tapped activity as
								// unallocated.
								intent.putExtra("allocated", false);
								intent.putExtra("searchValue", searchValue);
								intent.putExtra("searchParameter", searchParameter);
								intent.putExtra("indexParameter", indexParameter);
								startActivityForResult(intent, 0);
							}
						};

						RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
						recycler_unallocated_view.setLayoutManager(mLayoutManager);
						recycler_unallocated_view.setItemAnimator(new DefaultItemAnimator());
						recycler_unallocated_view.setAdapter(new ActivityListRecyclerViewAdapter(unAllocatedActivityList, listener));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				checkIfEmptyList();
				progressDialog.dismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String message = AppMethods.GetErrorMessage(context, error);
				int statusCode = 0;
				if (error instanceof ClientError) {
					statusCode = error.networkResponse.statusCode;
				}
				// Only a server error with a body is parsed for a JSON Message; other errors keep
				// the generic text.
				if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
					/* try to fetch the json response', if exists*/
					String jsonErrorMessage = new String(error.networkResponse.data);
					LoggerUtil.i(TAG, " jsonError: " + jsonErrorMessage);
					try {
						JSONObject jsonObject = new JSONObject(jsonErrorMessage);
						message = jsonObject.getString("Message");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				LoggerUtil.i(TAG, "searchUnallocated Error: " + message);
				LoggerUtil.i(TAG, "searchUnallocated statusCode: " + statusCode);
				AppAlerts.ShowAlertOnAPIError(context, message);
				progressDialog.dismiss();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<>();
				String bearerAuth = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
				headers.put(Helper.Authorization, bearerAuth);
				return headers;
			}
		};
		// The tag "searchUnallocated" marks this request in the shared queue held by App.
		App.getInstance().addToRequestQueue(jsonObjReq, "searchUnallocated");
		// Same timeout and zero-retry policy as the allocated request.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

}
