/*
 * Presenter base. attachView stores the view, resolves its context and takes the ApiClient. After
 * that, request and requestWithError subscribe Observables into one CompositeDisposable, so
 * onDestroy or prepareRequest can cancel them together. An error goes to a toast through
 * handleError or to the caller's handler, and routeError can sort it into message, network and
 * server cases. The API fields and the context stay null until attachView runs, so requests must
 * come after it.
 */
package com.hikvision.park.common.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;

import java.io.IOException;

import app.api.ApiClient;
import app.api.ApiException;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the presenters. The view (a fragment or an activity) is attached by its MVP base in
 * onCreate; requests run through ApiClient and are disposed in onDestroy.
 *
 * @param <V> the view interface
 */
public class BasePresenter<V> implements MvpPresenter {

    /**
     * The app's API client, taken in attachView. mApi and apiClient are the same object under the
     * names some presenters use.
     */
    protected ApiClient api;
    protected ApiClient mApi;
    protected ApiClient apiClient;

    /**
     * Pushes are on: signing in registers the user's alias and tags through JPushHelper.
     */
    protected boolean isJPushDisabled = false;

    /**
     * Null before attachView and after onDestroy. Code that may run after teardown must check
     * getView() for null, as the poll in FetchingProcessPresenter does.
     */
    private V view;
    private Context context;
    /**
     * The single container for every subscription of this presenter; request, requestWithError and
     * addDisposable all add to it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ProgressDialog loadingDialog;

    /**
     * Stores the view and its context (a fragment's activity, or the activity itself).
     */
    protected void attachView(V view) {
        this.view = view;
        // A fragment's context is its host activity. Any other view is cast to Context, so a view
        // that is neither a Fragment nor a Context throws ClassCastException.
        context = view instanceof Fragment ? ((Fragment) view).getActivity() : (Context) view;
        api = ApiClient.getInstanceOf(context);
        mApi = api;
        apiClient = api;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Disposes the pending requests, so no answer reaches the view after it is gone, and detaches.
     */
    protected void onDestroy() {
        // clear disposes every pending subscription but leaves the container open, so it can still
        // take requests afterwards.
        disposables.clear();
        view = null;
    }

    /**
     * Subscribes; an error is shown by handleError.
     */
    protected <T> void request(Observable<T> observable, Consumer<T> onNext) {
        // Shorthand used by most presenters: success goes to onNext and any failure goes to a
        // toast.
        requestWithError(observable, onNext, this::handleError);
    }

    protected <T> void requestWithError(Observable<T> observable, Consumer<T> onNext,
                                        Consumer<Throwable> onError) {
        // No observeOn is added here, so onNext and onError run on whatever thread the given
        // Observable emits on.
        disposables.add(observable.subscribe(onNext, onError));
    }

    /**
     * showLoading: no loading dialog is shown yet.
     */
    protected <T> void requestWithError(Observable<T> observable, boolean showLoading,
                                        Consumer<T> onNext, Consumer<Throwable> onError) {
        requestWithError(observable, onNext, onError);
    }

    /**
     * Drops the pending requests before a new one replaces them.
     */
    protected void prepareRequest() {
        // Unlike onDestroy, this keeps the view attached. It cancels every pending request, not
        // only those of one kind.
        disposables.clear();
    }

    /**
     * For subscriptions made outside request, so that onDestroy and prepareRequest cancel them
     * too.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Shows the server's message, or a network error text for any other failure.
     */
    protected void handleError(Throwable e) {
        if (e instanceof ApiException) {
            // ApiException messages come from the server and are shown as they are; every other
            // failure gets one generic text.
            ToastUtils.showShortToast(context, e.getMessage(), false);
        } else {
            ToastUtils.showShortToast(context, R.string.server_or_network_error, false);
        }
    }

    /**
     * Routes a failed request to the view: the server's own message, no connection, or a server
     * error.
     */
    protected static void routeError(Throwable e, java.util.function.Consumer<String> message,
                                     Runnable networkError, Runnable serverError) {
        // ApiException is checked first. A SocketTimeoutException is an IOException and so counts
        // as no connection, while an IllegalStateException falls through to the server error.
        if (e instanceof ApiException) {
            message.accept(e.getMessage());
        } else if (e instanceof IOException) {
            networkError.run();
        } else {
            serverError.run();
        }
    }

    /**
     * The view's loading dialog, showing the common loading text; not cancelable.
     */
    protected Dialog getLoadingDialog() {
        // Built once and reused, so repeated calls return the same dialog. It reads the context,
        // so attachView must have run first.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage(context.getString(R.string.loading));
            loadingDialog.setCancelable(false);
        }
        return loadingDialog;
    }
}
