/*
 * Builds the three dialogs of the app rating flow and keeps the state their listeners share.
 * showFirstPrompt asks whether the user is happy and leads on to showRatingDialog or
 * showEmailDialog. The email dialog's send button may post the text through sendFeedbackEmail and
 * then open the rating dialog. Flags live in the private "apprater" SharedPreferences. The email
 * fields and prompt times are static fields that the listeners read and write, so they always
 * refer to the email dialog shown last.
 */
package valnorel;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class RatingPrompts {

    /**
     * Runs at class load, so ValnorelApp.getInstance() must already return the application before
     * this class is first touched.
     */
    public static ValnorelApp valnorelApp = ValnorelApp.getInstance();
    /**
     * Read once at class load. Both the first prompt and the email dialog use it as the argument
     * of are_you_happy_with.
     */
    private static final String appName = valnorelApp.getString(R.string.app_name);

    /**
     * MarketClickListener builds the store link from this package name.
     */
    static final String packageName = valnorelApp.getApplicationContext().getPackageName();
    /**
     * The maker and model start the question text of every feedback post.
     */
    static String deviceManufacturer = Build.MANUFACTURER;
    static String deviceModel = Build.MODEL;

    /**
     * Time in milliseconds of the last email prompt or cancel; several paths also store it under
     * dateemailsent.
     */
    public static Long promptTime = java.lang.Long.valueOf(0L);
    /**
     * Set only by the Later button, which also stores it under timelaterinitalized.
     */
    public static Long laterPressedTime = Long.valueOf(0L);

    /**
     * These point at the views of the email dialog shown last. They are null until showEmailDialog
     * runs, and EmailSendClickListener and sendFeedbackEmail both read them.
     */
    public static EditText emailField;
    public static EditText bodyField;

    public static void showEmailDialog(Context mContext, SharedPreferences.Editor editor) {
        final SharedPreferences sharedPref = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);


        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_email);
        TextView titleRating = null;
        titleRating = new TextView(mContext);
        titleRating = (TextView) dialog.findViewById(R.id.title_rating_email);

        // second_prompt switches the title from call to call. When it is set, the dialog asks the
        // happiness question and clears the flag; otherwise it asks for feedback, sets the flag
        // and stores the time. Two calls in a row therefore show leave_feedback first and
        // are_you_happy_with second.
        if (sharedPref.getBoolean("second_prompt", false)) {
            titleRating.setText(ValnorelApp.getInstance().getString(R.string.are_you_happy_with, new Object[]{appName}));
            editor.putBoolean("second_prompt", false);

        } else {
            titleRating.setText(R.string.leave_feedback);
            editor.putBoolean("second_prompt", true);
            promptTime = System.currentTimeMillis();
            editor.putLong("dateemailsent", promptTime);
            editor.commit();
        }


        TextView messageFrom = null;
        messageFrom = new TextView(mContext);
        messageFrom = (TextView) dialog.findViewById(R.id.rating_email_subject);
        messageFrom.setText(R.string.from);
        emailField = new EditText(mContext);
        emailField = (EditText) dialog.findViewById(R.id.rating_email_from);

        // The From field starts with the account name kept on the application object.
        emailField.setText(ValnorelApp.getInstance().googleAccountName);

        TextView messageBody = null;
        messageBody = new TextView(mContext);
        messageBody = (TextView) dialog.findViewById(R.id.rating_email_body);
        messageBody.setText(R.string.body);

        bodyField = new EditText(mContext);
        bodyField = (EditText) dialog.findViewById(R.id.rating_mail_body);
        // setMinHeight takes pixels, so the body is at least 80 px tall.
        bodyField.setMinHeight(80);
        bodyField.requestFocus();

        Button yesButton = null;
        yesButton = new Button(mContext);
        yesButton = (Button) dialog.findViewById(R.id.rating_send_email);
        yesButton.setText(R.string.send);
        yesButton.setOnClickListener(new EmailSendClickListener(dialog, sharedPref, mContext, editor));
        // Cancelling the email dialog turns prompts off for good through the same editor.
        dialog.setOnCancelListener(new SuppressPromptCancelListener(editor));
        // Commits every value put so far, including values the caller put and the second_prompt
        // change from the happy-question branch, which has no commit of its own.
        editor.commit();

        dialog.show();
    }

    /**
     * Posts the address and body from the email dialog as a support form, with fixed values in the
     * other fields, and returns FormPoster's result. A bad URL or a failed post ends in
     * IOException.
     */
    public static String sendFeedbackEmail()
            throws IOException {
        URL url = new URL("https://www.vendor.example/contact.php?page=contact");
        Map<String, String> params = new HashMap<String, String>();
        params.put("typeofinq", "support");
        params.put("salution", "0");
        params.put("first_name", "Android");
        params.put("last_name", "Android");
        params.put("email", emailField.getText().toString());
        params.put("company_website", "Android");
        params.put("title", "Android");
        params.put("country", "33");
        // For example, maker Acme, model X1 and body Hi give "Acme X1", a newline, two spaces,
        // then "Hi".
        params.put("question", deviceManufacturer + " " + deviceModel + "\n" + "  " + bodyField.getText().toString());
        params.put("state", "");
        params.put("telephone", "");
        params.put("mobile", "");
        params.put("fax", "");
        params.put("timing", "Within 1-3 weeks");
        params.put("keep_informed", "on");
        params.put("submit", "Submit");
        params.put("androidfeedback", "1");

        return FormPoster.postForm(params, url, "", "");
    }


    /**
     * The first prompt, until "dontshowagain" is set: Yes goes on to the rating dialog, Not at all
     * to the feedback email, both for good; the middle answer only closes it, so it comes back.
     * Cancelling stops it too.
     */
    public static void showFirstPrompt(Context mContext) {
        final SharedPreferences sharedPref = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once dontshowagain is set, this returns without building a dialog.
        if (sharedPref.getBoolean("dontshowagain", false)) {
            return;
        }
        // The Yes button, the Not at all button and the cancel listener share this one editor,
        // which is then handed to the next dialog.
        SharedPreferences.Editor editor = sharedPref.edit();

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_one);
        TextView titleRating = (TextView) dialog.findViewById(R.id.title_rating_one);
        titleRating.setText(valnorelApp.getString(R.string.are_you_happy_with, new Object[]{appName}));

        Button yesButton = (Button) dialog.findViewById(R.id.rating_button_yes);
        yesButton.setText(R.string.yes);
        yesButton.setOnClickListener(new DismissAndRateClickListener(dialog, mContext, editor));

        Button yesButNoButton = (Button) dialog.findViewById(R.id.rating_button_yes_but_no);
        yesButNoButton.setText(R.string.yes_but_no);
        // The middle answer gets a null editor, so its listener only dismisses the dialog and
        // changes no flag.
        yesButNoButton.setOnClickListener(new ClosePromptClickListener(dialog, mContext, null));

        Button noButton = (Button) dialog.findViewById(R.id.rating_button_no);
        noButton.setText(R.string.not_at_all);
        noButton.setOnClickListener(new ClosePromptClickListener(dialog, mContext, editor));
        dialog.setOnCancelListener(new SuppressPromptCancelListener(editor));

        dialog.show();
    }

    /**
     * Asks for a store rating. Yes opens the store page, Later records the time, Never stops
     * prompts, and cancelling counts as Later. All four listeners commit the given editor when it
     * is not null.
     */
    public static void showRatingDialog(Context mContext, SharedPreferences.Editor editor) {

        LinearLayout whereDialogGoes = new LinearLayout(mContext);
        whereDialogGoes.setOrientation(LinearLayout.VERTICAL);


        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the first prompt's layout and gives its three buttons new labels.
        dialog.setContentView(R.layout.rating_one);
        TextView titleRating = null;
        titleRating = new TextView(mContext);
        titleRating = (TextView) dialog.findViewById(R.id.title_rating_one);
        titleRating.setText(R.string.leave_recomendation);

        Button yesButton = null;
        yesButton = new Button(mContext);
        yesButton = (Button) dialog.findViewById(R.id.rating_button_yes);
        yesButton.setText(R.string.yes);
        yesButton.setOnClickListener(new MarketClickListener(dialog, mContext, editor));

        Button yesButtonButNoThanks = null;
        yesButtonButNoThanks = new Button(mContext);
        yesButtonButNoThanks = (Button) dialog.findViewById(R.id.rating_button_yes_but_no);
        yesButtonButNoThanks.setText(R.string.later);
        yesButtonButNoThanks.setOnClickListener(new LaterClickListener(dialog, editor));

        Button nobutton = null;
        nobutton = new Button(mContext);
        nobutton = (Button) dialog.findViewById(R.id.rating_button_no);
        nobutton.setText(R.string.never);
        nobutton.setOnClickListener(new NeverClickListener(editor, dialog));
        dialog.setOnCancelListener(new LaterCancelListener(editor));

        dialog.show();
    }

}
