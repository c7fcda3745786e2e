/*
 * Holds the state of one monitored device as plain fields behind getters and setters: three
 * readings T1 to T3 with their calibration values, their max and min, and relay upper and lower
 * limits. It also holds the relay status, a T0 value, version, MAC, name, whether the device is
 * remote, and the TCP socket. IpDAL.ConnThread stores a newly connected socket on
 * ArrayModel.device through setSocket. The setters do no checks, so callers must keep each min
 * below its max.
 */
package com.pritavia.th2018;

import java.net.Socket;

public class Device {
	//是否远程
	private boolean isRemote;
		// 温湿度 校准
		private double calibT1;
		private double calibT2;
		private double calibT3;
		// 三个温湿度传感器的最大值最小值
		private double maxT1;
		private double maxT2;
		private double maxT3;
		private double minT1;
		private double minT2;
		private double minT3;
		//继电器 上下限封装对象
		private double relayMaxT1;
		private double relayMaxT2;
		private double relayMaxT3;
		private double relayMinT1;
		private double relayMinT2;
		private double relayMinT3;
		/**
		 * relayStatus, t0, version, mac and deviceName stay null until set.
		 */
		private String relayStatus;
		private String t0;
		// 温湿度传感器1 的值
		private String t1 = "No Data";
		private String t2 = "No Data";
		private String t3 = "No Data";
		// 版本号
		private String version;
		//mac地址
		private String mac;
		//设备名
		private String deviceName;
		
		public String getRelayStatus() {
			return relayStatus;
		}
		public void setRelayStatus(String relayStatus) {
			
			this.relayStatus = relayStatus;
		}
		public double getRelayMaxT1() {
			return relayMaxT1;
		}
		public void setRelayMaxT1(double relayMaxT1) {
			this.relayMaxT1 = relayMaxT1;
		}
		public double getRelayMaxT2() {
			return relayMaxT2;
		}
		public void setRelayMaxT2(double relayMaxT2) {
			this.relayMaxT2 = relayMaxT2;
		}
		public double getRelayMinT1() {
			return relayMinT1;
		}
		public void setRelayMinT1(double relayMinT1) {
			this.relayMinT1 = relayMinT1;
		}
		public double getRelayMinT2() {
			return relayMinT2;
		}
		public void setRelayMinT2(double relayMinT2) {
			this.relayMinT2 = relayMinT2;
		}
		public double getRelayMinT3() {
			return relayMinT3;
		}
		public void setRelayMinT3(double relayMinT3) {
			this.relayMinT3 = relayMinT3;
		}
		public double getRelayMaxT3() {
			return relayMaxT3;
		}
		public void setRelayMaxT3(double relayMaxT3) {
			this.relayMaxT3 = relayMaxT3;
		}
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		public String getMac() {
			return mac;
		}
		public void setMac(String mac) {
			this.mac = mac;
		}
		public String getDeviceName() {
			return deviceName;
		}
		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		}
		public Socket getSocket() {
			return socket;
		}
		public void setSocket(Socket socket) {
			this.socket = socket;
		}
		/**
		 * Stays null until a connection succeeds; IpDAL's send methods need a non-null socket.
		 */
		private Socket socket;
		public boolean isRemote() {
			return isRemote;
		}
		public void setRemote(boolean isRemote) {
			this.isRemote = isRemote;
		}		
		public double getCalibT1() {
			return calibT1;
		}
		public void setCalibT1(double calibT1) {
			this.calibT1 = calibT1;
		}
		public double getCalibT2() {
			return calibT2;
		}
		public void setCalibT2(double calibT2) {
			this.calibT2 = calibT2;
		}
		public double getCalibT3() {
			return calibT3;
		}
		public void setCalibT3(double calibT3) {
			this.calibT3 = calibT3;
		}
		public double getMaxT1() {
			return maxT1;
		}
		public void setMaxT1(double maxT1) {
			this.maxT1 = maxT1;
		}
		public double getMaxT2() {
			return maxT2;
		}
		public void setMaxT2(double maxT2) {
			this.maxT2 = maxT2;
		}
		public double getMaxT3() {
			return maxT3;
		}
		public void setMaxT3(double maxT3) {
			this.maxT3 = maxT3;
		}
		public double getMinT1() {
			return minT1;
		}
		public void setMinT1(double minT1) {
			this.minT1 = minT1;
		}
		public double getMinT2() {
			return minT2;
		}
		public void setMinT2(double minT2) {
			this.minT2 = minT2;
		}
		public double getMinT3() {
			return minT3;
		}
		public void setMinT3(double minT3) {
			this.minT3 = minT3;
		}
		public String getT0() {
			return t0;
		}
		public void setT0(String t0) {
			this.t0 = t0;
		}
		public String getT1() {
			return t1;
		}
		public void setT1(String t1) {
			this.t1 = t1;
		}
		public String getT2() {
			return t2;
		}
		public void setT2(String t2) {
			this.t2 = t2;
		}
		public String getT3() {
			return t3;
		}
		public void setT3(String t3) {
			this.t3 = t3;
		}
	
}
