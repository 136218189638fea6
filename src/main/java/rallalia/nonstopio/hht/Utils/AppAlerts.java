/*
 * Builds and shows modal alert dialogs from one shared layout, and formats crash-report text. The
 * layout has a title, a subtitle, two text buttons and a counter. Every show method follows the
 * same sequence: create a Dialog with the Alert_Dialog style, drop the window title, set the
 * layout, block back-press and outside-tap cancelling, fill the texts, wire the buttons, then
 * show. Caller callbacks always run after the dialog is dismissed, so the dialog is already closed
 * when they execute. The API-error paths treat an exact match of the auth_error string as an
 * expired session and send the user to SignInActivity after writing false under LoggedIn.
 */
package rallalia.nonstopio.hht.Utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HandleCrash.SendMail;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.SignInActivity;

import java.util.Date;

/**
 * Has no fields, so nothing is shared between calls; each method builds a fresh dialog from its
 * arguments and the app's resources, and calling one twice stacks two dialogs.
 */
@SuppressWarnings("ALL")
public class AppAlerts {

    /**
     * Single-button notice whose subtitle comes from the empty string resource; the cancel button
     * is hidden and OK only dismisses.
     */
    public static void ShowEmptyAlert(final Context context) {
        // The Alert_Dialog style and alert_dialog_layout are used by every method below, so
        // renaming a view id in that layout affects them all.
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        // requestWindowFeature must come before setContentView; Android throws if a feature is
        // requested after content has been added.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        // With both cancel flags false, neither the back key nor a tap outside closes the dialog;
        // only a button click does.
        alertDialog.setCancelable(false);
        // These lookups find views in the layout just set, so they depend on setContentView having
        // run first.
        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);

        titleView.setText(R.string.alert_title);
        subTitleView.setText(R.string.empty);
        // GONE rather than INVISIBLE so the hidden button takes no space and OK is the only
        // action.
        cancel.setVisibility(View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // show is the last step, after every listener is attached, so no tap can land on an
        // unwired button.
        alertDialog.show();
    }

    /**
     * Same single-button notice as ShowEmptyAlert, but the subtitle is a fixed English literal
     * instead of a string resource.
     */
    public static void WorkingOnitAlert(final Context context) {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);

