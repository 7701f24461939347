package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.AsyncSubject;

/**
 * Stand-in part of RxPermissions (not served by any registry): a headless fragment that asks
 * through the activity's own permission request and hands each answer to the subject waiting for
 * that permission.
 */
public class RxPermissionsFragment extends Fragment {
    static final String TAG = "RxPermissionsFragment";
    private static final int REQUEST_CODE = 42;

    private final Map<String, AsyncSubject<Permission>> mPending = new HashMap<>();

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    AsyncSubject<Permission> subjectFor(String permission) {
        AsyncSubject<Permission> subject = mPending.get(permission);
        if (subject == null) {
            subject = AsyncSubject.create();
            mPending.put(permission, subject);
        }
        return subject;
    }

    void request(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            AsyncSubject<Permission> subject = mPending.remove(permissions[i]);
            if (subject != null) {
                boolean granted = i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                // This stub passes on only the name and whether it was granted; RxPermissions'
                // fragment also records whether a rationale should be shown for it.
                subject.onNext(new Permission(permissions[i], granted));
                subject.onComplete();
            }
        }
    }
}
