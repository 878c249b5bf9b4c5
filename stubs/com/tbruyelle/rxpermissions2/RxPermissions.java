// Stand-in for RxPermissions (the library is not served): the permission checks over the
// activity's permission state, and requests through the activity's result registry.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        return activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName());
    }

    /** One result a permission: a granted one at once, the others once the system answers the request. */
    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) results.add(Observable.just(new Permission(permission, true, false)));
            else ask.add(permission);
        }
        // This stub launches the request as soon as requestEach is called, while RxPermissions
        // asks only once the Observable is subscribed and reports permissions revoked by policy as
        // denied without asking.
        if (!ask.isEmpty()) {
            ReplaySubject<Permission> answers = ReplaySubject.create();
            activity.getActivityResultRegistry().register("RxPermissions" + System.nanoTime(),
                    new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                        for (String permission : ask) {
                            answers.onNext(new Permission(permission, Boolean.TRUE.equals(granted.get(permission)),
                                    activity.shouldShowRequestPermissionRationale(permission)));
                        }
                        answers.onComplete();
                    }).launch(ask.toArray(new String[0]));
            results.add(answers);
        }
        return Observable.concat(results);
    }
}
