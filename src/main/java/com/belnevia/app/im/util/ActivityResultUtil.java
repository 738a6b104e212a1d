/*
 * The tagged ResultFragment stores each callback under its request code and starts the activity
 * itself; its onActivityResult looks up, removes and calls the matching callback. One fragment and
 * map serve all calls on an activity.
 */
package com.belnevia.app.im.util;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * startActivityForResult with the result delivered to a callback instead of the activity. A
 * headless fragment, added once per activity, starts the activity and relays the result.
 */
public class ActivityResultUtil {
    private static final String TAG = "ActivityResultUtil";

    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    /**
     * requestCode must fit in 16 bits. Throws ActivityNotFoundException if nothing handles the
     * intent.
     */
    public static void startActivityForResult(FragmentActivity activity, Intent intent, int requestCode, Callback callback) {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment before start runs, since a detached fragment cannot
            // start an activity; the state-loss variant lets this work after the activity has
            // saved its state.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.start(intent, requestCode, callback);
    }

    public static class ResultFragment extends Fragment {
        /**
         * Keyed by request code; starting again with a code still pending replaces the earlier
         * callback.
         */
        private final SparseArray<Callback> mCallbacks = new SparseArray<>();

        void start(Intent intent, int requestCode, Callback callback) {
            mCallbacks.put(requestCode, callback);
            try {
                startActivityForResult(intent, requestCode);
            } catch (RuntimeException e) {
                // The entry is dropped before rethrowing so a failed start leaves no callback
                // behind.
                mCallbacks.remove(requestCode);
                throw e;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = mCallbacks.get(requestCode);
            // Removing it means each callback runs at most once, and a result with an unknown code
            // is ignored.
            mCallbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
