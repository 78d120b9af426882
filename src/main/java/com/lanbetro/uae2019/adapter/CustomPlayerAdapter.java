/*
 * Shows one row per scorer from the owning ScorerFragment's playerList. Each row binds the player
 * name, goals, an integer id and a team image into a recycled row layout. Count, item and row data
 * are read from that list at call time, so rows reflect whatever the fragment holds when the list
 * view next asks. A freshly inflated row caches its text views in a ViewHolderItem stored as the
 * view tag, and a reused row recovers that holder from the tag.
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
import com.lanbetro.uae2019.fragment.ScorerFragment;
import com.squareup.picasso.Picasso;

/**
 * Feeds the scorer list from the owning fragment's playerList, which is read live on every call, so
 * the fragment must notify the adapter after changing it.
 */
public class CustomPlayerAdapter extends BaseAdapter {
    ScorerFragment fragment;
    Context mContext;
    private int lastPosition = -1;

    public CustomPlayerAdapter(ScorerFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return this.fragment.playerList.size();
    }

    public Object getItem(int position) {
        return this.fragment.playerList.get(position);
    }

    /**
     * The row position doubles as the id, so an id names a slot rather than a particular player.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder = new ViewHolderItem();
        if (convertView == null) {
            convertView = ((LayoutInflater) this.fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_scorer, null);
            viewHolder.txtnameplayer = convertView.findViewById(R.id.playername);
            viewHolder.txtscore = convertView.findViewById(R.id.goals);
            viewHolder.txtclass = convertView.findViewById(R.id.classmnt);
            // The recycled-row branch casts this tag back, so every row it receives must first
            // have passed through this branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        viewHolder.strnameplayer = this.fragment.playerList.get(position).nameplayer;
        viewHolder.strtxtscore = this.fragment.playerList.get(position).score;
        viewHolder.strclass = this.fragment.playerList.get(position).idplayer;
        viewHolder.txtnameplayer.setText(viewHolder.strnameplayer);
        viewHolder.txtscore.setText(viewHolder.strtxtscore);
        // Concatenating with "" turns the int into text, because setText with a bare int would be
        // read as a string resource id.
        viewHolder.txtclass.setText("" + viewHolder.strclass);

        // The image view is not kept in the holder, so it is looked up again on each bind. Picasso
        // cancels any earlier load into the same view, so a reused row shows this position's
        // image.
        ImageView teamLogo = convertView.findViewById(R.id.img_tm);
        Picasso.with(this.fragment.getActivity()).load(this.fragment.playerList.get(position).getImgteamplayer()).into(teamLogo);

        return convertView;
    }

    static class ViewHolderItem {
        int strclass;
        String strnameplayer;
        String strtxtscore;
        TextView txtclass;
        TextView txtnameplayer;
        TextView txtscore;

    }
}
