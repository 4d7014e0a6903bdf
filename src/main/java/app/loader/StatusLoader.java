/*
 * Fetches a request's status, either directly or through an AsyncTask that reports to an optional
 * callback. load starts a LoadTask: onPreExecute calls onStart, doInBackground calls fetchStatus,
 * and onPostExecute passes the status to onResult.
 */
package app.loader;

import android.os.AsyncTask;

public class StatusLoader extends BaseLoader {

    private static final String TAG = StatusLoader.class.getName();

    public static interface Callback {

        void onStart();

        void onResult(Response.Status status);
    }

    /**
     * When sendRequest returns null, this returns FAIL, so a missing response never becomes a null
     * status.
     */
    public Response.Status fetchStatus(Request request) {
        Response response = sendRequest(request, Response.class);

        if (response == null) {
            return Response.Status.FAIL;
        }
        return response.status;
    }

    public void load(Request request, Callback callback) {
        // If creating or starting the task throws, the callback gets FAIL here instead of through
        // onPostExecute.
        try {
            new LoadTask(request, callback).execute();
        } catch (Exception e) {
            Log2.error(TAG, "", e);
            if (callback != null) {
                callback.onResult(Response.Status.FAIL);
            }
        }
    }

    private class LoadTask extends AsyncTask<Integer, Void, Response.Status> {

        private Request request;
        private Callback callback;

        public LoadTask(Request request, Callback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        protected void onPostExecute(Response.Status result) {
            deliver(result);
        }

        protected void deliver(Response.Status status) {
            if (callback != null) {
                callback.onResult(status);
            }
        }

        @Override
        protected Response.Status doInBackground(Integer... params) {
            return loadStatus(params);
        }

        /**
         * The Integer params are ignored; the status fetched is always for the request passed to
         * the constructor.
         */
        protected Response.Status loadStatus(Integer... params) {
            return fetchStatus(request);
        }
    }
}
