/*
 * Lists a match's events in two columns: each MdtRow fills a home column (player, minute, icon)
 * and an away column, and one side is blank when the event belongs to the other team. The owning
 * MatchdetailFragment's mdtList is read on every call, and rows reuse their views through a holder
 * kept in the tag.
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
import com.lanbetro.uae2019.fragment.MatchdetailFragment;
import com.lanbetro.uae2019.model.MdtRow;
import com.squareup.picasso.Picasso;

/**
 * Feeds a match's events from the owning fragment's mdtList, read live on every call: the home
 * side's event on the left, the away side's on the right, blank where the fragment set "".
 */
public class CustomMdtAdapter extends BaseAdapter {
    /**
     * The owner's mdtList is the data behind every count, item and row.
     */
    MatchdetailFragment fragment;
    Context mContext;

    public CustomMdtAdapter(MatchdetailFragment fragment, Context context) {
        this.fragment = fragment;
        this.mContext = context;
    }

    public int getCount() {
        return fragment.mdtList.size();
    }

    public Object getItem(int position) {
        return fragment.mdtList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder = new ViewHolderItem();
        // A new view inflates row_mdt and stores its six views in a holder set as the tag; a
        // recycled view reads that holder back.
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_mdt, null);
            viewHolder.nameplayer = convertView.findViewById(R.id.nameplayer);
            viewHolder.timemdt = convertView.findViewById(R.id.timemdt);
            viewHolder.imgmdt = convertView.findViewById(R.id.imgmdt);
            viewHolder.nameplayer2 = convertView.findViewById(R.id.nameplayer2);
            viewHolder.timemdt2 = convertView.findViewById(R.id.timemdt2);
            viewHolder.imgmdt2 = convertView.findViewById(R.id.imgmdt2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // Both sides are set on every row, blank strings included, so a recycled view never keeps
        // the text of the row it showed before.
        MdtRow row = fragment.mdtList.get(position);
        viewHolder.nameplayer.setText(row.getNameplayer());
        viewHolder.timemdt.setText(row.getTimemdt());
        viewHolder.nameplayer2.setText(row.getNameplayer2());
        viewHolder.timemdt2.setText(row.getTimemdt2());
        // Picasso refuses an empty path; null clears the icon of a side with no event.
        Picasso.with(mContext).load(row.getImgmdt().isEmpty() ? null : row.getImgmdt()).into(viewHolder.imgmdt);
        Picasso.with(mContext).load(row.getImgmdt2().isEmpty() ? null : row.getImgmdt2()).into(viewHolder.imgmdt2);

        return convertView;
    }

    static class ViewHolderItem {
        TextView nameplayer, timemdt, nameplayer2, timemdt2;
        ImageView imgmdt, imgmdt2;
    }
}
