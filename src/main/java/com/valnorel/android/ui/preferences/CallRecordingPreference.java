/*
 * Shows the call recording screen: a checkbox that turns recording of all calls on or off, and a
 * list of recorded call files that can be deleted from a confirmation dialog. The checkbox state
 * is kept in the shared preference "call_recording" and mirrored into the voice engine on each
 * click. The list reads file names from the recordings directory into recordingNames, which the
 * adapter is given this activity to reach; long clicks open showDeleteDialog, whose buttons get
 * listeners bound to the chosen position.
 */
package com.valnorel.android.ui.preferences;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.voixtalk.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import valnorel.CallRecordingLongClickListener;
import valnorel.CancelRecordingClickListener;
import valnorel.DeleteRecordingClickListener;
import valnorel.RecordingListAdapter;
import valnorel.VoipContext;

/**
 * Class that controls recorded files preference activity
 *
 */
public class CallRecordingPreference extends Activity implements View.OnClickListener {
  protected final String blank = "";
  /**
   * Built from the app's static recordings path when the activity object is constructed, so that
   * path must be set before this screen opens.
   */
  public File recordingsDir = new File(ValnorelApp.callRecordingsDirectory);
  public List<String> recordingNames = new ArrayList<String>();
  public ValnorelApp valnorelApp = ValnorelApp.getInstance();
  final VoipContext engine = VoipContext.getInstance();
  SharedPreferences prefs = valnorelApp.getPreferences();
  /**
   * One editor is created up front and reused for every checkbox click.
   */
  SharedPreferences.Editor prefsEditor = prefs.edit();
  public ListView listView;
  private RecordingListAdapter adapter;
  public Dialog deleteDialog;
  public CheckBox recordAllCallsCheckBox;
  Button okButton, cancelButton;

  /**
   * Static entry point that lets code holding only the activity reference reload the list.
   */
  public static void refresh(CallRecordingPreference callRecorderActivity) {
    callRecorderActivity.refreshAdapter();
  }

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.call_recording);

    recordAllCallsCheckBox = (CheckBox) findViewById(R.id.record_all_calls_checkbox);
    recordAllCallsCheckBox.setOnClickListener(this);

    listView = new ListView(this);
    listView = (ListView) findViewById(android.R.id.list);

    deleteDialog = new Dialog(this);
    deleteDialog.setTitle(R.string.delete_recorded_file);
    deleteDialog.setCancelable(true);
    deleteDialog.setContentView(R.layout.ok_cancel_buttons);

    // A missing "call_recording" value counts as off, so the box starts unchecked on first use.
    if (prefs.getBoolean("call_recording", false)) {
      recordAllCallsCheckBox.setChecked(true);
    } else {
      recordAllCallsCheckBox.setChecked(false);
    }

    setUpRecordingList();
    refreshAdapter();
  }

  /**
   *
   * Makes all the necessary settings for recording list
   */
  private void setUpRecordingList() {
    adapter = new RecordingListAdapter(this, this);
    listView.setAdapter(adapter);
    // Setting up listener for listItems long click
    listView.setOnItemLongClickListener(new CallRecordingLongClickListener(this));

    // listFiles returns null when the directory is missing or unreadable, in which case the list
    // stays empty; only names containing "Call_" are kept, so "Call_1.wav" is listed but
    // "memo.wav" is not.
    if (recordingsDir.listFiles() != null) {
      for (File f : recordingsDir.listFiles()) {
        if (f.getName().contains("Call_")) // Only call recordings are listed
          recordingNames.add(f.getName());
      }
    }
  }

  private void refreshAdapter(){
    // Creates an adapter only if none exists; otherwise empties the existing one and tells the
    // list view to redraw.
    if (adapter == null){
      adapter = new RecordingListAdapter(this, this);
    } else {
      adapter.clear();
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Shows the dialog for deleting the recording at the given position
   *
   */
  public final void showDeleteDialog(Context ctx, final int position) {
    // The buttons come from the dialog's own content layout; each call replaces their listeners,
    // so the delete listener always carries the latest position.
    okButton = new Button(ctx);
    okButton = (Button) deleteDialog.findViewById(R.id.ok_delete_call);
    okButton.setOnClickListener(new DeleteRecordingClickListener(this, position));

    cancelButton = new Button(ctx);
    cancelButton = (Button) deleteDialog.findViewById(R.id.cancel_delete_call);
    cancelButton.setOnClickListener(new CancelRecordingClickListener(this));

    deleteDialog.show();
  }

  @Override
  public void onClick(View v) {
    VoipContext engine = VoipContext.getInstance();
    boolean isChecked = recordAllCallsCheckBox.isChecked();
    // commit writes synchronously before the engine is switched, so the stored value and the
    // engine agree once onClick returns.
    prefsEditor.putBoolean("call_recording", isChecked);
    prefsEditor.commit();
    engine.setMixedRecording(isChecked);
  }
}
