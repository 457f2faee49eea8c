/*
 * Modal dialog that collects a username and password and hands them to a CredentialsListener. Save
 * stays disabled until both fields hold text, which is rechecked on every edit. Save passes the
 * values on without closing the dialog, and Cancel closes it and finishes the host activity.
 */
package valnorel;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valnorel.android.voixtalk.app.R;

public class AccountCredentialsDialog extends Dialog implements TextWatcher, View.OnClickListener {
    private Button saveButton;
    private Button cancelButton;
    private EditText usernameField;
    private EditText passwordField;

    private Activity activity;
    private CredentialsListener listener;

    public AccountCredentialsDialog(Activity activity, final String suggestedUsername,
        CredentialsListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        LayoutInflater factory = LayoutInflater.from(activity);
        final View dialogView = factory.inflate(R.layout.account_credentials,
            null);

        setTitle(activity.getText(R.string.msg_enter_credentials));
        // Back presses cannot dismiss it, so the two buttons are the only way out.
        setCancelable(false);

        setContentView(dialogView);

        saveButton = (Button) findViewById(R.id.saveButton);
        // Starts disabled; onTextChanged enables it once both fields are non-empty.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);

        usernameField = (EditText) findViewById(R.id.dialogUsername);
        usernameField.addTextChangedListener(this);
        if (suggestedUsername != null) {
            // setText fires onTextChanged before passwordField is assigned; isEmpty treats that
            // null field as empty, so Save stays disabled.
            usernameField.setText(suggestedUsername);
        }
        
        passwordField = (EditText) findViewById(R.id.dialogPassword);
        passwordField.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogUsername:
            case R.id.dialogPassword:
                saveButton.setEnabled(allFieldsFilled());
                break;
            case R.id.saveButton:
                // Values are passed untrimmed, so whitespace-only input counts as filled, and the
                // dialog stays shown.
                listener.onCredentialsEntered(usernameField.getText().toString(),
                    passwordField.getText().toString());
                break;
            case R.id.cancelButton:
                dismiss();
                activity.finish();
        }
    }

    private static boolean isEmpty(EditText field) {
        // A null field or empty text counts as empty; whitespace does not.
        return field == null || field.getText().toString() == null ||
               field.getText().toString().equals("");
    }

    private boolean allFieldsFilled() {
        boolean ret = true;
        // Both checks always run; the result is true only when neither field is empty.
        ret &= !isEmpty(usernameField);
        ret &= !isEmpty(passwordField);
        return ret;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        saveButton.setEnabled(allFieldsFilled());
    }
}
