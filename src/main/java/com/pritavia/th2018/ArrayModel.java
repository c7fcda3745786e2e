/*
 * Holds static state shared across the app: the current Device, whose socket IpDAL sets, a receive
 * flag that keeps IpDAL.getData reading, a device map, and login fields.
 */
package com.pritavia.th2018;

import java.util.HashMap;
import java.util.Map;

public class ArrayModel {

	// 当前设备
	public  static Device device = new Device();// 表示当前设备
	//消息接收
	public static boolean reciveFlag = false;
	//保持设备列表
	public static Map<String, Device> deviceList = new HashMap<String, Device>();
	public static boolean loginFlag;
	public static String loginUser ;
	public static String loginPass ;
	public static boolean languageFlag  = true;
	public static int offlineCount ;
}
