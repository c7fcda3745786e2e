/*
 * Edits and stores the message-sending settings: an interval, up to three receivers, a tip
 * checkbox and an on/off switch, all kept in the "563set" shared preferences. onCreate opens the
 * preferences and one editor that every handler writes into. init then loads the saved values and
 * shows the on/off state by dimming or undimming the edit area and highlighting one of two labels.
 * The open and close handlers only stage the switch value on the editor. It is written out when
 * saveEmail calls commit, which happens even when validation fails.
 */
package com.pritavia.th2018;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MessageActivity extends Activity {
    /**
     * A single editor is shared by all handlers, so put calls from different buttons build up
     * until saveEmail commits them.
     */
    SharedPreferences.Editor editor;
    private EditText sendTime;
    private EditText reciver1;
    private EditText reciver2;
    private EditText reciver3;
    private LinearLayout editLayout;
    private TextView openText;
    private TextView closeText;
    private CheckBox ckbTip;
    /**
     * isOpen starts false and is never loaded from preferences; only openEmail and closeEmail
     * change it.
     */
    boolean isOpen = false;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        preferences = this.getSharedPreferences("563set", Context.MODE_PRIVATE);
        editor = preferences.edit();
        init();
    }

    private void init() {
        sendTime = (EditText) findViewById(R.id.sendTimeMessage);
        reciver1 = (EditText) findViewById(R.id.message1);
        reciver2 = (EditText) findViewById(R.id.message2);
        reciver3 = (EditText) findViewById(R.id.message3);
        editLayout = (LinearLayout) findViewById(R.id.editLayout);
        openText = (TextView) findViewById(R.id.openMessage);
        closeText = (TextView) findViewById(R.id.closeMessage);
        ckbTip = (CheckBox) findViewById(R.id.ckbTip);
        // The defaults when nothing is saved are: interval "1", empty receivers, tip checked, and
        // the switch off.
        sendTime.setText(preferences.getString("sendTimeMessage", "1"));
        reciver1.setText(preferences.getString("message1", ""));
        reciver2.setText(preferences.getString("message2", ""));
        reciver3.setText(preferences.getString("message3", ""));
        ckbTip.setChecked(preferences.getBoolean("isShowTip", true));
        // In the on state the edit area is fully opaque and the open label is orange (241, 177,
        // 54); in the off state the area drops to 0.1 alpha and the close label is orange instead.
        if (preferences.getBoolean("isOpenMessage", false)) {
            editLayout.setAlpha(1.0f);
            openText.setBackgroundColor(Color.rgb(241, 177, 54));
            closeText.setBackgroundColor(Color.rgb(255, 255, 255));
        } else {
            editLayout.setAlpha(0.1f);
            closeText.setBackgroundColor(Color.rgb(241, 177, 54));
            openText.setBackgroundColor(Color.rgb(255, 255, 255));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.message, menu);
        return true;
    }

    public void openEmail(View v) {
        editLayout.setAlpha(1.0f);
        openText.setBackgroundColor(Color.rgb(241, 177, 54));
        closeText.setBackgroundColor(Color.rgb(255, 255, 255));
        isOpen = true;
        // The switch value is only staged here; it is persisted only if saveEmail later runs
        // commit.
        editor.putBoolean("isOpenMessage", isOpen);
    }

    public void closeEmail(View v) {
        editLayout.setAlpha(0.1f);
        closeText.setBackgroundColor(Color.rgb(241, 177, 54));
        openText.setBackgroundColor(Color.rgb(255, 255, 255));
        isOpen = false;
        editor.putBoolean("isOpenMessage", isOpen);
    }

    /**
     * The interval must be non-blank, and at least one of the three receivers must be non-blank,
     * where whitespace-only text counts as blank. For example, receivers "", " " and "123" pass
     * validation.
     */
    public void saveEmail(View v) {
        String time = sendTime.getText().toString();
        String txt1 = reciver1.getText().toString();
        String txt2 = reciver2.getText().toString();
        String txt3 = reciver3.getText().toString();
        boolean valid = false;
        if (PubMethod.isNullOrEmpty(time)) {
            showTip(this.getResources().getString(R.string.intervalNull));
        } else if (PubMethod.isNullOrEmpty(txt1)
                && PubMethod.isNullOrEmpty(txt2)
                && PubMethod.isNullOrEmpty(txt3)) {
            showTip(this.getResources().getString(R.string.threephone));
        } else {
            // Values are staged as raw text; the interval is not checked to be numeric.
            editor.putString("sendTimeMessage", time);
            editor.putString("message1", txt1);
            editor.putString("message2", txt2);
            editor.putString("message3", txt3);
            editor.putBoolean("isShowTip", ckbTip.isChecked());
            valid = true;
        }
        // commit runs on every path, so a pending switch change from openEmail or closeEmail is
        // saved even when the field values were rejected.
        editor.commit();
        // The success tip is shown only for valid input; each failure path has already shown its
        // own tip.
        if (valid) {
            showTip(this.getResources().getString(R.string.setsuccess));
        }
    }

    private void showTip(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void turnToBack(View v) {
        onBackPressed();
    }
}