        titleView.setText(R.string.alert_title);
        subTitleView.setText("Working on it!");
        cancel.setVisibility(View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * General-purpose one-button alert: the caller's Message fills the subtitle, and OK only
     * closes the dialog with no callback.
     */
    public static void AlertMessage(final Context context, String Message) {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);

        titleView.setText(R.string.alert_title);
        subTitleView.setText(Message);
        cancel.setVisibility(View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }



    /**
     * Shows Message, followed by an order line and a status line when order_Status is non-empty;
     * the order line is bolded and the status value colored. order_Status and order_no are
     * dereferenced before the try block, so they must not be null; AWB_No is read only when
     * order_no is empty.
     */
    public static void AlertMessageSpannable(final Context context, String Message, String order_Status,
                                             String order_no, String AWB_No) {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);

        // Both parts stay empty when there is no status, which makes the span offsets below
        // collapse to the end of the text.
        String OrderNo = "";
        String Status = "";
        if (!order_Status.isEmpty()) {
            // Order number takes priority over AWB number; if order_no is empty the AWB value is
            // shown instead, even if it is also empty.
            if(!order_no.isEmpty())
                OrderNo = "\n\nOrder No. : " + order_no;
            else
                OrderNo = "\n\nAWB No. : " + AWB_No;
            Status = "\nStatus : " + order_Status;

            // Example: Message "Saved", order_no "42", status "Confirmed" gives a 16-character
            // OrderNo and a 19-character Status, for a total length of 40.
            Message = Message + OrderNo + Status;

        }
        // The span wraps the final combined Message, so every offset below is counted back from
        // the end of the full text.
        SpannableString spannable = new SpannableString(Message);
        // Any exception while applying spans is swallowed, so the dialog still shows the text,
        // keeping whichever spans were set before the failure.
        try {


            // With no status, OrderNo and Status are both empty, so the else branch's range runs
            // from length to length and bolds nothing.
            if (!order_Status.isEmpty()) {

                // Bold runs from the start of the order line to 8 characters into the status line:
                // in the example, from 40-35=5 to 40-19+8=29, covering the order line, the
                // newline, the word Status and the space after it.
                spannable.setSpan(new StyleSpan(Typeface.BOLD),
                        spannable.length() - (OrderNo.length() + Status.length()),
                        spannable.length() - Status.length() + 8,
                        0);
            } else
                spannable.setSpan(new StyleSpan(Typeface.BOLD),
                        spannable.length() - (OrderNo.length() + Status.length()),
                        spannable.length() - Status.length(),
                        0);

            // The color span starts 8 characters into the status line and runs to the end: in the
            // example, 29 to 40, covering ": Confirmed". A status containing "confirmed" in any
            // case, or equal to "completed" ignoring case, gets green; any other non-empty status
            // gets colorPrimary.
            if (!order_Status.isEmpty() && (order_Status.toLowerCase().contains("confirmed") || order_Status.equalsIgnoreCase("Completed")))
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green)),
                        spannable.length() - Status.length() + 8,
                        spannable.length(), 0);
            else if (!order_Status.isEmpty())
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                        spannable.length() - Status.length() + 8,
                        spannable.length(), 0);
        } catch (Exception e) {

        }
        titleView.setText(R.string.alert_title);
        subTitleView.setText(spannable);
        cancel.setVisibility(View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Error alert for API failures; Message must be non-null. Text longer than 200 characters is
     * cut to its first 199, so a 250-character message shows 199 characters, while one of exactly
     * 200 is kept whole.
     */
    public static void ShowAlertOnAPIError(final Context context, String Message) {
        if (Message.length() > 200) Message = Message.substring(0, 199);
        // Created up front so the sign-in click handler can capture it; only the session-expired
        // branch writes to it.
        final PreferenceHelper mPreferenceHelper = new PreferenceHelper(context);
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        // Exact, case-sensitive comparison with the auth_error resource; any other text goes to
        // the plain error branch.
        if (Message.equals(context.getResources().getString(R.string.auth_error))) {
            // The session branch never sets the title, so the layout's own title text shows, and
            // it replaces Message with session_expired.
            TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
            TextView cancel = alertDialog.findViewById(R.id.text_cancel);
            TextView ok = alertDialog.findViewById(R.id.text_ok);
            cancel.setVisibility(View.GONE);
            subTitleView.setText(context.getResources().getString(R.string.session_expired));
            // OK is relabelled with the short sign-in text and is the only way out of this dialog.
            ok.setText(context.getResources().getString(R.string.action_sign_in_short));
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes false under the LoggedIn key before starting the sign-in screen.
                    mPreferenceHelper.addBoolean("LoggedIn", false);
                    Intent intent = new Intent(context, SignInActivity.class);
                    // NEW_TASK with CLEAR_TASK finishes the activities already in the task before
                    // SignInActivity starts, so Back cannot return to them; NEW_TASK also allows
                    // starting from a non-Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    alertDialog.dismiss();
                }
            });
        } else {
            TextView titleView = alertDialog.findViewById(R.id.title_textView);
            TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
            TextView cancel = alertDialog.findViewById(R.id.text_cancel);
            TextView ok = alertDialog.findViewById(R.id.text_ok);
            cancel.setVisibility(View.GONE);
            // Unlike the session branch, this branch sets the title explicitly.
            titleView.setText(context.getResources().getString(R.string.alert_title));
            subTitleView.setText(Message);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
        // Shown once, after whichever branch ran has wired its views.
        alertDialog.show();
    }

    /**
     * ShowAlertOnAPIError for a failed request: a JSON "Message" in the error body (a ClientError
     * is a ServerError) replaces the generic text of AppMethods.GetErrorMessage.
     */
    public static void ShowAlertOnVolleyError(Context context, String tag, String api, VolleyError error) {
        // Starts from the generic text, so any failure that is not a ServerError with a body still
        // shows a message.
        String errorMsg = AppMethods.GetErrorMessage(context, error);
        // A missing response or body skips parsing; instanceof is also false for a null error.
        if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
            // Decodes the raw body bytes with the platform default charset.
            String jsonError = new String(error.networkResponse.data);
            LoggerUtil.i(tag, api + " jsonError: " + jsonError);
            try {
                // A body that is not a JSON object, or has no Message key, throws JSONException
                // and leaves the generic errorMsg in place.
                errorMsg = new JSONObject(jsonError).getString("Message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LoggerUtil.i(tag, api + " Error: " + errorMsg);
        // The chosen text then gets the same 199-character cut and auth_error check as a direct
        // call.
        ShowAlertOnAPIError(context, errorMsg);
    }

    /**
     * Like ShowAlertOnAPIError but without the 200-character cut, and listener runs after OK in
     * the ordinary error branch. In the session-expired branch listener is never called; OK goes
     * to sign-in instead.
     */
    public static void ShowAlertOnAPIErrorWithCustomAction(final Context context, String Message, final View.OnClickListener listener) {

        final PreferenceHelper mPreferenceHelper = new PreferenceHelper(context);
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        if (Message.equals(context.getResources().getString(R.string.auth_error))) {
            TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
            TextView cancel = alertDialog.findViewById(R.id.text_cancel);
            TextView ok = alertDialog.findViewById(R.id.text_ok);
            cancel.setVisibility(View.GONE);
            subTitleView.setText(context.getResources().getString(R.string.session_expired));
            ok.setText(context.getResources().getString(R.string.action_sign_in_short));
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPreferenceHelper.addBoolean("LoggedIn", false);
                    Intent intent = new Intent(context, SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    alertDialog.dismiss();
                }
            });
        } else {
            TextView titleView = alertDialog.findViewById(R.id.title_textView);
            TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
            TextView cancel = alertDialog.findViewById(R.id.text_cancel);
            TextView ok = alertDialog.findViewById(R.id.text_ok);
            cancel.setVisibility(View.GONE);
            titleView.setText(context.getResources().getString(R.string.alert_title));
            subTitleView.setText(Message);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Runs after dismiss and receives the tapped OK view as v.
                    listener.onClick(v);
                }
            });
        }
        alertDialog.show();
    }

    /**
     * One-button alert whose OK dismisses and then runs listener with the tapped view; unlike the
     * API variants it has no auth_error check.
     */
    public static void AlertWithCustomAction(final Context context, String Message, final View.OnClickListener listener) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);
        titleView.setText(R.string.alert_title);
        subTitleView.setText(Message);

        cancel.setVisibility(View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.onClick(v);
            }
        });
        alertDialog.show();
    }

    /**
     * Alert that closes itself after five seconds, showing a countdown; listener runs on OK or on
     * timeout. SetTextI18n is suppressed because the counter text is built by concatenation.
     */
    @SuppressLint("SetTextI18n")
    public static void AlertAutoDismissNCustomAction(final Context context, String Message, final View.OnClickListener listener) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        // Only this method makes the counter visible; the other methods leave it as the layout
        // defines it.
        final TextView counterView = alertDialog.findViewById(R.id.counterView);
        counterView.setVisibility(View.VISIBLE);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);
        titleView.setText(R.string.alert_title);
        subTitleView.setText(Message);

        cancel.setVisibility(View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.onClick(v);
            }
        });
        alertDialog.show();

        // Five-second timer ticking once a second, started after show so the first tick has a
        // visible dialog to update.
        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, e.g. 3999 ms shows 03; the leading 0
                // produces two digits only for single-digit values, which is all a 5000 ms timer
                // yields. The isShowing check skips updates once OK has closed the dialog, since
                // the timer is not cancelled.
                if (alertDialog.isShowing())
                    counterView.setText("0" + (millisUntilFinished / 1000));
            }

            public void onFinish() {
                // Runs listener only if the user has not already tapped OK, so listener fires once
                // whichever way the dialog closes.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    // getCurrentFocus can return null, so listener must cope with a null view on
                    // the timeout path.
                    listener.onClick(alertDialog.getCurrentFocus());
                }
            }

        }.start();
    }

    /**
     * Two-button alert where both buttons dismiss before their callback runs; note that button ids
     * and labels do not line up.
     */
    public static void AlertWithTwoCustomAction(final Context context, String Message, final View.OnClickListener leftAction,
                                                final View.OnClickListener rightAction) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);
        titleView.setText(R.string.alert_title);
        subTitleView.setText(Message);

        // Labels come from string resources, so they follow the app's locale.
        cancel.setText(context.getResources().getString(R.string.continue_anyway));
        ok.setText(context.getResources().getString(R.string.cancel));

        // The ok view, labelled with the cancel string, runs leftAction.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                leftAction.onClick(v);
            }
        });

        // The cancel view, labelled with continue_anyway, runs rightAction.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                rightAction.onClick(v);
            }
        });
        alertDialog.show();
    }

    /**
     * Same wiring as AlertWithTwoCustomAction with yes/no labels: the ok view shows no and runs
     * leftAction, and the cancel view shows yes and runs rightAction.
     */
    public static void AlertWithTwoCustomActionYesNo(final Context context, String Message, final View.OnClickListener leftAction,
                                                     final View.OnClickListener rightAction) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);
        titleView.setText(R.string.alert_title);
        subTitleView.setText(Message);

        cancel.setText(context.getResources().getString(R.string.yes));
        ok.setText(context.getResources().getString(R.string.no));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                leftAction.onClick(v);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                rightAction.onClick(v);
            }
        });
        alertDialog.show();
    }

    /**
     * Alert with OK and SEND LOGS. OK dismisses, then runs listener. SEND LOGS leaves the dialog
     * open, emails a report built from subject and STACKTRACE, and hides its own button.
     */
    public static void SendLogAlert(final Context context, String Message, final View.OnClickListener listener, final String subject, final String STACKTRACE) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        final TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);

        titleView.setText(R.string.alert_title);
        subTitleView.setText(Message);
        // SEND LOGS and OK are fixed English literals, unlike the resource-based labels elsewhere.
        cancel.setText("SEND LOGS");
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.onClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button first stops a second tap from starting another send while the
                // dialog stays open.
                cancel.setVisibility(View.GONE);
                String s = subject + "\n\n";
                // Date.toString formats the current moment in the device's default time zone.
                String reportDate = new Date().toString();

                // The report layout matches prepareLog line for line; change both together so
                // mailed and prepared reports stay alike.
                StringBuilder finalReport = new StringBuilder(s);
                finalReport.append("Error Report collected on : ").append(reportDate)
                        .append("\n")
                        .append("\n")
                        .append("Informations :")
                        .append("\n")
                        .append("==============")
                        .append("\n");

                // ExceptionHandler supplies the block placed under the Informations heading, and a
                // new one is created on each tap.
                final ExceptionHandler mExceptionHandler = new ExceptionHandler(context);
                finalReport.append("\n")
                        .append(mExceptionHandler.createInformationString())
                        .append("\n")
                        .append("\n")
                        .append("Stack : ")
                        .append("\n")
                        .append("======= ")
                        .append("\n")
                        .append(STACKTRACE)
                        .append("\n")
                        .append("\n")
                        .append("****  End of current Report ***");
                // SendMail receives the subject and the full report text; execute starts the send,
                // and nothing here checks whether it succeeded.
                SendMail sendMail = new SendMail(context, subject, finalReport.toString());
                sendMail.execute();
            }
        });
        alertDialog.show();
    }

    /**
     * Returns the same report text that SendLogAlert mails, without showing anything: subject, a
     * blank line, the collection date, the ExceptionHandler block under Informations, STACKTRACE
     * under a Stack heading, and a closing marker. A null subject or STACKTRACE appears as the
     * text null, because Java string concatenation and StringBuilder.append render null that way.
     */
    public static String prepareLog(final Context context, final String subject, final String STACKTRACE) {
        String s = subject + "\n\n";
        String reportDate = new Date().toString();

        StringBuilder finalReport = new StringBuilder(s);
        finalReport.append("Error Report collected on : ").append(reportDate)
                .append("\n")
                .append("\n")
                .append("Informations :")
                .append("\n")
                .append("==============")
                .append("\n");

        final ExceptionHandler mExceptionHandler = new ExceptionHandler(context);
        finalReport.append("\n")
                .append(mExceptionHandler.createInformationString())
                .append("\n")
                .append("\n")
                .append("Stack : ")
                .append("\n")
                .append("======= ")
                .append("\n")
                .append(STACKTRACE)
                .append("\n")
                .append("\n")
                .append("****  End of current Report ***");
        return finalReport.toString();
    }

    /**
     * Alert whose button ids have swapped roles: the ok view is labelled SEND LOGS and runs
     * shareLogListerner, while the cancel view is labelled OK and runs okListener. Both dismiss
     * before calling back.
     */
    public static void SendLogFileAlert(final Context context, String Message, final View.OnClickListener okListener,
                                        final String subject, final View.OnClickListener shareLogListerner) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        final TextView ok = alertDialog.findViewById(R.id.text_ok);

        titleView.setText(R.string.alert_title);
        subTitleView.setText(Message);
        ok.setText("SEND LOGS");
        cancel.setText("OK");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                okListener.onClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                shareLogListerner.onClick(v);
            }
        });
        alertDialog.show();
    }


    /**
     * Delete confirmation: the cancel view is labelled with delete_ and, after dismissing, runs
     * YesClickListener; the ok view, labelled with the cancel string, only dismisses.
     */
    public static void AlertWithYesNoCustomAction(final Context context, String Message, final View.OnClickListener YesClickListener) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);
        titleView.setText(R.string.alert_title);
        subTitleView.setText(Message);

        cancel.setText(context.getResources().getString(R.string.delete_));
        ok.setText(context.getResources().getString(R.string.cancel));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                YesClickListener.onClick(v);
            }
        });
        alertDialog.show();
    }

    /**
     * Field validation notice: the subtitle is field_name, a space, then the is_mandatory string;
     * OK only dismisses.
     */
    public static void ShowErrorMandatoryField(final Context context, String field_name) {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);
        cancel.setVisibility(View.GONE);
        titleView.setText(context.getResources().getString(R.string.alert_title));
        subTitleView.setText(field_name + " " + context.getResources().getString(R.string.is_mandatory));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Same as ShowErrorMandatoryField, but appends is_directed_error to field_name.
     */
    public static void ShowDirectErrorForField(final Context context, String field_name) {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);
        cancel.setVisibility(View.GONE);
        titleView.setText(context.getResources().getString(R.string.alert_title));
        subTitleView.setText(field_name + " " + context.getResources().getString(R.string.is_directed_error));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }


    /**
     * Subtitle joins field_name, has_invalid_format and the upper-cased format with single spaces;
     * e.g. format dd-mm-yyyy ends the text with DD-MM-YYYY. format must be non-null because
     * toUpperCase is called on it, and upper-casing follows the default locale.
     */
    public static void ShowErrorInvalidFormat(final Context context, String field_name, String format) {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);
        cancel.setVisibility(View.GONE);
        titleView.setText(context.getResources().getString(R.string.alert_title));
        subTitleView.setText(field_name + " " + context.getResources().getString(R.string.has_invalid_format) + " " + format.toUpperCase());

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Subtitle is field_name followed by a space and the has_invalid_input string; OK only
     * dismisses.
     */
    public static void ShowErrorInvalidInput(final Context context, String field_name) {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView titleView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitleView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView ok = alertDialog.findViewById(R.id.text_ok);
        cancel.setVisibility(View.GONE);
        titleView.setText(context.getResources().getString(R.string.alert_title));
        subTitleView.setText(field_name + " " + context.getResources().getString(R.string.has_invalid_input));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
