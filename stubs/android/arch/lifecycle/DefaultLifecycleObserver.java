package android.arch.lifecycle;

import android.support.annotation.NonNull;

/**
 * Stand-in for DefaultLifecycleObserver of android.arch.lifecycle:common-java8 1.1.1, which the
 * build does not take: an observer with an empty default for each lifecycle event, so that a class
 * overrides only the events it needs. It extends the package's FullLifecycleObserver, which
 * LifecycleRegistry calls directly.
 */
@SuppressWarnings("unused")
public interface DefaultLifecycleObserver extends FullLifecycleObserver {

    @Override
    default void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onDestroy(@NonNull LifecycleOwner owner) {
    }
}
