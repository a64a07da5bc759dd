/*
 * Runs one request through APICall on a background thread and hands the outcome to an
 * ApiCallAsyncTaskDelegate on the main thread. Callers set the dialog text, cancellability,
 * request model and delegate through the setters before starting the task, which
 * execute(AsyncTask) does with a parallel executor on newer API levels. onPreExecute may show a
 * progress dialog, doInBackground turns a missing network or any thrown exception into an error
 * model from CommonUtils, and onPostExecute forwards either the result or a cancellation. The
 * dialog's dismiss listener and onPostExecute share two flags, so a dismissal before the result
 * arrives turns delivery into onApiCancelled.
 */
package com.dordalix.networking;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.view.WindowManager;

import com.dordalix.utils.AppConstants;
import com.dordalix.utils.CommonUtils;
import com.dordalix.utils.NetworkUtils;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class ApiCallAsyncTask extends AsyncTask<Void, Void, ApiResponseModel> implements AppConstants {
    private String progrssBarTitle;
    private String progrssBarMsg;
    private boolean isProgressBarCancellable;
    private APICall javaAPICall;
    private Context context;
    private AbstractApiModel requestModel;
    private Activity activity;
    private ProgressDialog progressDialog;
    private ApiCallAsyncTaskDelegate delegate;
    /**
     * Set by the dismiss listener when the dialog closes before onPostExecute has run; it makes
     * onPostExecute report a cancellation instead of the result.
     */
    private boolean isDismmissed;
    private boolean isPostExceuted;

    /**
     * The same object fills both fields: as a Context for the network check, and as the Activity
     * that hosts the dialog and whose finishing state is checked before delivery.
     */
    public ApiCallAsyncTask(Activity activity) {
        this.context = activity;
        this.activity = activity;
        progrssBarTitle = "";
        progrssBarMsg = "Loading...";
        isProgressBarCancellable = false;
        javaAPICall = new APICall();
    }

    public ApiCallAsyncTask(Context context) {
        this.context = context;
        progrssBarTitle = "";
        progrssBarMsg = "Loading...";
        isProgressBarCancellable = false;
        javaAPICall = new APICall();

    }

    public void setProgressBarTitle(String progressBarTitle) {
        this.progrssBarTitle = progressBarTitle;
    }

    public void setProgressBarMessage(String progressBarMessage) {
        this.progrssBarMsg = progressBarMessage;
    }

    public void setProgressBarCancellable(boolean isCancellable) {
        this.isProgressBarCancellable = isCancellable;
    }

    public void setApiModel(AbstractApiModel requestModel) {
        this.requestModel = requestModel;
    }

    public void setApiCallAsyncTaskDelegate(ApiCallAsyncTaskDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A dialog is built only while the message is non-null and the task has an activity to
        // show it in, so setting the message to null, or the Context constructor, runs the call
        // without one.
        if (progrssBarMsg != null && activity != null) {
            progressDialog = new ProgressDialog(activity);
            if (progrssBarTitle != null) {
                progressDialog.setTitle(progrssBarTitle);
            }
            progressDialog.setMessage(progrssBarMsg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(isProgressBarCancellable);
            progressDialog.setOnDismissListener(new ProgressBarOnDismissListener());
            progressDialog.show();
        }
    }

    @Override
    protected ApiResponseModel doInBackground(Void... params) {
        // Gives the worker thread a priority just more favorable than the default before the
        // blocking call.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
        ApiResponseModel errorReponceModel;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            errorReponceModel = CommonUtils.getErrorReponceModel("Nework Error");
        } else {
            ApiResponseModel responceModel = new ApiResponseModel() ;
            // Each failure below becomes an error model, so a throwing call still hands
            // onPostExecute a model; IOException subclasses come before IOException so each keeps
            // its own message, and Exception and then Throwable catch the rest, Errors included.
            try {
                responceModel = javaAPICall.callApi(requestModel);
            } catch (IllegalArgumentException iae) {
                errorReponceModel = CommonUtils.getErrorReponceModel("Please enter valid app album code.");
                return errorReponceModel;
            } catch (ConnectTimeoutException cte) {
                cte.printStackTrace();
                errorReponceModel = CommonUtils.getErrorReponceModel("Unable to connect to the server.");
                return errorReponceModel;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                errorReponceModel = CommonUtils.getErrorReponceModel("Unable to connect to the server.");
                return errorReponceModel;
            } catch (UnknownHostException uhe) {
                errorReponceModel = CommonUtils.getErrorReponceModel("Unknown host Exception.");
                return errorReponceModel;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReponceModel = CommonUtils.getErrorReponceModel("Connection problem, please try after some time.");
                return errorReponceModel;
            } catch (Exception e) {
                e.printStackTrace();
                errorReponceModel = CommonUtils.getErrorReponceModel("Something went wrong. Please try again.");
                return errorReponceModel;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                errorReponceModel = CommonUtils.getErrorReponceModel("Something went wrong. Please try again.");
                return errorReponceModel;
            }

            return responceModel;
        }
        return errorReponceModel;
    }

    @Override
    protected void onPostExecute(ApiResponseModel apiResponseModel) {
        // Must be set before the dismiss below, or the dismiss listener would mark the task
        // cancelled and close the connection after the result had been delivered.
        isPostExceuted = true;
        // The dialog closed before the result arrived, so the result is dropped and only
        // onApiCancelled is called; the dialog is already gone and is not dismissed again.
        if (isDismmissed == true) {
            if (delegate != null && activity != null && !activity.isFinishing()) {
                delegate.onApiCancelled();
            } else if (delegate != null && context != null) {
                delegate.onApiCancelled();
            }
        } else {
            // The four exception types caught here are logged and swallowed so the dialog is still
            // dismissed afterwards; any other runtime exception from the delegate skips the
            // dismissal.
            try {
                if (delegate != null && activity != null && !activity.isFinishing()) {
                    delegate.apiCallResult(apiResponseModel);
                } else if (delegate != null && context != null) {
                    delegate.apiCallResult(apiResponseModel);
                }
            } catch (JsonSyntaxException jsonSyntaxException) {
                jsonSyntaxException.printStackTrace();
            } catch (IllegalArgumentException illegarArgumentException) {
                illegarArgumentException.printStackTrace();
            } catch (WindowManager.BadTokenException badTokenException) {
                badTokenException.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Dismissed only after the delegate returns, so the dialog stays up while the result
            // is handled.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after cancel(), so the dismissal here lets
        // the listener close the connection, and the delegate gets no callback on this path.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onCancelled();
    }

    private class ProgressBarOnDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Only a dismissal before onPostExecute counts as a cancellation: it records that and
            // closes the connection on the APICall that doInBackground is using.
            if (isPostExceuted == false) {
                isDismmissed = true;
                javaAPICall.closeConnection();

            }
        }
    }

    //This method used to perform a task parallel with other tasks.
    //This is required when we are having multiple asynctask running
    // at a time.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void execute(AsyncTask<Void, Void, ApiResponseModel> org) {
        // HONEYCOMB_MR1 and earlier use plain execute(); later versions use the shared thread pool
        // so that several of these tasks run at once instead of queuing one after another.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
            execute();
        } else {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
