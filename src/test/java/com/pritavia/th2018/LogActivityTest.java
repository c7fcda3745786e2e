/*
 * Checks LogActivity's log browser. Files are created under PCsensor/TH2018A/Data in the app's
 * files dir, the activity is started, and group and child labels are read back through its
 * ExpandableListView adapter. A tap on a child must start a view intent with a spreadsheet type
 * and that file's path. When the data path is missing or is not a folder, no adapter may be set.
 */
package com.pritavia.th2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    @Test
    public void listsTheLogFoldersAndOpensAFile() throws Exception {
        File data = new File(MyApplication.getInstance().getFilesDir(), "PCsensor/TH2018A/Data");
        // Two folders, the first holding two files and the second one file.
        for (String path : new String[] { "2018-05-01/1.csv", "2018-05-01/2.csv", "2018-05-02/1.csv" }) {
            File file = new File(data, path);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        // A file directly inside Data is not a folder, so it must not appear as a group.
        assertTrue(new File(data, "loose.csv").createNewFile());

        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        Set<String> groups = new HashSet<String>();
        // With a null convertView, each call inflates a fresh row whose text can be read.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            groups.add(((TextView) adapter.getGroupView(g, false, null, list)).getText().toString());
        }
        assertEquals(new HashSet<String>(Arrays.asList("2018-05-01", "2018-05-02")), groups);
        // Folder order from the listing is not fixed, so sets are compared and the index of the
        // two-file folder is looked up.
        int first = adapter.getGroup(0).equals("2018-05-01") ? 0 : 1;
        Set<String> files = new HashSet<String>();
        for (int c = 0; c < adapter.getChildrenCount(first); c++) {
            files.add(((TextView) adapter.getChildView(first, c, false, null, list)).getText().toString());
        }
        assertEquals(new HashSet<String>(Arrays.asList("1.csv", "2.csv")), files);

        list.expandGroup(first);
        // The flat position of that group's first child is first + 1. If first is 0, the group
        // sits at 0 and its child at 1. If first is 1, group 0 stays collapsed at 0, the group
        // sits at 1 and its child at 2.
        list.performItemClick(null, first + 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.ms-excel", intent.getType());
        // Compared against whichever file is child 0, because child order is not fixed either.
        assertEquals(new File(data, "2018-05-01/" + adapter.getChild(first, 0)).getPath(),
                intent.getData().getPath());

        // With no spreadsheet viewer installed the tap opens nothing and the screen stays.
        shadowOf(activity.getApplication()).checkActivities(true);
        // After checkActivities(true), starting an activity with no matching handler is not
        // recorded.
        list.performItemClick(null, first + 1, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutADataFolderOrWhenItCannotBeListedTheListIsEmpty() throws Exception {
        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listView);
        // With no Data folder, the list gets no adapter at all.
        assertNull(list.getExpandableListAdapter());

        File data = new File(MyApplication.getInstance().getFilesDir(), "PCsensor/TH2018A/Data");
        data.getParentFile().mkdirs();
        // Data is created as a plain file, so listing it fails; the list must still have no
        // adapter.
        assertTrue(data.createNewFile());
        activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        list = (ExpandableListView) activity.findViewById(R.id.listView);
        assertNull(list.getExpandableListAdapter());
    }
}
