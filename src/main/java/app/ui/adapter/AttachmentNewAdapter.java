/*
 * Displays attachment items in a RecyclerView using row_attachment_new rows. Each row is wrapped
 * in an AttachmentViewHolder built with the adapter's context, and onBindViewHolder passes it the
 * item at its position.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.viewholders.AttachmentViewHolder;

import java.util.List;

import pk.valletia.gov.econnect.R;

public class AttachmentNewAdapter extends RecyclerView.Adapter
{
    public List<Object> items;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the last row inflated.
     */
    public View rowView;
    public Context context;

    public AttachmentNewAdapter( List<Object> items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attachment_new, parent, false);
        return new AttachmentViewHolder(context, rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ( (AttachmentViewHolder) holder ).bind( items.get(position) );
    }

    @Override
    public int getItemCount()
    {
        // A null list gives zero rows, so onBindViewHolder is never reached.
        return items == null ? 0 : items.size();
    }
}
