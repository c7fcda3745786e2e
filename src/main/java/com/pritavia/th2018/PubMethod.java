/*
 * Static helpers used across the app: blank-string and number checks, and running per-key maximum
 * and minimum tracking. It also scales font sizes through a view tree from the screen size,
 * produces timestamps, logs CSV with file rollover, counts lines, formats two decimals and checks
 * the network. getMax and getMin share one static map, so a key fed to both mixes their results.
 * addLog relies on count to decide when the current CSV file is full, and both write and read GBK
 * text.
 */
package com.pritavia.th2018;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PubMethod {
    /**
     * The text is trimmed first, so whitespace-only input counts as empty.
     */
    public static boolean isNullOrEmpty(String text) {
        if (text == null) {
            return true;
        }
        if ("".equals(text.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Blank input gives false; otherwise the result is whatever Double.parseDouble accepts, such
     * as "1e3" or "NaN".
     */
    public static boolean isDouble(String number) {
        try {
            if (isNullOrEmpty(number)) {
                return false;
            }
            Double.parseDouble(number);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Holds the current extreme per key for the process lifetime; nothing shown here clears it.
     */
    public static Map<String, Double> dataMap = new HashMap<String, Double>();

    /**
     * The first call for a key stores the value; later calls keep the larger one. For example, 20,
     * 18 and then 25 return 20, 20 and 25.
     */
    public static double getMax(String key, double value) {
        if (dataMap.containsKey(key)) {
            if (value > dataMap.get(key)) {
                dataMap.remove(key);
                dataMap.put(key, value);
            }
        } else {
            dataMap.put(key, value);
        }
        return dataMap.get(key);
    }

    public static double getMin(String key, double value) {
        if (dataMap.containsKey(key)) {
            if (value < dataMap.get(key)) {
                dataMap.remove(key);
                dataMap.put(key, value);
            }
        } else {
            dataMap.put(key, value);
        }
        return dataMap.get(key);
    }

    /**
     * The size is computed once and applied through the whole tree by recursion. Buttons get size
     * + 2, the three data TextViews get size + 10, and other TextViews get size, all in sp. Button
     * is checked before TextView because Button is a TextView subclass.
     */
    public static void changeViewSize(ViewGroup vg, int width, int height) {
        int size = adjustFontSize(width, height);
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ViewGroup) {
                changeViewSize((ViewGroup) v, width, height);
            } else if (v instanceof Button) {
                Button btn = (Button) v;
                btn.setTextSize(size + 2);
            } else if (v instanceof TextView) {
                if (v.getId() == R.id.data1 || v.getId() == R.id.data2 || v.getId() == R.id.data3) {
                    TextView txt = (TextView) v;
                    txt.setTextSize(size + 10);
                } else {
                    TextView txt = (TextView) v;
                    txt.setTextSize(size);
                }
            }

        }
    }

    /**
     * Scales the larger dimension by 6/320 with a floor of 15. For example, 1920 gives 36, while
     * 480 gives 9, which is raised to 15.
     */
    public static int adjustFontSize(int width, int height) {
        int max = width > height ? width : height;
        int size = (int) (max * 6f / 320f);
        size = (size < 15 ? 15 : size);
        return size;
    }

    //获取当前时间
    public static String getTime() {
        // Month and day have no leading zeros, the time uses a 24-hour clock, and the default time
        // zone applies.
        SimpleDateFormat s = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
        return s.format(new java.util.Date(System.currentTimeMillis()));
    }

    /**
     * Files go to path + "PritaVia/", named 1.csv, 2.csv and so on in creation order.
     */
    static String path = "/sdcard/PCsensor/TH2018A/Data/";

    //追加日志到CSV文件，超过30000行时新建文件
    public static void addLog(String msg, String time) {
        try {
            String path2 = path + "PritaVia/";
            File folder = new File(path + "PritaVia");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (folder.isDirectory()) {
                // The file count is taken as the index of the current CSV. For example, 3 files
                // means 3.csv is the current one, so any extra file in the folder shifts the
                // numbering.
                File[] allFiles = folder.listFiles();
                if (allFiles.length > 0) {
                    String newPath = path2 + allFiles.length + ".csv";
                    // Once the current file has more than 30000 lines, counting its header, the
                    // next numbered file is created. For example, 3.csv at 30001 lines leads to
                    // 4.csv, which starts with the header before msg.
                    if (PubMethod.count(newPath) > 30000) {
                        File csvFile = new File(path2 + (allFiles.length + 1) + ".csv");
                        csvFile.createNewFile();
                        newPath = path2 + (allFiles.length + 1) + ".csv";
                        String firstLine = "Time,T1,T2" + System.getProperty("line.separator");
                        msg = firstLine + msg;
                    } else {
                        newPath = path2 + allFiles.length + ".csv";
                    }
                    path2 = newPath;
                } else {
                    // An empty folder starts the series with 1.csv and the header line.
                    File csvFile = new File(path2 + "1.csv");
                    csvFile.createNewFile();
                    path2 = path2 + "1.csv";
                    String firstLine = "Time,T1,T2" + System.getProperty("line.separator");
                    msg = firstLine + msg;
                }
            }
            // The file is opened in append mode. Any I/O failure, including this open, is caught
            // below and only printed, so the message is dropped.
            FileOutputStream fos = new FileOutputStream(path2, true);

            String info = msg + System.getProperty("line.separator");
            try {
                // GBK is the same encoding that count reads with.
                fos.write(info.getBytes("GBK"));
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts lines with readLine and returns 0 if the file is missing or unreadable, because every
     * exception is swallowed.
     */
    public static int count(String filePath) {
        int lines = 0;
        try {
            FileInputStream fis = new FileInputStream(filePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis, "GBK"));
            String line = "";
            int p = 0;
            while ((line = reader.readLine()) != null) {
                p++;
            }
            lines = p;
            fis.close();
        } catch (Exception e) {

        }
        return lines;
    }

    public static String saveTwoDecimal(double number) {
        // "##0.00" always keeps two decimals and a leading zero, e.g. 0.5 becomes "0.50"; the
        // separator follows the default locale.
        DecimalFormat twoNumberMask = new DecimalFormat("##0.00");
        return twoNumberMask.format(number);
    }

    /**
     * "###.00" drops the leading zero, so 0.5 formats as ".50", which still parses to 0.5.
     * Rounding follows DecimalFormat's default of HALF_EVEN.
     */
    public static double saveTwoDouble(double number) {
        // Formatted with a dot separator whatever the default locale, as Double.parseDouble reads it.
        DecimalFormat twoNumberMask = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.parseDouble(twoNumberMask.format(number));
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service or the
     * network list is unavailable.
     */
    public static boolean checkNetwork(Context mContext) {
        ConnectivityManager manager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo[] networkinfos = manager.getAllNetworkInfo();
            if (networkinfos != null) {
                for (int i = 0; i < networkinfos.length; i++) {
                    if (networkinfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
