/*
 * Provides one CacheManager_ per process, bound to the application context, and runs both the
 * six-argument execute and executeAsync as tasks on the AndroidAnnotations BackgroundExecutor.
 * Because execute in the parent class calls executeAsync through this override, the network fetch
 * is queued as a separate background task rather than running inline in the cache-reading task.
 */
package fr.zenberel.arc_en_ciel.utils.cache;

import android.content.Context;

import java.util.Date;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CacheManager_
    extends CacheManager
{

    private static CacheManager_ instance_;
    private Context context_;

    private CacheManager_(Context context) {
        context_ = context;
    }

    public static CacheManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier swap keeps singleton construction away from whatever view-change
            // notifier is currently installed.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CacheManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // This fills the inherited root-context field that getDb uses to find the files directory.
        context = context_;
    }

    @Override
    public<T extends CacheableEvent> void executeAsync(final String key, final CacheStrategy strategy, final AsyncExecutor<T> asyncExecutor, final CacheCallback<T> callback, final boolean foundFromCache) {
        // A task with an empty id, no delay and an empty serial runs as soon as the executor can
        // take it, with no ordering against other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CacheManager_.super.executeAsync(key, strategy, asyncExecutor, callback, foundFromCache);
                } catch (Throwable e) {
                    // Any throwable raised inside the task, including one from a callback, is
                    // handed to the process's default uncaught-exception handler.
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler() ;
                    handler.uncaughtException(Thread.currentThread(), e) ;
                }
            }

        }
        );
    }

    @Override
    public<T extends CacheableEvent> void execute(final String key, final CacheStrategy strategy, final Class<T> clazz, final AsyncExecutor<T> asyncExecutor, final CacheCallback<T> callback, final Date date) {
        // The three shorter execute forms in the parent class end up here, so cache reads always
        // happen off the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CacheManager_.super.execute(key, strategy, clazz, asyncExecutor, callback, date);
                } catch (Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler() ;
                    handler.uncaughtException(Thread.currentThread(), e) ;
                }
            }

        }
        );
    }
    


}
