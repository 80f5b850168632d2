/*
 * Lets callers watch the creation, start, resume, pause, stop, state-save and destruction of every
 * activity in the app through one LifecycleListener, whose methods are all empty so a subclass
 * overrides only the events it needs. register wraps the listener in an
 * Application.ActivityLifecycleCallbacks that forwards each event to the listener method of the
 * same name, registers that wrapper with the Application and remembers it in LifecycleRegistrar.
 * unregister removes every wrapper at once. On platforms before Ice Cream Sandwich no registrar
 * exists, so register returns false and unregister does nothing.
 */
package app.wordsearch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifecycleHelper {
    private final Application application;
    private LifecycleRegistrar callbackRegistrar;

    public ActivityLifecycleHelper(Context context) {
        application = (Application) context.getApplicationContext();
        // Application.registerActivityLifecycleCallbacks exists only from API 14 on, so on older
        // platforms the registrar stays null and both public methods check for that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            callbackRegistrar = new LifecycleRegistrar(application);
        }
    }

    /**
     * Returns true only when a wrapper was actually registered. Each call makes a new wrapper, so
     * registering the same listener twice delivers each event to it twice until unregister is
     * called.
     */
    public boolean register(LifecycleListener listener) {
        return callbackRegistrar != null && callbackRegistrar.registerCallbacks(listener);
    }


    public void unregister() {
        if (callbackRegistrar != null) {
            // unregisterAll also empties the registrar's set, so the wrappers and their listeners
            // are not kept.
            callbackRegistrar.unregisterAll();
        }
    }

    static class LifecycleRegistrar {

        private final Application application;
        /**
         * Every wrapper registered so far, kept so unregisterAll can hand each one back to the
         * Application. The wrappers are distinct anonymous objects, so the set never merges two
         * registrations.
         */
        private final Set<Application.ActivityLifecycleCallbacks> callbacks;

        LifecycleRegistrar(Application application) {
            callbacks = new HashSet<>();
            this.application = application;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void unregisterAll() {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                application.unregisterActivityLifecycleCallbacks(callback);
            }
            callbacks.clear();
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean registerCallbacks(final LifecycleListener listener) {

            // With no Application there is nothing to register with, so the call reports failure
            // instead of registering.
            if (application == null) {
                return false;
            }

            // Each of the seven platform callbacks passes its arguments unchanged to the listener
            // method of the same name.
            Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    listener.onActivityCreated(activity, bundle);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    listener.onActivityStarted(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    listener.onActivityResumed(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    listener.onActivityPaused(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    listener.onActivityStopped(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    listener.onActivitySaveInstanceState(activity, bundle);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    listener.onActivityDestroyed(activity);
                }
            };

            // The wrapper is recorded only after the platform accepted it, so the set holds only
            // registered wrappers.
            application.registerActivityLifecycleCallbacks(callback);
            callbacks.add(callback);
            return true;
        }
    }

    /**
     * Abstract with empty bodies, so it cannot be created directly and subclasses override only
     * the events they care about.
     */
    public static abstract class LifecycleListener {

        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

}
