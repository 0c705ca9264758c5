// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1 flavour), written from the
// callers in module_thermal_printer: request(...) emits once whether all the permissions are
// granted to the app (no prompt is shown).
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class RxPermissions {
    public interface Action1<T> {
        void call(T t);
    }

    public static class Request {
        private final boolean granted;

        Request(boolean granted) {
            this.granted = granted;
        }

        public void subscribe(Action1<Boolean> onNext) {
            onNext.call(granted);
        }
    }

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Request request(String... permissions) {
        boolean all = true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) all = false;
        }
        return new Request(all);
    }
}
