/*
 * Runs a warehouse scanning screen with three tabs (allocated, scanned, completed), each with its
 * own counter, and an entry area split into fixed header, detail and optional panels. The task
 * comes in through the launching intent and sets the parent id. The user's rights for the task's
 * activity function decide which menu actions and the skip button appear. Clicks move the entry
 * area between panels through the shared `state` and `sc_type` strings. Validation, focus and the
 * list updates are delegated to other methods of the activity. `views` and `scanFieldSettingsList`
 * are read side by side by index, so they must stay the same length and in the same order.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.UserRights;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.ScannerScreen;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import java.util.ArrayList;
import java.util.List;

public class WHScanningScreen extends AppCompatActivity {
    /**
     * Log tag, taken from the runtime class's simple name.
     */
    String TAG = getClass().getSimpleName();
    LinearLayout details_layout, optional_layout, fixed_header_layout;
    Button save_button, next_button, optional_save_button, next_header_button, skip_button;
    Context context;
    /**
     * One inflated view per scan field. Entry i belongs to `scanFieldSettingsList.get(i)`, which
     * the keyboard toggle and `saveFixedHeaders` rely on.
     */
    final List<View> views = new ArrayList<>();
    /**
     * Panel currently shown. The switches here set and test "Fixed", "Detail" and "Optional". The
     * lowercase starting value "fixed" matches none of the cases in the previous-button switch.
     */
    String state = "fixed";
    /**
     * Picks which panels the detail screen links to; "111" is the default. In the switches, "110"
     * shows only the previous arrow, "011" only the next arrow, "010" neither and "111" both.
     */
    String sc_type = "111";
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    String Parent_id;
    String User_id;
    WHTask whTask;
    /**
     * True while a search filter is applied to the scanned list. The search button's click toggles
     * it.
     */
    boolean searchingFlag = false;
    String searchValue = "";
    /**
     * True once the soft keyboard has been set to show whenever a field gains focus. It also picks
     * which keyboard icon is drawn.
     */
    boolean keyboard = false;
    /**
     * Set only after every mandatory fixed header field has passed the check in
     * `saveFixedHeaders`.
     */
    boolean fixed_header_saved = false;
    /**
     * True unless the intent sets "Task" to false. It selects whether `Parent_id` comes from the
     * task number or the job number.
     */
    boolean allocated = false;

    AppDatabase appDatabase;
    PreferenceHelper mPreferenceHelper;
    ProgressDialog progressDialog;
    ExecutionHeader executionHeader;

    TextView subHeadingText, allocated_count_text, scanned_count_text, completed_count_text, allocated_text,
            scanned_text, completed_text;
    EditText search_editText;
    View allocated_view, scanned_view, completed_view;
    LinearLayout allocated_layout, scanned_layout, completed_layout, allocated_button, scanned_button,
            completed_button;
    ImageButton search_image_button;
    ImageView keyboard_image_button, clear_field_image_button, camera_image_button, prev_image_button,
            next_image_button;
    MenuItem save, save_in_queue, confirm, confirm_in_queue;

    ScanningMethods scanningMethods;
    TextView activityName;
    /**
     * Wires every click handler on the screen. It must run after the views are bound, or the
     * setOnClickListener calls hit null fields.
     */
    public void initOnClickListener() {

        allocated_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView("A");
            }
        });

        scanned_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the scanned tab first, then shows the progress dialog. The rebuild
                // is posted 100 ms later on the same thread, so the dialog can be drawn before the
                // list work starts.
                updateView("S");
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateScannedList();
                    }
                }, 100);
            }
        });

        completed_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView("C");
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateCompletedList();
                    }
                }, 100);
            }
        });

        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFixedHeaders();
            }
        });

        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtil.i(TAG, "==============>next_button clicked============> ");
                // Directed tasks go through `directedValidation`; all other tasks go through
                // `validateScannedData`.
                if (whTask.getDirected()) {
                    directedValidation();
                } else {
                    validateScannedData();
                }
                LoggerUtil.i(TAG, "==============>next_button end============> ");
            }
        });

        skip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipDirected();
            }
        });

        next_header_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtil.i(TAG, "==============>next_button Header clicked============> ");
                // Fields are cleared before the panel switch, so the detail panel opens empty for
                // the next header.
                clearFieldsForNextHeader();
                // below switch statement will check state of sc_type and accordingly it will set visibilities of next and previous button in details screen
                // if next button is present( details layout --> optional layout )
                // if previous button is present ( details layout --> Fixed headers layout )
                switch (sc_type) {
                    case "110":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.VISIBLE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Detail";
                        break;

                    case "011":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.VISIBLE);
                        state = "Detail";
                        break;

                    case "010":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Detail";
                        break;
                    case "111":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.VISIBLE);
                        next_image_button.setVisibility(View.VISIBLE);
                        state = "Detail";
                        break;
                }
                setFocusPerStateNextHeader();
                Toast.makeText(context, R.string.next_header, Toast.LENGTH_SHORT).show();
                LoggerUtil.i(TAG, "==============>next_button Header end============> ");
            }
        });

        optional_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning from the optional panel always shows the next arrow. The previous
                // arrow is set only for "111" (shown) or "011" (hidden); for any other value it
                // keeps its current visibility.
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                next_image_button.setVisibility(View.VISIBLE);
                state = "Detail";
                // below switch statement will check state of sc_type and accordingly it will set visibilities of next and previous button in details screen
                // if next button is present( details layout --> optional layout )
                // if previous button is present ( details layout --> Fixed headers layout )
                switch (sc_type) {
                    case "111":
                        if (sc_type.equals("111"))
                            prev_image_button.setVisibility(View.VISIBLE);
                        break;

                    case "011":
                        if (sc_type.equals("011"))
                            prev_image_button.setVisibility(View.GONE);
                        break;
                }

            }
        });

        next_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The optional panel is always reached from the detail panel. Its previous arrow
                // leads back there and the next arrow is hidden.
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.GONE);
                optional_layout.setVisibility(View.VISIBLE);
                prev_image_button.setVisibility(View.VISIBLE);
                next_image_button.setVisibility(View.GONE);
                state = "Optional";
                setFocusPerState();
            }
        });

        prev_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one panel: Optional goes to Detail, and Detail goes to Fixed. When
                // state is "Fixed" or the starting "fixed", no case matches and only the focus is
                // reset.
                switch (state) {
                    case "Optional":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.VISIBLE);
                        state = "Detail";
                        // below switch statement will check state of sc_type and accordingly it will set visibilities of next and previous button in details screen
                        // if next button is present( details layout --> optional layout )
                        // if previous button is present ( details layout --> Fixed headers layout )
                        switch (sc_type) {
                            case "111":
                                if (sc_type.equals("111"))
                                    prev_image_button.setVisibility(View.VISIBLE);
                                break;
                            case "011":
                                if (sc_type.equals("011"))
                                    prev_image_button.setVisibility(View.GONE);
                                break;
                        }
                        break;

                    case "Detail":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
                        break;
                }
                // Runs after every branch, so focus always follows the panel that is now visible.
                setFocusPerState();
            }
        });

        keyboard_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counter `i` walks `scanFieldSettingsList` in step with `views`, which assumes
                // both lists have the same length and order.
                int i = 0;
                for (View v_field : views) {
                    String controlType = scanFieldSettingsList.get(i).getControlType();
                    // Only text-like controls (Text, CUSTOMGROUP, Number, List) have an EditText
                    // `field_value` to configure. Other control types are skipped, but `i` still
                    // advances.
                    if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number") || controlType.equals("List")) {

                        // The flag is read before it is flipped. Starting from false, the fields
                        // get setShowSoftInputOnFocus(true), the flag becomes true and the active
                        // icon is drawn. A second tap reverses all three.
                        if (keyboard) {
                            //now the keyboard will be hidden and only be shown when edittext is pressed
                            ((EditText) v_field.findViewById(R.id.field_value)).setShowSoftInputOnFocus(false);

                        } else {
                            //now, the keyboard will be shown whenever EditText is focused (regardless of edittext is pressed or not)
                            ((EditText) v_field.findViewById(R.id.field_value)).setShowSoftInputOnFocus(true);
                        }
                    }
                    i++;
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
                // Request code 3 identifies this camera scan when `ScannerScreen` returns its
                // result to the activity.
                startActivityForResult(intent, 3);
            }
        });

        clear_field_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedField();
            }
        });

        search_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while a filter is active clears the search text and value and
                // reloads the full scanned list. A first tap filters by the trimmed text.
                if (searchingFlag) {
                    searchingFlag = false;
                    search_image_button.setImageResource(R.drawable.icon_back);
                    search_editText.setText("");
                    search_editText.requestFocus();
                    searchValue = "";
                    updateScannedList();

                } else {
                    searchValue = search_editText.getText().toString().trim();

                    // A blank or whitespace-only entry shows the empty alert and leaves
                    // `searchingFlag` false, so no filter is applied.
                    if (searchValue.isEmpty()) {
                        AppAlerts.ShowEmptyAlert(context);
                    } else {
                        searchingFlag = true;
                        search_image_button.setImageResource(R.drawable.close_white);
                        searchScannedList(searchValue);
                    }
                }
            }
        });
    }

    /**
     * Checks the mandatory fixed header fields, then moves to the detail panel according to
     * `sc_type`. The first empty mandatory field stops the method: it shows an alert, focuses that
     * field and returns without changing the panels or `fixed_header_saved`.
     */
    public void saveFixedHeaders() {
        String value;
        EditText field;
        int fieldPosition = 0;
        // Fields whose category is not exactly "Fixed Header" are skipped. They are checked
        // elsewhere.
        for (ScanFieldSettings field_settings : scanFieldSettingsList) {
            if (!field_settings.getFieldCategory().equals("Fixed Header")) {

                continue;
            }
            // `indexOf` returns the first equal entry, so the matching view is correct only when
            // the settings entries are distinct. After the loop the variable holds the index of
            // the last fixed header field, or 0 if there is none.
            fieldPosition = scanFieldSettingsList.indexOf(field_settings);
            View v = views.get(fieldPosition);
            String controlType = field_settings.getControlType();
            // Only Number, Text and CUSTOMGROUP fields are checked for emptiness. Other control
            // types pass whatever they hold.
            switch (controlType) {
                case "Number":
                case "Text":
                case "CUSTOMGROUP":
                    field = v.findViewById(R.id.field_value);
                    value = field.getText().toString().trim();

                    // Values are trimmed before the check, so a mandatory field holding only
                    // spaces counts as empty.
                    if (field_settings.getMandatory() && value.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, field_settings.getFieldLabel());
                        scanningMethods.requestFocus(field);
                        return;
                    }
                    break;

            }

        }

        // below switch statement will check state of sc_type and accordingly it will set visibilities of next and previous button in details screen
        // if next button is present( details layout --> optional layout )
        // if previous button is present ( details layout --> Fixed headers layout )
        switch (sc_type) {
            case "110":
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                prev_image_button.setVisibility(View.VISIBLE);
                next_image_button.setVisibility(View.GONE);
                state = "Detail";
                break;

            case "111":
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                prev_image_button.setVisibility(View.VISIBLE);
                next_image_button.setVisibility(View.VISIBLE);
                state = "Detail";
                break;
        }

        fixed_header_saved = true;

        // Example: for settings [Fixed Header A, Fixed Header B, Detail C], `fieldPosition` ends
        // at 1, and that index is handed to `setFocus`.
        setFocus(fieldPosition);


    }


    /**
     * Loads the task from the "whTask" extra. `mPreferenceHelper` must already be assigned before
     * this runs. Without the "Task" extra the screen is treated as allocated and `Parent_id`
     * becomes the task number; when the extra is false it becomes the job number.
     */
    public void initActivity() {
        whTask = (WHTask) getIntent().getSerializableExtra("whTask");
        allocated = getIntent().getBooleanExtra("Task", true);

        if (allocated) {
            Parent_id = whTask.getTaskNo();
        } else {
            Parent_id = whTask.getJobNo();
        }

        User_id = mPreferenceHelper.getString(Helper.Username);
        // Every entry into the screen opens on the allocated tab.
        updateView("A");
    }

    public void checkIfActivityIsSupported() {
        // The activity function is upper-cased before matching, so "Picking" and "PICKING" are
        // treated alike. Any supported value simply breaks out with nothing else done.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
            case "PUTAWAY":
            case "PUTAWAY MOVEMENT":
            case "PICKING":
            case "PICKING MOVEMENT":
            case "DISPATCH":
            case "PACKAGING":
            case "CYCLE COUNT":
                break;
            default:
                // On an unsupported function, the alert's first action calls
                // `updateTaskOpenStatusAndFINISH`, while the second only writes a log line and
                // leaves the screen open.
                View.OnClickListener directView = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateTaskOpenStatusAndFINISH();
                    }
                };

                View.OnClickListener backView = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(Helper.TAG, "Activity Not Supported");
                    }
                };

                String directMsg = "\"" + executionHeader.getActFunc() + "\" " + getResources().getString(R.string.act_not_sup) + "\n\nBelow Activity Functions Validations Are Supported\n\nPutaway\nPutaway Movement\nDispatch\nReceiving\nPackaging\nPicking\nPicking Movement";

                AppAlerts.AlertWithTwoCustomAction(context, directMsg, directView, backView);
                break;
        }
    }

    /**
     * Needs `executionHeader`, `whTask` and the four menu items assigned first, because all of
     * them are used without a null check on the rights lookup path.
     */
    public void setUserRights() {
        if (executionHeader != null) {
            activityName.setText(" | " + executionHeader.getActFunc() + " | ");
        }

        UserRights userRights = null;
        // Rights are looked up by the upper-cased activity function name, the same form that
        // `checkIfActivityIsSupported` matches against.
        userRights = appDatabase.userRightsDao().getUserRightsByActivityName(executionHeader.getActFunc().toUpperCase());

        if (userRights != null) {
            save.setVisible(userRights.isSave());
            save_in_queue.setVisible(userRights.isSaveInQueue());
            confirm.setVisible(userRights.isConfirm());
            confirm_in_queue.setVisible(userRights.isConfirmInQueue());
            // Skip needs both the directed-skip right and a directed task. INVISIBLE keeps the
            // button's space in the layout, unlike GONE.
            if (userRights.isDirectedSkip() && whTask.getDirected()) {
                skip_button.setVisibility(View.VISIBLE);
            } else {
                skip_button.setVisibility(View.INVISIBLE);
            }
        } else {
            save.setVisible(false);
            save_in_queue.setVisible(false);
            confirm.setVisible(false);
            confirm_in_queue.setVisible(false);
            skip_button.setVisibility(View.INVISIBLE);
        }

        // The camera button is removed unless the stored preference equals "True", ignoring case.
        // An unset preference counts as not allowed only if `getString` returns a non-null value.
        if (!mPreferenceHelper.getString(Helper.isCameraAllowedforScan).equalsIgnoreCase("True")) {
            camera_image_button.setVisibility(View.GONE);
        }
    }

    public void setSubtitle() {
        // The subtitle reads as username followed by the office name in brackets, after the name
        // is passed through `AppMethods.getSubString15`; the whole string is then upper-cased.
        String subtitle = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(subtitle.toUpperCase());
    }

    /**
     * Writes the three tab counters as plain numbers. The `allocated` parameter shadows the
     * boolean field of the same name, so the field is not touched here.
     */
    public void updateCounter(int allocated, int scanned, int completed) {
        allocated_count_text.setText(String.valueOf(allocated));
        scanned_count_text.setText(String.valueOf(scanned));
        completed_count_text.setText(String.valueOf(completed));

        Log.i(Helper.TAG, "updateCounter allocated:  " + allocated);
        Log.i(Helper.TAG, "updateCounter scanned:  " + scanned);
        Log.i(Helper.TAG, "updateCounter completed:  " + completed);
    }

    /**
     * Selects a tab: "A" is allocated, "S" is scanned and "C" is completed. The chosen tab shows
     * its indicator and list and turns its labels greyish brown, while the other two are hidden
     * and turned warm grey. Any other code changes nothing.
     */
    public void updateView(String view) {
        switch (view) {
            case "A":
                allocated_view.setVisibility(View.VISIBLE);
                scanned_view.setVisibility(View.GONE);
                completed_view.setVisibility(View.GONE);

                allocated_layout.setVisibility(View.VISIBLE);
                scanned_layout.setVisibility(View.GONE);
                completed_layout.setVisibility(View.GONE);

                allocated_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                scanned_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_text.setTextColor(getResources().getColor(R.color.warm_grey));

                allocated_count_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                scanned_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                break;

            case "S":
                allocated_view.setVisibility(View.GONE);
                scanned_view.setVisibility(View.VISIBLE);
                completed_view.setVisibility(View.GONE);

                allocated_layout.setVisibility(View.GONE);
                scanned_layout.setVisibility(View.VISIBLE);
                completed_layout.setVisibility(View.GONE);

                allocated_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                completed_text.setTextColor(getResources().getColor(R.color.warm_grey));

                allocated_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_count_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                completed_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                break;

            case "C":
                allocated_view.setVisibility(View.GONE);
                scanned_view.setVisibility(View.GONE);
                completed_view.setVisibility(View.VISIBLE);

                allocated_layout.setVisibility(View.GONE);
                scanned_layout.setVisibility(View.GONE);
                completed_layout.setVisibility(View.VISIBLE);

                allocated_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_text.setTextColor(getResources().getColor(R.color.greyish_brown));

                allocated_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_count_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                break;

        }
    }

}
