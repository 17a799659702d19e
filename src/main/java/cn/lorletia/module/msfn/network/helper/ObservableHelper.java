package cn.lorletia.module.msfn.network.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its result on the main thread.
 */
public class ObservableHelper {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A scheduler that posts its work to the main looper.
     */
    private static final Scheduler mainThread = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    });

    /**
     * The element type is taken from where the result goes, since some services declare their
     * call with the raw envelope and return it typed.
     */
    public static <T> Observable<T> subscribeOn(Observable<?> observable) {
        return (Observable<T>) observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(mainThread);
    }
}
