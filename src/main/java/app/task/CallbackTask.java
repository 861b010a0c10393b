/*
 * Runs a TaskCallback through an AsyncTask. onStart and onComplete run on the UI thread before and
 * after the work, and runInBackground runs on the worker thread; each step is skipped when
 * callback is null.
 */
package app.task;

import android.os.AsyncTask;

import app.task.callback.TaskCallback;

public class CallbackTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Read afresh at each stage, so replacing it mid-run changes which object the later stages
     * call.
     */
    public TaskCallback callback;

    public CallbackTask( TaskCallback callback )
    {
        this.callback = callback;
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();

        if( callback != null )
        {
            callback.onStart();
        }
    }

    @Override
    public Void doInBackground( Void... params )
    {
        if( callback != null )
        {
            callback.runInBackground();
        }

        return null;
    }

    @Override
    public void onPostExecute( Void result )
    {
        super.onPostExecute( result );

        if( callback != null )
        {
            callback.onComplete();
        }
    }
}
