package app.meeting;

import android.content.Context;

/**
 * Holds no state. setListener discards its argument.
 */
public class PlaceholderPresenter implements Presenter {

    public PlaceholderPresenter(Context c) {

        new a.b.f_2(0);
    }

    public void setListener(PlaceholderListener l) {

    }

    public interface PlaceholderListener {

    }
}
