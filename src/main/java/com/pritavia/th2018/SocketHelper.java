/*
 * Opens a TCP socket to a given server and starts a thread that logs each line received on it.
 * getConn returns the connected socket, or null when connecting fails, and sets reciveFlag, which
 * keeps the reader loop running.
 */
package com.pritavia.th2018;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketHelper {
	private String serverIp;
	private int serverPort;
	boolean reciveFlag = false;
	

	public SocketHelper(String serverIp, int serverPort) {
		this.serverIp = serverIp;
		this.serverPort = serverPort;
	}


	public Socket getConn() {

		try {
			Socket so = new Socket(serverIp, serverPort);
			if(so.isConnected()){
			
				so.setKeepAlive(true);
				// With a 2000 ms timeout, readLine throws SocketTimeoutException, which the inner
				// catch drops so the outer loop tries again.
				so.setSoTimeout(2000);
				reciveFlag = true;
				new ReciveThread(so).start();
				return so;
			}
		} catch (Exception e) {
			Log.i("test",e.getMessage());
		}
		return null;

	}

	
	
	class ReciveThread extends Thread {

		Socket socket;

		public ReciveThread(Socket socket) {

			this.socket = socket;
		}

		@Override
		public void run() {
			try {

				BufferedReader in = new BufferedReader(new InputStreamReader(
						socket.getInputStream()));

				String str = "";

				// Stops once reciveFlag is false or readLine returns null at end of stream.
				while (reciveFlag && str != null) {
					if (socket != null && socket.isConnected()) {
						Log.i("test", "*+"+str);
						try {
							while ((str = in.readLine()) != null) {
								Log.i("test", str);
							}
						} catch (SocketTimeoutException e) {
						}
					}
				}
				

			} catch (Exception e) {
			}

		}

	}

}
