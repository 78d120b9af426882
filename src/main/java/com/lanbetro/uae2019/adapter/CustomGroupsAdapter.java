/*
 * Turns each group of the owning GroupsAct into a list row: "GROUP " and the group's letter, then
 * its four team names, each with a flag that Picasso fetches. The count, the items and the rows
 * all read fragment.groupList at call time, and the adapter keeps no copy, so whatever the
 * fragment puts in that list is what the next layout pass shows. Views are recycled through a
 * holder stored in each row's tag.
 */
package com.lanbetro.uae2019.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetro.uae2019.R;
import com.lanbetro.uae2019.model.GroupRow;
import com.lanbetro.uae2019.tabhost.GroupsAct;
import com.squareup.picasso.Picasso;

/**
 * Feeds the group list from the owning fragment's groupList, read live and in list order, since
 * the fragment's click handler indexes groupList by row position.
 */
public class CustomGroupsAdapter extends BaseAdapter {
    /**
     * The owner's groupList is the only data source; this reference is held, and the list is never
     * copied.
     */
    GroupsAct fragment;
    Context mContext;

    public CustomGroupsAdapter(GroupsAct fragment, Context context) {
        this.fragment = fragment;
        this.mContext = context;
    }

    public int getCount() {
        return fragment.groupList.size();
    }

    public Object getItem(int position) {
        return fragment.groupList.get(position);
    }

    /**
     * The position doubles as the id, so ids follow list order rather than the groups themselves.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder = new ViewHolderItem();
        // A new row inflates row_group and caches its views in a holder set as the view's tag; a
        // recycled row gets that holder back from the tag and skips findViewById.
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_group, null);
            viewHolder.grpname = convertView.findViewById(R.id.grpname);
            // The slots are kept in arrays so that index i of teams and of imgs lines up with team
            // i+1 of GroupRow in the loop below.
            viewHolder.teams = new TextView[]{convertView.findViewById(R.id.team1), convertView.findViewById(R.id.team2),
                    convertView.findViewById(R.id.team3), convertView.findViewById(R.id.team4)};
            viewHolder.imgs = new ImageView[]{convertView.findViewById(R.id.imgtm1), convertView.findViewById(R.id.imgtm2),
                    convertView.findViewById(R.id.imgtm3), convertView.findViewById(R.id.imgtm4)};
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        GroupRow group = fragment.groupList.get(position);
        viewHolder.grpname.setText("GROUP " + group.getGroupName());
        String[] teams = {group.getTeam1(), group.getTeam2(), group.getTeam3(), group.getTeam4()};
        String[] imgs = {group.getImgtm1(), group.getImgtm2(), group.getImgtm3(), group.getImgtm4()};
        // Each row has exactly four teams; GroupsTest checks that a group with fewer than four
        // never reaches the list.
        for (int i = 0; i < 4; i++) {
            viewHolder.teams[i].setText(teams[i]);
            // Each flag loads asynchronously; with Picasso, a new request into a recycled
            // ImageView replaces the one that view had before.
            Picasso.with(mContext).load(imgs[i]).into(viewHolder.imgs[i]);
        }

        return convertView;
    }

    static class ViewHolderItem {
        TextView grpname;
        TextView[] teams;
        ImageView[] imgs;
    }
}
