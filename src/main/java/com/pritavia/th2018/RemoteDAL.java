/*
 * Logs in to a remote server over a TCP socket on a background thread and gathers the device
 * addresses it replies with into the shared static list. selectRemoteDevice builds two login
 * texts, clears the list and runs conn with the first; each reply holding a device address adds
 * that address once and reconnects with the second text, until a reply lacks one and message 1 is
 * posted to the handler.
 */
package com.pritavia.th2018;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class RemoteDAL {
	static String CONLOGIN1 ;
	static String CONLOGIN2;
	public static List<String> list = new ArrayList<String>();
	static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
			} else if (msg.what == 2) {
			} else if (msg.what == 3) {
			} else if (msg.what == 4) {
			} else if (msg.what == 5) {
			}
		}
	};

	public static void selectRemoteDevice(String user,String pass) {
		CONLOGIN1 = "user name:" + user + "\r\n"
				+ "user password:" + pass + "\r\n"
				+ "ResetLogin:ResetLogin";
		CONLOGIN2 = "user name:" + user + "\r\n"
				+ "user password:" + pass ;
		// Cleared before the thread starts so addresses from an earlier login are not mixed in.
		list.clear();
		new Thread() {
			public void run() {
				conn(CONLOGIN1);
			}
		}.start();
	}

	private static void conn(String login) {
		
		try (Socket s = new Socket(System.getProperty("th2018.remote.host", "203.0.113.10"), 16000)) {
			// 获取网络列表
			byte[] t = new byte[4096];
			InputStream is = s.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			bis.read(t);
			OutputStream out = s.getOutputStream();
			out.write(new byte[] { 0x65 });
			out.flush();
			bis.read(t);
			out.write(login.getBytes());
			int l = bis.read(t);
			// Math.max turns a -1 end-of-stream count into an empty string instead of an
			// exception.
			String res = new String(t, 0, Math.max(l, 0));

			// Each reply carrying a device address is collected, then the next one is requested
			if (res.contains("device ipaddress")) {
				// Keeps the text between the first colon and the first CRLF, so "device
				// ipaddress:abc\r\n" gives "abc"; without a CRLF the substring throws and the
				// catch below handles it.
				res = res.substring(res.indexOf(":") + 1, res.indexOf("\r\n"));
				if(!list.contains(res))
				list.add(res);
				conn(CONLOGIN2);
			} else {
				mHandler.sendEmptyMessage(1);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	}
