/*
 * Edits the email alert settings kept in the same 563set preferences that CheckVersionTask reads:
 * the send interval, up to three receivers, the sender account, the SMTP host and port, alarm-only
 * or normal sending, and an on/off switch. init fills the views from saved values. The checkbox
 * and the on/off handlers only stage their values in the shared editor. saveEmail checks the
 * fields, stages them when every check passes, and commits the editor either way, so staged
 * checkbox and switch changes are written even when a check fails.
 */
package com.pritavia.th2018;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class EmailActivity extends Activity {

	private LinearLayout editLayout;
	private RadioButton alarmSend;
	private RadioButton normalSend;
	private CheckBox myCheckBox;
	private EditText reciver1;
	private EditText reciver2;
	private EditText reciver3;
	private TextView openText;
	private TextView closeText;
	private EditText sendTime;
	private EditText sendEmailUser;
	private EditText sendEmailPass;
	private EditText sendEmailSmtp;
	private EditText sendEmailPort;
	SharedPreferences preferences;
	/**
	 * One editor serves every handler; nothing is written until saveEmail calls commit.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Starts false whatever value is stored; only openEmail and closeEmail change it.
	 */
	boolean isOpen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email);
		preferences = getSharedPreferences("563set", MODE_PRIVATE);
		editor = preferences.edit();
		init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.email, menu);
		return true;
	}

	private void init() {
		sendTime = (EditText) findViewById(R.id.sendTime);
		reciver1 = (EditText) findViewById(R.id.reciver1);
		reciver2 = (EditText) findViewById(R.id.reciver2);
		reciver3 = (EditText) findViewById(R.id.reciver3);
		sendEmailUser = (EditText) findViewById(R.id.sendEmailUser);
		sendEmailPass = (EditText) findViewById(R.id.sendEmailPass);
		sendEmailSmtp = (EditText) findViewById(R.id.sendEmailSmtp);
		sendEmailPort = (EditText) findViewById(R.id.sendEmailPort);
		alarmSend = (RadioButton) findViewById(R.id.alarmSend);
		normalSend = (RadioButton) findViewById(R.id.normalSend);
		editLayout = (LinearLayout) findViewById(R.id.editLayout);
		openText = (TextView) findViewById(R.id.openText);
		closeText = (TextView) findViewById(R.id.closeText);
		myCheckBox = (CheckBox) findViewById(R.id.myCheckBox);
		myCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only staged here; the change is lost if the screen closes without
						// saveEmail.
						editor.putBoolean("myCheckBox", isChecked);
					}
				});

		// Defaults when nothing is stored: interval "1", every other field empty.
		sendTime.setText(preferences.getString("sendtime", "1"));
		reciver1.setText(preferences.getString("reciver1", ""));
		reciver2.setText(preferences.getString("reciver2", ""));
		reciver3.setText(preferences.getString("reciver3", ""));
		sendEmailUser.setText(preferences.getString("emailUser", ""));
		sendEmailPass.setText(preferences.getString("emailPass", ""));
		sendEmailSmtp.setText(preferences.getString("emailSmtp", ""));
		sendEmailPort.setText(preferences.getString("emailPort", ""));

		if (preferences.getBoolean("myCheckBox", false)) {
			myCheckBox.setChecked(true);
		} else {
			myCheckBox.setChecked(false);
		}
		// One of the two radio buttons is always checked at start; a stored false or missing value
		// selects normal sending.
		if (preferences.getBoolean("alarmSend", false)) {
			alarmSend.setChecked(true);
		} else {
			normalSend.setChecked(true);
		}
		if (preferences.getBoolean("isOpen", false)) {
			// The stored switch state sets the look: on gives full opacity and an orange highlight
			// on the open label; off fades the fields to 0.1 alpha and highlights the close label.
			editLayout.setAlpha(1.0f);
			openText.setBackgroundColor(Color.rgb(241, 177, 54));
			closeText.setBackgroundColor(Color.rgb(255, 255, 255));
		} else {
			editLayout.setAlpha(0.1f);
			closeText.setBackgroundColor(Color.rgb(241, 177, 54));
			openText.setBackgroundColor(Color.rgb(255, 255, 255));
		}
	}

	/**
	 * Produces the same look as init's "on" branch; keep the two in step when changing colors.
	 */
	public void openEmail(View v) {
		editLayout.setAlpha(1.0f);
		openText.setBackgroundColor(Color.rgb(241, 177, 54));
		closeText.setBackgroundColor(Color.rgb(255, 255, 255));
		isOpen = true;
		editor.putBoolean("isOpen", isOpen);
	}

	public void closeEmail(View v) {
		editLayout.setAlpha(0.1f);
		closeText.setBackgroundColor(Color.rgb(241, 177, 54));
		openText.setBackgroundColor(Color.rgb(255, 255, 255));
		isOpen = false;
		editor.putBoolean("isOpen", isOpen);
	}

	public void saveEmail(View v) {

		String st = sendTime.getText().toString();
		String s1 = reciver1.getText().toString();
		String s2 = reciver2.getText().toString();
		String s3 = reciver3.getText().toString();
		String sU = sendEmailUser.getText().toString();
		String sP = sendEmailPass.getText().toString();
		String sS = sendEmailSmtp.getText().toString();
		String sPo = sendEmailPort.getText().toString();

		boolean saved = false;
		// The checks run in this order and only the first failure shows a tip. For receivers, one
		// filled field is enough, so only reciver2 filled passes.
		if (PubMethod.isNullOrEmpty(st)) {
			showTip(getResources().getString(R.string.intervalNull));
		} else if (PubMethod.isNullOrEmpty(s1)
				&& PubMethod.isNullOrEmpty(s2)
				&& PubMethod.isNullOrEmpty(s3)) {
			showTip(getResources().getString(R.string.threeemail));
		} else if (PubMethod.isNullOrEmpty(sU)) {
			showTip(getResources().getString(R.string.sendUserNull));
		} else if (PubMethod.isNullOrEmpty(sP)) {
			showTip(getResources().getString(R.string.sendPassNull));
		} else if (PubMethod.isNullOrEmpty(sS)) {
			showTip(getResources().getString(R.string.sendSmtpNull));
		} else if (PubMethod.isNullOrEmpty(sPo)) {
			showTip(getResources().getString(R.string.sendPortNull));
		} else {
			// Reached only when every check passes; the interval and port are stored as text.
			editor.putString("sendtime", st);
			editor.putString("reciver1", s1);
			editor.putString("reciver2", s2);
			editor.putString("reciver3", s3);
			editor.putString("emailUser", sU);
			editor.putString("emailPass", sP);
			editor.putString("emailSmtp", sS);
			editor.putString("emailPort", sPo);
			editor.putBoolean("alarmSend", alarmSend.isChecked());
			saved = true;
		}
		// Runs on every path, including a failed check.
		editor.commit();
		if (saved) {
			showTip(getResources().getString(R.string.setsuccess));
		}
	}

	private void showTip(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void turnToBack(View view) {
		// Behaves exactly like the system back button.
		this.onBackPressed();
	}
}
