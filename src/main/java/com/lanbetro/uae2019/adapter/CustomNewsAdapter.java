/*
 * Turns each NewsRow of the owning NewsFragment into a row with its title, date and picture,
 * reading newsList on every call so the list shows what the fragment currently holds. It keeps no
 * Context of its own: inflation and Picasso both go through fragment.getActivity(), so rows can
 * only be built while the fragment is attached to an activity.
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
import com.lanbetro.uae2019.fragment.NewsFragment;
import com.lanbetro.uae2019.model.NewsRow;
import com.squareup.picasso.Picasso;

/**
 * Feeds the news list from the owning fragment's newsList, read live on every call.
 */
public class CustomNewsAdapter extends BaseAdapter {
    NewsFragment fragment;

    public CustomNewsAdapter(NewsFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return fragment.newsList.size();
    }

    public Object getItem(int position) {
        return fragment.newsList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder = new ViewHolderItem();
        if (convertView == null) {
            // The inflater comes from the fragment's activity; row_news views are cached in the
            // holder tag for reuse.
            convertView = ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_news, null);
            viewHolder.newstitle = convertView.findViewById(R.id.newstitle);
            viewHolder.newsdate = convertView.findViewById(R.id.newsdate);
            viewHolder.newsimg = convertView.findViewById(R.id.newsimg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        NewsRow news = fragment.newsList.get(position);
        // These fields are read directly, because NewsRow has no getters for the title, date or
        // image.
        viewHolder.newstitle.setText(news.newsTitle);
        viewHolder.newsdate.setText(news.newsdate);
        Picasso.with(fragment.getActivity()).load(news.newsimg).into(viewHolder.newsimg);

        return convertView;
    }

    static class ViewHolderItem {
        TextView newstitle, newsdate;
        ImageView newsimg;
    }
}
