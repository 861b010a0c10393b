/*
 * Lists meeting participants by inflating a row_participants row per item. Each row is bound
 * through an AssigneeViewHolder created with the adapter's context rather than the parent's.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.viewholders.AssigneeViewHolder;

import java.util.List;

import pk.valletia.gov.econnect.R;

public class ParticipantAdapter extends RecyclerView.Adapter
{
    public List<Object> items;
    public Context context;

    public ParticipantAdapter(List<Object> items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
    {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_participants, parent, false);
        return new AssigneeViewHolder(context, rowView);
    }

    /**
     * Every holder here comes from onCreateViewHolder, so the AssigneeViewHolder cast cannot fail.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        ( ( AssigneeViewHolder ) holder ).bind( items.get(position) );
    }

    @Override
    public int getItemCount()
    {
        // An absent list gives a count of zero, so nothing is bound.
        return items == null ? 0 : items.size();
    }
}
