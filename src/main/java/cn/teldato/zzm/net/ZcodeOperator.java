/*
 * Lazily creates one shared pool of six fixed threads on first use under a class lock. runOnThread
 * queues each runnable on that pool.
 */
package cn.teldato.zzm.net;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ZcodeOperator {
    private static ExecutorService instance;
    public static Executor getExecutor(){
        if (instance==null){
            synchronized (ZcodeOperator.class){
                if (instance==null){
                    instance=Executors.newFixedThreadPool(6);
                }
            }
        }
        return instance;
    }

    public static void runOnThread(Runnable r){
        getExecutor().execute(r);
    }
}
