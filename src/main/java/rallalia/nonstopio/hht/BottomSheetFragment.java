/*
 * Bottom sheet that asks how many packages were actually handled, prefills the count from the
 * caller, and passes the accepted number back through BottomSheetClickListener. setListener must
 * be called before the sheet is shown, because onCreateView and the OK handler read the counts,
 * context and listener it stores. A value is accepted only when it is not above the planned count
 * and, if a saved count was passed, not above that either; otherwise an alert is shown and the
 * sheet stays open.
 */
package rallalia.nonstopio.hht;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetFragment extends BottomSheetDialogFragment {

    TextView cancelButton, okButton;
    EditText actualPackage;
    TextView txtPlannedPkg;
    double plannedPkg;
    double savedPackage = 0;
    Context context;
    BottomSheetClickListener bottomSheetClickListener;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; data
     * arrives through setListener instead.
     */
    public BottomSheetFragment() {

    }

    public void setListener(Context context, double savedPackage,double plannedPkg, BottomSheetFragment.BottomSheetClickListener bottomSheetClickListener) {
        this.context = context;
        this.savedPackage = savedPackage;
        this.plannedPkg = plannedPkg;
        this.bottomSheetClickListener = bottomSheetClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet, container, false);

        okButton = view.findViewById(R.id.buttonOk);
        cancelButton = view.findViewById(R.id.buttonCancel);
        actualPackage = view.findViewById(R.id.actualPack);

        txtPlannedPkg = view.findViewById(R.id.plannedPack);

        // The counts are doubles and the cast truncates them, so 12.7 shows as 12.
        txtPlannedPkg.setText("" + (int) plannedPkg);

        // Prefill: savedPackage holds the packages still to scan, which the caller passes. With none
        // passed it shows the planned count.
        if (savedPackage != 0) {
            actualPackage.setText("" + (int) savedPackage);
        }else {
            actualPackage.setText("" + (int) plannedPkg);
        }

        //Save Package
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String actualPkg = actualPackage.getText().toString();

                if (actualPkg.length() > 0) {
                    // Both limits apply. With planned 10 and saved 15, entering 12 passes this
                    // check but fails the next one; with planned 10 and saved 4, entering 5 fails
                    // here. Zero passes both.
                    if (savedPackage != 0 && Integer.parseInt(actualPkg) > savedPackage){
                        AppAlerts.AlertMessage(context, getResources().getString(R.string.actual_pkg_alert));
                    }else if (Integer.parseInt(actualPkg) > plannedPkg) {
                            AppAlerts.AlertMessage(context, getResources().getString(R.string.actual_pkg_alert));
                    } else {
                        if (bottomSheetClickListener != null) {
                            bottomSheetClickListener.onInput(AppMethods.ParseInteger(actualPkg));
                        }
                        // Dismisses even when no listener is set, in which case the value is
                        // dropped.
                        dismiss();
                    }

                } else {
                    // Empty input keeps the sheet open and shows a prompt.
                    AppAlerts.AlertMessage(context, getResources().getString(R.string.enter_no_of_packages));
                }
            }
        });
        //Cancel BottomSheet
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the package count entered in the bottom sheet
     **/
    public interface BottomSheetClickListener {
        /**
         * Called only after the entry has passed both limits, right before the sheet dismisses.
         */
        void onInput(int count);
    }
}
