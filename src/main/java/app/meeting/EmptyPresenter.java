/*
 * Presenter with no fields or behavior; the constructor accepts a context and discards it.
 */
package app.meeting;

import android.content.Context;

public class EmptyPresenter implements Presenter
{

    public EmptyPresenter(Context context)
    {
    }

}
