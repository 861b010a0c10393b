/*
 * Does nothing: the constructor ignores its context and setListener ignores its listener.
 */
package app.meeting;

import android.content.Context;

public class NoOpPresenter implements Presenter {

    public NoOpPresenter(Context c) {

    }

    public void setListener(NoOpListener l) {

    }

    public interface NoOpListener {

    }
}
