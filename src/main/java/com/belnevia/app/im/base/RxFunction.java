/*
 * Rx transformers, meant for compose, that tie a stream to UI widgets. One shows a wait dialog on
 * subscribe and cancels it when the stream ends. One finishes a refresh layout when the stream
 * completes or fails. Others switch a state view or state layout to a state code on subscribe,
 * completion and error.
 */
package com.belnevia.app.im.base;

import android.app.Activity;
import android.app.Dialog;

import com.belnevia.app.im.base.state.StateView;
import com.belnevia.app.im.module.Dialogs;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.ObservableTransformer;

public class RxFunction {

    public static <T> ObservableTransformer<T, T> showWaitDlg(Activity activity, boolean cancelable) {
        // Uses a fixed loading text.
        return showWaitDlg(activity, "正在加载...", cancelable);
    }


    /**
     * 显示加载dlg
     */
    public static <T> ObservableTransformer<T, T> showWaitDlg(Activity activity, String txt, boolean cancelable) {
        return obs -> {
            // The dialog is built when the transformer is applied, but it is only shown when the
            // stream is subscribed.
            Dialog dialog = Dialogs.progressDlg(activity, txt, cancelable);
            return obs.doOnSubscribe(disposable ->

                    {
                        // Dismissing the dialog, which the user can do when cancelable is true,
                        // disposes the subscription and so stops the upstream work.
                        dialog.setOnDismissListener(di -> {
                            disposable.dispose();
                        });
                        dialog.show();
                    }
            ).doFinally(dialog::cancel);
        };
    }

    /**
     * 显示加载dlg
     */
    public static <T> ObservableTransformer<T, T> showWaitDlg(Activity activity) {
        // The dialog is cancelable by default.
        return showWaitDlg(activity, true);
    }


    public static <T> ObservableTransformer<T, T> bindPtr(RefreshLayout refreshLayout) {
        return obs ->
                obs
                        .doOnComplete(() -> {
                            // Only termination finishes the refresh. Disposal fires neither
                            // callback, so a disposed stream leaves the layout refreshing.
                            refreshLayout.finishRefresh(true);
                        })
                        .doOnError(throwable -> {
                            refreshLayout.finishRefresh(false);
                        });
    }

    public static <T> ObservableTransformer<T, T> bindStateView(StateView stateView) {
        return obs ->
                obs
                        .doOnComplete(() -> {
                            // Subscribing shows state 1, completion -1 and error 2. doOnSubscribe
                            // is chained last but fires first, at subscription.
                            stateView.showState(-1);
                        })
                        .doOnError(throwable -> {
                            stateView.showState(2);
                        })
                        .doOnSubscribe(disposable -> {
                            stateView.showState(1);
                        });
    }

    public static <T> ObservableTransformer<T, T> emptyTransformer() {
        return obs -> obs;
    }

    /**
     * The same state sequence as bindStateView, applied to a StateLayout.
     */
    public static <T> ObservableTransformer<T, T> bindStateLayout(StateLayout stateLayout) {
        return obs ->
                obs
                        .doOnComplete(() -> {
                            stateLayout.showState(-1);
                        })
                        .doOnError(throwable -> {
                            stateLayout.showState(2);
                        })
                        .doOnSubscribe(disposable -> {
                            stateLayout.showState(1);
                        });
    }
}
