/*
 * Lets the user record and play back two microphone clips, a high one and a low one, saved as 3GP
 * files in a fixed folder on external storage, and delete them all after confirmation. An on/off
 * switch is stored under "isOpenSound" in the "563set" preferences, read in onCreate and mirrored
 * in isOpen. Every recording, playback and clearing handler does nothing while it is off.
 * Recording starts as soon as a record handler runs and ends only when the popup's endRun view is
 * tapped, which stops the shared recorder field.
 */
package com.pritavia.th2018;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class SoundActivity extends Activity {
	private MediaRecorder recorder;
	private MediaPlayer player;
	/**
	 * Ends with a slash, so file names are appended directly.
	 */
	private String filePath;	// 接收录音文件地址
	LinearLayout editLayout;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
    /**
     * Cached copy of the stored switch, so handlers check this field instead of reading
     * preferences each time.
     */
    boolean isOpen = true;
	TextView openText;
	TextView closeText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound);
		
		editLayout = (LinearLayout)this.findViewById(R.id.editLayout);
		openText = (TextView)this.findViewById(R.id.openText);
		closeText = (TextView)this.findViewById(R.id.closeText);	
		filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/PCsensor/TH2018A/Sound/";
		prefs = this.getSharedPreferences("563set",Activity.MODE_PRIVATE);
		editor = prefs.edit();
		
		// A missing preference counts as on. The orange background marks the selected side of the
		// switch, and alpha 0.1 dims the controls when it is off.
		if(prefs.getBoolean("isOpenSound",true)){
			editLayout.setAlpha(1.0f);
			openText.setBackgroundColor(Color.rgb(241, 177, 54));
			closeText.setBackgroundColor(Color.rgb(255, 255, 255));
			isOpen = true;
		}else{
			editLayout.setAlpha(0.1f);
			closeText.setBackgroundColor(Color.rgb(241, 177, 54));
			openText.setBackgroundColor(Color.rgb(255,255,255));
			isOpen = false;
		}
		
		// 如果父子目录没有则创建
		File file=new File(filePath);
		// mkdirs also creates any missing parent folders.
		if(!file.exists()){
			file.mkdirs();
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sound, menu);
		return true;
	}
	

	public void setHighSound(View view) {
		if(isOpen){
			// The recorder starts before the popup appears, so tapping the popup's endRun view is
			// what ends this recording.
			startRecord(filePath+"hsound.3gp");
			showRecordPop(view);
		}
	}
	

	public void setLowSound(View view) {
		if(isOpen){
			startRecord(filePath+"lsound.3gp");
			showRecordPop(view);
		}
	}
	
	public void playHighSound(View view) {
		if(isOpen){
			playRecord(filePath+"hsound.3gp");
		}
	}
	

	public void playLowSound(View view) {
		if(isOpen){
			playRecord(filePath+"lsound.3gp");
		}
	}
	
	
	public void pressBack(View v){
		onBackPressed();
	}
	
	public void clearSound(View v){
		if(isOpen){
			// The dialog deletes nothing itself; only the positive button calls clearRecord.
			CustomDialog.Builder builder = new CustomDialog.Builder(this,R.layout.cusdialog);
			builder.setTitle(getResources().getString(R.string.clear));
			builder.setMessage(getResources().getString(R.string.cleartip));
			builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					clearRecord();
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});		
			builder.create().show();
		}		
	}
	
	
	public void openEmail(View v){
        editLayout.setAlpha(1.0f);
    	openText.setBackgroundColor(Color.rgb(241, 177, 54));
    	closeText.setBackgroundColor(Color.rgb(255, 255, 255));
    	isOpen = true;
        // commit writes synchronously, so the choice is stored before this method returns.
        editor.putBoolean("isOpenSound", isOpen);
        editor.commit();
	}
	
	// 设置不通知
	public void closeEmail(View v){
		editLayout.setAlpha(0.1f);
		closeText.setBackgroundColor(Color.rgb(241, 177, 54));
		openText.setBackgroundColor(Color.rgb(255,255,255));
		isOpen = false;
		editor.putBoolean("isOpenSound", isOpen);
		editor.commit();
	}
	
	
	
	private void showRecordPop(View v){
		View view=LayoutInflater.from(this).inflate(R.layout.sound, null);
		final PopupWindow window=new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		TextView endRun=(TextView)view.findViewById(R.id.endRun);
		endRun.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stopRecord();
				window.dismiss();
			}
		});
		
		window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * The setters follow MediaRecorder's required order: source, then format, then output file and
	 * encoder, then prepare and start. Any exception here is caught and no tip is shown.
	 */
	private void startRecord(String fileName){
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克为录音源  
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);// 录音文件保存格式为3gp  
        recorder.setOutputFile(fileName);// 录音文件保存位置  
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 录音文件保存格式  
        try {  
            recorder.prepare();// 缓冲  
            recorder.start();// 开始录音  
        } catch (Exception e) {  
        }  
	}
	
	private void stopRecord(){
		try {		
			recorder.stop(); // 结束录音  
		}catch (Exception e) {
		} finally {
			recorder.release();// 释放资源  
			recorder=null; 	
		}
	}
	
	
	private void playRecord(String fileName){
		File file=new File(fileName);
		if(file.exists()){
			// The previous player is released before a new one is made, so only one clip plays at
			// a time.
			if(player!=null){
				player.release();
			}
			player = new MediaPlayer();  
			try {  
	            player.setDataSource(fileName); // 录音地址  
	            player.prepare(); // 缓冲  
	            player.start();// 开始播放  
	        } catch (Exception e) {  
	        	// A failed prepare or start shows the same "nosound" tip as a missing file.
	        	showTip(getResources().getString(R.string.nosound));
	        }  
		}else{
			showTip(getResources().getString(R.string.nosound));
		}
	}
	
	private void clearRecord(){
		// listFiles returns null if the folder is missing or unreadable. That case and an empty
		// folder both show the "nosound" tip. Otherwise every entry is deleted whatever its name,
		// and the result of each delete is ignored.
		File[] files=new File(filePath).listFiles();
		if(files!=null && files.length>0){
			for(int i=0;i<files.length;i++){
				files[i].delete();
			}
			showTip(getResources().getString(R.string.clearover));
		}else{
			showTip(getResources().getString(R.string.nosound));
		}
	}

	private void showTip(String tip){
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}

	public void turnToBack(View view) {
		onBackPressed();
	}
	
}
