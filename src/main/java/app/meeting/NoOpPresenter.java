package app.meeting;

import android.content.Context;

/**
 * Holds no state. setListener discards its argument.
 */
public class NoOpPresenter implements Presenter {

    public NoOpPresenter(Context c) {

        new a.b.f_2(0);
    }

    public void setListener(NoOpListener l) {

    }

    public interface NoOpListener {

    }
}
