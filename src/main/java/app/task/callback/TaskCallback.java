/*
 * Declares the three hooks that CallbackTask calls in order: start, background work, completion.
 */
package app.task.callback;

public interface TaskCallback
{
    void onStart();

    void runInBackground();

    void onComplete();
}
