/*
 * Base list-row holder whose constructor calls bindViews and then bindData. A subclass must
 * override both, because the base versions throw.
 */
package app.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public BaseViewHolder(Context context, View itemView)
    {
        super(itemView);
        // This runs before the subclass's field initializers and constructor body. Subclass view
        // fields must therefore have no initializer, or they would reset what bindViews set.
        this.bindViews(itemView);
        this.bindData();
    }

    // Subclasses override this to look up their views
    public void bindViews(View itemView)
    {
        throw null;
    }

    // Subclasses override this
    public void bindData()
    {
        throw null;
    }

    public void onClick(View view)
    {
    }
}
