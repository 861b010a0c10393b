/*
 * Has no behaviour: the constructor drops the context and setListener ignores the listener it is
 * given.
 */
package app.meeting;

import android.content.Context;

public class PlaceholderPresenter implements Presenter {

    public PlaceholderPresenter(Context c) {

    }

    public void setListener(PlaceholderListener l) {

    }

    public interface PlaceholderListener {

    }
}
