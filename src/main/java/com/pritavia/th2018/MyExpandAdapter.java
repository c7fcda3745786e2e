/*
 * Feeds an ExpandableListView from two parallel lists. groupArray gives one label per group, and
 * the list at the same index of childArray gives that group's child labels, so both lists must be
 * the same length. Group and child rows both go through row(), which inflates only when the list
 * offers no recycled view and then sets the text of one TextView. Ids are just positions, and
 * hasStableIds reports false.
 */
package com.pritavia.th2018;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the log folders as groups and the names of their files as children.
 */
public class MyExpandAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Both lists are kept by reference, so changes the caller makes afterwards show up in the
	 * adapter.
	 */
	private List<String> groupArray;
	private List<List<String>> childArray;

	public MyExpandAdapter(Context context, List<String> groupArray, List<List<String>> childArray) {
		this.context = context;
		this.groupArray = groupArray;
		this.childArray = childArray;
	}

	@Override
	public int getGroupCount() {
		return groupArray.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws IndexOutOfBoundsException if childArray has fewer entries than groupArray.
		return childArray.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupArray.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childArray.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the position within its group only, so it repeats across groups; with
		// hasStableIds false, ids are not expected to follow items.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row(R.layout.expandablelistview_groups, R.id.textGroup, groupArray.get(groupPosition),
				convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return row(R.layout.expandablelistview_child, R.id.textChild,
				childArray.get(groupPosition).get(childPosition), convertView, parent);
	}

	/**
	 * Inflating with the parent and false picks up the parent's layout parameters without
	 * attaching the row, because the list adds it itself.
	 */
	private View row(int layout, int textId, String text, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(textId)).setText(text);
		return convertView;
	}

	// Files must be selectable, or the list never passes their clicks to LogActivity.
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
