/*
 * Adapter for an expandable list built from two parallel string arrays: each ac_main entry is a
 * group header, and the ac_sub entry at the same index is that group's single child. Group rows
 * show the title and mark the indicator selected while the group is expanded. Child rows show the
 * matching ac_sub text. The group count comes only from ac_main, so ac_sub must have at least as
 * many entries or expanding a later group throws an index error.
 */
package app.teltatia.telebang.dsafasfd.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.teltatia.telebang.dsafasfd.R;

public class Helper_AccessList extends BaseExpandableListAdapter {

    private Context context;
    private final String[] ac_main;
    private final String[] ac_sub;

    public Helper_AccessList(Context context, String[] ac_main, String[] ac_sub) {
        this.context = context;
        this.ac_main = ac_main;
        this.ac_sub = ac_sub;
    }

    @Override
    public int getGroupCount() {
        return ac_main.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, whatever its index.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ac_main[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each group's one child is its own text, as getChildView shows it.
        return ac_sub[groupPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0 and hasStableIds is false, so rows are never tracked by id across data
        // changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled convertView skips inflation and only has its text and indicator reset. A
            // new row is inflated with no parent.
            v = inflater.inflate(R.layout.s_listitem_accessmain, null);
        }
        TextView title = v.findViewById(R.id.access_title);
        ImageView indicator = v.findViewById(R.id.access_indicator);
        // Selected mirrors isExpanded, so the indicator changes with each expand or collapse.
        indicator.setSelected(isExpanded);
        title.setText(ac_main[groupPosition]);

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.s_listitem_accesschild, null);
        }
        TextView subtitle = v.findViewById(R.id.access_article);
        subtitle.setText(ac_sub[groupPosition]);

        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Neither children nor their text can be selected.
        return false;
    }
}
