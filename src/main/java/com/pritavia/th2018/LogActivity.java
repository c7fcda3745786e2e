/*
 * Lists the data log files under a fixed storage folder as a two-level expandable list, and opens
 * a tapped file in a spreadsheet viewer. On creation, each subdirectory of the data folder becomes
 * a group, and the files inside it become that group's children. These go into two parallel lists
 * whose indices must stay aligned, because the adapter and the click handler both look them up by
 * group position. A child click rebuilds the file path from the folder, the group name and the
 * child name, then launches a view intent.
 */
package com.pritavia.th2018;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogActivity extends Activity {
    private ExpandableListView listView;
    /**
     * groupArray and childArray are parallel: entry i of childArray holds the file names found
     * inside the directory named by entry i of groupArray.
     */
    List<String> groupArray = new ArrayList<String>();
    List<List<String>> childArray = new ArrayList<List<String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);

        listView = (ExpandableListView) findViewById(R.id.listView);
        initLog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.log, menu);
        return true;
    }

    private void initLog() {
        String path = getFilePath();

        //如果文件存在，获取文件夹和文件
        File dir = new File(path);
        // If the data folder does not exist, nothing is added and no adapter is set, so the list
        // stays empty.
        if (dir.exists()) {
            File[] list = dir.listFiles();
            // listFiles returns null when the path cannot be listed as a directory, and this
            // leaves the list empty.
            if (list == null) return;
            //第一级子文件夹
            for (File item : list) {
                // Plain files at the top level are skipped, so only subdirectories become groups,
                // each labelled by its folder name.
                if (item.isDirectory()) {
                    String date = item.getName();
                    groupArray.add(date);

                    //第二级文件
                    File[] files = item.listFiles();
                    List<String> name = new ArrayList<String>();
                    for (File file : files) {
                        name.add(file.getName());
                    }
                    // The children are added in the same iteration as their group, which keeps
                    // index i of both lists pointing at the same folder.
                    childArray.add(name);
                }
            }
            //只有组元素个数大于0时才开始加载数据
            if (groupArray.size() > 0) {
                MyExpandAdapter adapter = new MyExpandAdapter(LogActivity.this, groupArray, childArray);
                listView.setAdapter(adapter);
                listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        String group = groupArray.get(groupPosition);
                        final String name = childArray.get(groupPosition).get(
                                childPosition);
                        // The path is rebuilt by calling getFilePath again, giving for example the
                        // data folder + "PritaVia" + "/" + "2.csv".
                        Intent intent = getExcelFileIntent(getFilePath() + group + "/" + name);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No spreadsheet viewer is installed, so the file is not opened.
                        }

                        // Returning false reports the click as not consumed, whether or not a
                        // viewer was found.
                        return false;
                    }
                });
            }
        }
    }

    //跳转
    public static Intent getExcelFileIntent(String filePath) {

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(filePath));

        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }

    private String getFilePath() {
        String path;
        // External storage is used only when it is both reported mounted and its root exists.
        // Otherwise the path falls back to the app's internal files directory with the same
        // suffix. Either way the path ends in "/", so callers can append names directly.
        boolean hasSDcard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        boolean hasMounted = Environment.getExternalStorageDirectory().exists();
        if (hasSDcard && hasMounted) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PCsensor/TH2018A/Data/";
        } else {
            path = MyApplication.getInstance().getFilesDir().getAbsolutePath() + "/PCsensor/TH2018A/Data/";
        }


        return path;
    }

    /**
     * Takes a View so it can serve as a click handler, and acts the same as pressing the back key.
     */
    public void turnToBack(View v) {
        onBackPressed();
    }

}
