/*
 * Checks a server XML file for a different app version and offers to download and install it.
 * isNeedUpdata picks the Chinese or English XML from the stored language setting and starts
 * CheckAsync. CheckAsync parses versionName, url and description into the shared info and compares
 * the version with the installed one. onPostExecute closes the caller's dialog, then shows either
 * a toast or the update dialog, whose confirm button runs downLoadApk. downLoadApk streams the APK
 * to external storage on a new thread and starts the installer only when the file's package name
 * and signatures match the installed app.
 */
package com.pritavia.th2018;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;

@SuppressWarnings("deprecation")
public class CheckVersionTask {

	private SharedPreferences preferences;
	// 升级此结构记录版本等信息
	UpdateInfo info = new UpdateInfo();
	/**
	 * Static, so the constructor of the most recent instance sets the context that every instance
	 * uses.
	 */
	static Context context;
	static boolean isNeed = false;
	private ProgressDialog dialog;
	private int language;
	/**
	 * Starts true. The progress dialog's cancel button sets it false, which stops writes in
	 * getFileFromServe and skips the install step in downLoadApk.
	 */
	private boolean keepDownloading = true;

	public CheckVersionTask(Context context, ProgressDialog dialog) {
		this.context = context;
		this.dialog = dialog;
		preferences = context.getSharedPreferences("563set",
				Context.MODE_PRIVATE);
		// An unset language reads as 1, which isNeedUpdata treats as Chinese.
		language = preferences.getInt("language", 1);
	}

	public void isNeedUpdata() {
        // Any value other than 1 selects the English XML.
        if(language ==1){//中文
		new CheckAsync()
				.execute("http://updates.example//uploadFile/android/UpdateFiles/TH2018A/Update_zh.xml");
        }else{//英文
        	new CheckAsync()
			.execute("http://updates.example//uploadFile/android/UpdateFiles/TH2018A/Update_en.xml");
        	}

	}
	
	/**
	 *获取当前程序的版本号
	 */
	public static String getVersionName(Context context) {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Stays empty when the package lookup fails, so the comparison in CheckAsync then sees the
		// server version as different.
		String version = "";
		if (packInfo != null) {
			version = packInfo.versionName;
		}
		return version;
	}

	/*
	 * 用pull解析器解析服务器返回的xml文件 xml封装了版本号
	 */

	public UpdateInfo getUpdateInfo(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int type = parser.getEventType();
		// Walks every parse event but reads only start tags named versionName, url or description;
		// nextText returns their text, so <versionName>1.2</versionName> sets the version to 1.2.
		// A tag that is absent leaves that field of info unchanged.
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if ("versionName".equals(parser.getName())) {
					info.setVersion(parser.nextText());
				} else if ("url".equals(parser.getName())) {
					info.setUrl(parser.nextText());
				} else if ("description".equals(parser.getName())) {
					info.setDescription(parser.nextText());
				}
			}
			type = parser.next();
		}
		return info;
	}

	public void showUpdateDialog(String des) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(
				R.string.version_update));
		builder.setMessage(des);
		builder.setPositiveButton(
				context.getResources().getString(R.string.sure),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						downLoadApk();
					}
				});
		// Cancel only closes the dialog; no download starts.
		builder.setNegativeButton(
				context.getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public File getFileFromServe(String path,final ProgressDialog pd)
			throws Exception {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File file = new File("/sdcard/Vendor/TH2018A/App");
			if (!file.exists()) {
				file.mkdirs();
			}
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// Asking for identity encoding makes getContentLength the number of raw bytes read
			// below, so the progress maximum matches the running total; the length is -1 when the
			// server sends none.
			conn.setRequestProperty("Accept-Encoding", "identity");
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
            // The name joins the prefix with the parsed version, so version 1.2 gives
            // TH2018A1.2.apk; an existing file with that name is overwritten.
            File file2 = new File("/sdcard/Vendor/TH2018A/App/", "TH2018A"+info.getVersion()+".apk");
			FileOutputStream fos = new FileOutputStream(file2);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			try {
				// total counts the bytes written so far and drives the progress bar. After a
				// cancel the loop still reads to the end of the stream but writes nothing more,
				// leaving a partial file.
				while ((len = (bis.read(buffer))) != -1) {
						if(keepDownloading){
						fos.write(buffer, 0, len);
						total += len;					
						pd.setProgress(total);
					}
				}
			} finally {
				fos.close();
				bis.close();
				is.close();
			}
			return file2;
		}
		return null;
	}

	// 安装下载后的apk文件
	public void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public boolean downLoadApk() {

	    // Final so that both the cancel listener and the download thread can reach the same
	    // dialog.
	    final ProgressDialog  pd = new ProgressDialog(context); // 进度条对话框
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(context.getResources().getString(R.string.loading));
		pd.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {						
						keepDownloading = false;
						pd.dismiss();
					}
				});
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The network and file work runs off the calling thread; the flag is checked before the
		// download and again after it.
		new Thread() {
			public void run() {			
						try {
							if(keepDownloading){
							File file = getFileFromServe(info.getUrl(), pd);						
							// A cancel during this 3-second pause still prevents the install,
							// because the flag is checked again afterwards.
							sleep(3000);
							if(keepDownloading){
								// The APK is installed only when its signature matches; a file
								// that fails the check is deleted.
								if (hasSameSignature(file)) {
									installApk(file);
								} else if (file != null) {
									file.delete();
								}
							}
							pd.dismiss(); // 结束掉进度条对话框
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
						}				
				
			}
		}.start();
		// Always returns false, whatever happens to the download started above.
		return false;

	}

	private boolean hasSameSignature(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Any missing package info or signature array counts as a mismatch.
			if (archive == null || installed == null
					|| archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			// Requires the archive's package name to equal this app's, and both signature arrays
			// to hold equal elements in the same order.
			return context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Takes the XML URL as its only parameter and returns a String with three meanings: empty
	 * means the versions match, "dis" means an error was caught, and anything else is the
	 * description to show.
	 */
	class CheckAsync extends AsyncTask {

		InputStream is = null;

		@Override
		protected Object doInBackground(Object... arg0) {
			String path = (String) arg0[0];
			try {
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// When the response is not 200, info keeps its earlier content and the comparison
				// below runs on that. Any exception thrown here or in the comparison yields "dis".
				if (conn.getResponseCode() == 200) {
					is = conn.getInputStream();
					info = getUpdateInfo(is);
					is.close();
				}
				// Uses exact string equality, so any different version string, older or newer, is
				// offered as an update.
				if (info.getVersion().equals(getVersionName(context))) {
					return "";
				} else {
					return info.getDescription();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "dis";
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The dialog passed to the constructor is closed in every case.
			dialog.dismiss();
			String results = (String) result;
			// The matching-version case and the error case show the same update_tishi toast.
			if (!TextUtils.isEmpty(results)) {
				if ("dis".equals(results)) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.update_tishi), Toast.LENGTH_SHORT).show();
				} else {
					// 需要升级
					showUpdateDialog(results);
				}
			} else {
				Toast.makeText(context,
						context.getResources().getString(R.string.update_tishi), Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

}
