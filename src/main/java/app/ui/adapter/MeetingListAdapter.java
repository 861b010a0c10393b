/*
 * Lists meetings in a RecyclerView using row_meeting_list rows. Each row is wrapped in a
 * MeetingViewHolder built with the adapter's context, and onBindViewHolder hands the holder the
 * item at its position.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.viewholders.MeetingViewHolder;

import java.util.List;

import pk.valletia.gov.econnect.R;

public class MeetingListAdapter extends RecyclerView.Adapter
{
    public Context context;
    public List<Object> items;

    public MeetingListAdapter(List<Object> items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_meeting_list, parent, false);
        return new MeetingViewHolder(context, rowView);
    }

    /**
     * The cast holds because onCreateViewHolder is the only source of holders here and it returns
     * a MeetingViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((MeetingViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount()
    {
        // A null items list means zero rows.
        return items == null ? 0 : items.size();
    }
}
