/*
 * Shows one row per stadium from the owning StadiumFragment's stdList, filling the name and city
 * text and loading the stadium image with Picasso. Count, item and row data are read from that
 * list on every call, so the fragment must notify the adapter after changing it. A freshly
 * inflated row caches its two text views in a ViewHolderItem tag, and a recycled row reuses it.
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
import com.lanbetro.uae2019.fragment.StadiumFragment;
import com.squareup.picasso.Picasso;

public class CustomStadiumsAdapter extends BaseAdapter {

    Context mContext;
    private int lastPosition = -1;
    StadiumFragment fragment;

    public CustomStadiumsAdapter(StadiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.stdList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.stdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so an id names a slot, not a stadium.
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderItem viewHolder = new ViewHolderItem();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.row_stadium, null);

            viewHolder.stdname = convertView.findViewById(R.id.std_name);
            viewHolder.stdcity = convertView.findViewById(R.id.city);

            // The recycled-row branch casts this tag back, so every row must first come through
            // this branch.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();

        }

        viewHolder.strstdname = fragment.stdList.get(position).stdname;
        viewHolder.strstdcity = fragment.stdList.get(position).stdcity;


        viewHolder.stdname.setText(viewHolder.strstdname);
        viewHolder.stdcity.setText(viewHolder.strstdcity);



        // The image view is fetched on each bind rather than cached. Picasso cancels any earlier
        // load into the same view, so a reused row does not keep an older stadium's picture.
        ImageView stadiumimg = convertView.findViewById(R.id.stadium_img);
        Picasso.with(fragment.getActivity()).load(fragment.stdList.get(position).getStdimg()).into(stadiumimg);


        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    static class ViewHolderItem {
        String strstdcity;
        String strstdname;
        TextView stdcity;
        TextView stdname;

    }
}
