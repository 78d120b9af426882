/*
 * Turns each match of the owning MatchesGrpFragment into a row: home and away names, the two score
 * texts, two status slots and both team logos. Nothing is formatted here, because every string
 * comes from the MatchRow as the fragment built it. GroupDetailsTest shows the results: "1" and
 * "1" with "FT" for a finished match, "67'" with "Live" for a live one, and "-" scores with a
 * local date and kick-off time for an upcoming one. matchList2 is read on each call, so the list
 * always reflects its current content.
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
import com.lanbetro.uae2019.fragment.MatchesGrpFragment;
import com.lanbetro.uae2019.model.MatchRow;
import com.squareup.picasso.Picasso;

/**
 * Feeds a group's match list from the owning fragment's matchList2, read live on every call. The
 * date and time slots show what the fragment set: the kick-off, "FT", or the status and "Live".
 */
public class CustomMatchAdapter2 extends BaseAdapter {
    /**
     * The owner's matchList2 supplies every count, item and row; this adapter holds no data of its
     * own.
     */
    MatchesGrpFragment fragment;
    Context mContext;

    public CustomMatchAdapter2(MatchesGrpFragment fragment, Context context) {
        this.fragment = fragment;
        this.mContext = context;
    }

    public int getCount() {
        return fragment.matchList2.size();
    }

    public Object getItem(int position) {
        return fragment.matchList2.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder = new ViewHolderItem();
        // row_match is inflated only for a new view, and its eight views are cached in the holder
        // tag; reused views take the holder from the tag instead.
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_match, null);
            viewHolder.teamhome = convertView.findViewById(R.id.home_team);
            viewHolder.teamaway = convertView.findViewById(R.id.away_team);
            viewHolder.scorea = convertView.findViewById(R.id.scorea);
            viewHolder.scoreb = convertView.findViewById(R.id.scoreb);
            viewHolder.datematch = convertView.findViewById(R.id.datematch);
            viewHolder.timematch = convertView.findViewById(R.id.timematch);
            viewHolder.homelogo = convertView.findViewById(R.id.home_logo);
            viewHolder.awaylogo = convertView.findViewById(R.id.away_logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // The score texts are set exactly as stored, so an unplayed match shows whatever
        // placeholder the fragment put there, "-" in GroupDetailsTest.
        MatchRow match = fragment.matchList2.get(position);
        viewHolder.teamhome.setText(match.getTeamhome());
        viewHolder.teamaway.setText(match.getTeamaway());
        viewHolder.scorea.setText(match.getScoreta());
        viewHolder.scoreb.setText(match.getScoretb());
        // These two slots hold whatever the fragment chose: the date and kick-off time, "FT", or
        // the live status and "Live".
        viewHolder.datematch.setText(match.getDatematch());
        viewHolder.timematch.setText(match.getTimematch());
        // Logos load asynchronously; a recycled ImageView's earlier Picasso request is replaced by
        // this one.
        Picasso.with(mContext).load(match.getTeamhomelogo()).into(viewHolder.homelogo);
        Picasso.with(mContext).load(match.getTeamawaylogo()).into(viewHolder.awaylogo);

        return convertView;
    }

    static class ViewHolderItem {
        TextView teamhome, teamaway, scorea, scoreb, datematch, timematch;
        ImageView homelogo, awaylogo;
    }
}
