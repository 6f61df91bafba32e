/*
 * Loads the native library, builds one CmX manager and hands it with the activity to native code
 * through i. Later pause, resume, terminate, show and canShow calls go to native methods.
 * Completions reach the manager's listener, which forwards them after a short delay to whatever
 * callbacks holds at that moment.
 */
package com.quanorix;

public class Quanorix {

     /**
      * These type codes reach native s and c unchanged. Apart from DEFAULT, each is a distinct
      * power of two.
      */
     public static final int DEFAULT = 0;
    public static final int INTERSTITIAL = 1;
    public static final int REWARDED_INTERSTITIAL = 2;
    public static final int REWARDED = 4;
    public static final int CROSSPROMO = 8;
    public static final int CONSENT_MANAGEMENT = 32;

    /**
     * Set after a successful library load, or up front by iniX. While it is false, each init()
     * call tries the load again.
     */
    public static boolean initialized;
    public static com.quanorix.mx.CmX manager;

    public static java.lang.reflect.Method unityMethod;

    public static native void i(android.app.Activity activity, QuanorixCallbacks callback, com.quanorix.mx.CmX manager);

    public static native void p();

    public static native void r();

    public static native int s(int type);

    public static native int c(int type);

    public static native void t();

    /**
     * The manager's listener reads this at each completion rather than keeping its own copy, so a
     * later init call redirects completions.
     */
    public static QuanorixCallbacks callbacks;

    /**
     * Marking initialized first makes the init() step inside skip both loadLibrary and the Unity
     * bridge. The manager is then built with no callbacks.
     */
    public static void iniX(android.app.Activity activity) {
        initialized = true;
        init(activity, null);
    }

    /**
     * Posts the two-argument init to the UI thread with no callbacks, so this returns before any
     * setup has run.
     */
    public static void init(android.app.Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Quanorix.init(activity, null);
            }
        });
    }

    public static void init(android.app.Activity activity, QuanorixCallbacks callback) {
        // The manager is built only once. Later calls just replace callbacks. init() may re-enter
        // this method through initUnity before i runs; that call builds the manager with Unity's
        // listener as the callbacks, and this one leaves both as they are.
        if (manager == null) {
            init();
            if (manager != null)
                return;
            // The assignment in the argument list stores the new CmX in manager before i is
            // called.
            i(activity, callback, manager = new com.quanorix.mx.CmX(activity, new QuanorixListener() {
                @Override
                public void onAdComplete(final boolean success, final QuanorixCallbackData data) {
                    if (callbacks != null) {
                        // new Handler() binds to the looper of the thread that delivers the
                        // completion, so that thread needs one. callbacks is checked again when
                        // the 18 ms delay ends, because it may have been cleared in the meantime.
                        new android.os.Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (callbacks != null)
                                    callbacks.onAdComplete(success, data);
                            }
                        }, 18);
                    }
                }
            }));
        }

        // This is assigned on every call that gets here, even when callback is null. A null stops
        // completions from being forwarded.
        callbacks = callback;
    }

    public static void init() {
        try {
            if (!initialized) {
                // If this throws, initialized stays false and initUnity is skipped, so the next
                // call tries again.
                System.loadLibrary("quanorix");
                initialized = true;
                initUnity();
            }
        } catch (Throwable e) {
            com.quanorix.mx.CmX.logError(e, "init");
        }
    }

      /**
       * Any failure in this reflection is swallowed, which leaves the Unity bridge off. Results go
       * to the object "Quanorix": adComplete with estrev as text, or adFailed with an empty string.
       */
      public static void initUnity() {
        try {
            Class player = Class.forName("com.unity3d.player.UnityPlayer");
            java.lang.reflect.Field f = player.getField("currentActivity");
            if (f != null) {
                android.app.Activity activity = (android.app.Activity) f.get(player);
                if (activity != null) {
                    unityMethod = player.getMethod("UnitySendMessage", String.class, String.class, String.class);
                    init(activity, new QuanorixListener() {
                        @Override
                        public void onAdComplete(boolean completed, QuanorixCallbackData data) {
                            try {
                                if (unityMethod != null) {
                                    if (completed)
                                        unityMethod.invoke(null, "Quanorix", "adComplete", data.estrev + "");
                                    else
                                        unityMethod.invoke(null, "Quanorix", "adFailed", "");
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    });
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static void resume() {
        if (manager != null) {
            r();
        }
    }

    public static void pause() {
        if (manager != null) {
            p();
        }
    }

    /**
     * Clearing manager lets a later init build a fresh CmX and call i again. initialized stays
     * true, so the library is not reloaded and initUnity does not run again.
     */
    public static void terminate() {
        if (manager != null) {
            t();
            manager = null;
        }
    }

    /**
     * Returns native s's code for type as is. The helpers below only fix the type to INTERSTITIAL
     * or REWARDED_INTERSTITIAL.
     */
    public static int show(int type) {
       return s(type);
    }

    public static int canShow(int type) {
        return c(type);
    }

    public static int showInterstitial() {
        return s(INTERSTITIAL);
    }

    public static int showRewardedInterstitial() {
        return s(REWARDED_INTERSTITIAL);
    }

    public static int canShowInterstitial() {
        return c(INTERSTITIAL);
    }

    public static int canShowRewardedInterstitial() {
        return c(REWARDED_INTERSTITIAL);
    }

}
