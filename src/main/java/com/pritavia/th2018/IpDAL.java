/*
 * Socket helpers for talking to a device over TCP. getSocket connects on a background thread and
 * stores the socket on ArrayModel.device only on success. sendOrder writes a command and reads one
 * reply, uploadOrder only writes, and getData reads while ArrayModel.reciveFlag is set. Exceptions
 * are caught and dropped, so a failure shows only as an empty reply or an unchanged device socket.
 */
package com.pritavia.th2018;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class IpDAL {

	/**
	 * 在新线程中连接指定ip和端口，成功后保存到当前设备
	 */
	public static void getSocket(String ip, int port) {
		// Returns at once; callers must check ArrayModel.device's socket later to learn whether
		// the connection succeeded.
		ConnThread connThread = new ConnThread(ip, port);
		connThread.start();
	}

	public static String sendOrder(String order, Socket s) {
		String bf = "";
		try {
			if (s.isConnected()) {
				OutputStream out = s.getOutputStream();
				InputStream in = s.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(in,
						"UTF-8"));
				out.write(order.getBytes());
				out.flush();
				// The 300 ms pause gives the reply time to arrive before a single read, which
				// takes at most 2024 chars; anything arriving later stays unread.
				Thread.sleep(300);
				char[] chars = new char[2024];
				// read returns -1 at the end of the stream, and max turns that into an empty
				// string.
				bf = new String(chars, 0, Math.max(br.read(chars), 0));
			}
		} catch (Exception e) {
		} 
		return bf;
	}

	public static void getData(Socket s) {
		try {
			if (s.isConnected()) {
				char[] chars = null;
				while (ArrayModel.reciveFlag) {
					InputStream in = s.getInputStream();
					BufferedReader br = new BufferedReader(new InputStreamReader(
							in, "UTF-8"));
					chars = new char[1024];
					// The loop ends when the flag is cleared, which is checked between reads, or
					// at the end of the stream.
					if (br.read(chars) < 0) break;
				}
			}
		} catch (Exception e) {
		}

	}

	// 控制
	public static void uploadOrder(String order, Socket s) {
		try {
			if (s.isConnected()) {
				OutputStream out = s.getOutputStream();
				byte[] b = null;
				// The order "heart" sends this fixed three-byte frame instead of its text.
				if ("heart".equals(order)) {
					b = new byte[3];
					b[0] = (byte) 0xBB;
					b[1] = (byte) 0x99;
					b[2] = (byte) 0x05;
					out.write(b);
				} else {
					b = order.getBytes("UTF-8");
					out.write(b);
				}
				out.flush();
			}
		} catch (Exception e) {
		}
	}

	/*
	 * 开启socket到指定ip的线程
	 */
	static class ConnThread extends Thread {
		String ip;
		int port;

		public ConnThread(String ip, int port) {
			this.ip = ip;
			this.port = port;
		}

		@Override
		public void run() {
			try {
				Socket s = new Socket();
				SocketAddress socketAddress = new InetSocketAddress(ip, port);
				// Waits up to 3000 ms; on failure the catch leaves the device's current socket in
				// place.
				s.connect(socketAddress, 3000);
				s.setKeepAlive(true);
				if (s.isConnected()) {
					ArrayModel.device.setSocket(s);
				}
			} catch (Exception e) {
			}
		}

	}

}
