/*
 * Builds its list of proxy objects once, in the constructor, from the activity's meta-data. Each
 * public lifecycle method then calls the like-named public method on every object, in list order.
 * Matching uses getMethod with exact parameter types, so to be reached a proxy must declare, for
 * example, onActivityResult(int, int, Intent) with primitive ints. An exception thrown by one
 * proxy is logged and the loop goes on to the next, so one failing proxy does not stop the others.
 */
package com.jalnovel.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.jalnovel.SDKParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the activity's lifecycle on to the proxy objects that the meta-data JalnoVel_ActivityProxy
 * names (comma-separated classes with an Activity constructor); one that cannot be created is passed
 * over. Each is called by reflection on its method of the same name and parameters; a class without
 * that method is passed over.
 */
public class ActivityProxyObjectHelper {

    private final List<Object> proxyObjects = new ArrayList<>();

    public ActivityProxyObjectHelper(Activity activity) {
        // Without this meta-data key the list stays empty, and every call then does nothing.
        String names = new SDKParams(activity).getString("JalnoVel_ActivityProxy");
        if (names != null) {
            // Each name is trimmed, so "a.B, c.D" yields a.B and c.D. An empty entry, such as one
            // left by a trailing comma, fails in Class.forName and is logged.
            for (String name : names.split(",")) {
                try {
                    // Proxies are added in the order they are listed, which is also the order they
                    // are called in.
                    proxyObjects.add(Class.forName(name.trim()).getConstructor(Activity.class).newInstance(activity));
                } catch (Exception e) {
                    Log.e("JalnoVel", "proxy " + name.trim() + " not created: " + e);
                }
            }
        }
    }

    private void invoke(String methodName, Class<?>[] parameterTypes, Object... args) {
        for (Object proxy : proxyObjects) {
            try {
                // getMethod finds public methods only, inherited ones included. Primitive
                // arguments are boxed by varargs and unboxed again by invoke.
                proxy.getClass().getMethod(methodName, parameterTypes).invoke(proxy, args);
            } catch (NoSuchMethodException e) {
                // this proxy object does not take this call
            } catch (Exception e) {
                // Catches any other failure of the call, including an InvocationTargetException
                // wrapping what the proxy threw, and moves on to the next proxy.
                Log.e("JalnoVel", "proxy " + proxy.getClass().getName() + "." + methodName + " failed: " + e);
            }
        }
    }

    public void invokeZeroParameterMethod(String methodName) {
        // The name must match exactly; for example, "onResume" reaches a proxy's public onResume()
        // that takes no parameters.
        invoke(methodName, new Class<?>[0]);
    }

    public void onCreate(Bundle savedInstanceState) {
        invoke("onCreate", new Class<?>[]{Bundle.class}, savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        invoke("onActivityResult", new Class<?>[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        invoke("onNewIntent", new Class<?>[]{Intent.class}, intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        invoke("onSaveInstanceState", new Class<?>[]{Bundle.class}, outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        invoke("onRestoreInstanceState", new Class<?>[]{Bundle.class}, savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        invoke("onConfigurationChanged", new Class<?>[]{Configuration.class}, newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // boolean.class matches only a primitive boolean parameter, not Boolean.
        invoke("onWindowFocusChanged", new Class<?>[]{boolean.class}, hasFocus);
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        invoke("onKeyDown", new Class<?>[]{int.class, KeyEvent.class}, keyCode, event);
    }

    public void onKeyUp(int keyCode, KeyEvent event) {
        invoke("onKeyUp", new Class<?>[]{int.class, KeyEvent.class}, keyCode, event);
    }

    public void onTrimMemory(int level) {
        invoke("onTrimMemory", new Class<?>[]{int.class}, level);
    }
}
