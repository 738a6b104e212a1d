/*
 * Attaches a view-less LocalFragment to a host Activity or Fragment so the TakePhoto library can
 * receive activity results and permission callbacks through it. Each constructor first looks for
 * an existing fragment under its class-name tag and creates one only if none is found, so helpers
 * on the same host share one fragment. It then replaces that fragment's result listener. Callers
 * get the TakePhoto instance from getTakePhoto, and LocalFragment feeds results back into it and
 * forwards the outcomes to the listener.
 */
package com.belnevia.app.im.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class TakePhotoHelper {
    private LocalFragment mLocalFragment;

    public TakePhotoHelper(Fragment fragment,TakePhoto.TakeResultListener listener) {
        // Without an attached activity nothing is added, and mLocalFragment stays null.
        if (fragment.getActivity() == null) {
            return;
        }
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        mLocalFragment = (LocalFragment) fragmentManager.findFragmentByTag(LocalFragment.class.getSimpleName());
        if (mLocalFragment == null) {
            mLocalFragment = new LocalFragment();
        }
        mLocalFragment.setTakeResultListener(listener);
        if (!mLocalFragment.isAdded()) {
            // The add is committed at once so the fragment is attached before getTakePhoto is
            // used; allowing state loss lets this run even after the host has saved its state.
            fragmentManager.beginTransaction()
                    .add(mLocalFragment, LocalFragment.class.getSimpleName())
                    .commitNowAllowingStateLoss();
        }
    }

    public TakePhotoHelper(Activity activity,TakePhoto.TakeResultListener listener) {
        // Only a FragmentActivity has a support fragment manager; for any other activity
        // mLocalFragment stays null.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        mLocalFragment = (LocalFragment) fragmentManager.findFragmentByTag(LocalFragment.class.getSimpleName());
        if (mLocalFragment == null) {
            mLocalFragment = new LocalFragment();
        }
        mLocalFragment.setTakeResultListener(listener);
        if (!mLocalFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(mLocalFragment, LocalFragment.class.getSimpleName())
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * Valid only after a constructor whose host check passed, since mLocalFragment is null
     * otherwise.
     */
    public TakePhoto getTakePhoto() {
        return mLocalFragment.getTakePhoto();
    }

    public static class LocalFragment extends Fragment implements TakePhoto.TakeResultListener, InvokeListener {
        private TakePhoto mTakePhoto;

        private InvokeParam invokeParam;

        private TakePhoto.TakeResultListener mTakeResultListener;

        public void setTakeResultListener(TakePhoto.TakeResultListener mTakeResultListener) {
            this.mTakeResultListener = mTakeResultListener;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getTakePhoto().onActivityResult(requestCode, resultCode, data);

        }

        @Override
        public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
            PermissionManager.TPermissionType type = PermissionManager
                    .checkPermission(TContextWrap.of(this), invokeParam.getMethod());
            if (PermissionManager.TPermissionType.WAIT.equals(type)) {
                this.invokeParam = invokeParam;
            }
            return type;
        }

        /**
         * Creates the TakePhotoImpl only once, wrapped in a proxy that checks permissions through
         * invoke; the options that enable image correction are set again on every call.
         */
        public TakePhoto getTakePhoto() {
            if (mTakePhoto == null) {

                mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            }
            mTakePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setCorrectImage(true).create());
            return mTakePhoto;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                               int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(
                    requestCode, permissions, grantResults);
            // Passes the parsed permission outcome, together with the call saved by invoke, back
            // to PermissionManager.
            PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
        }


        @Override
        public void takeSuccess(TResult result) {
            // Results are forwarded only when a listener is set and the result is non-null;
            // takeCancel below checks only the listener.
            if (mTakeResultListener != null && result != null) {
                mTakeResultListener.takeSuccess(result);
            }
        }

        @Override
        public void takeFail(TResult result, String msg) {
            if (mTakeResultListener != null && result != null) {
                mTakeResultListener.takeFail(result, msg);
            }
        }

        @Override
        public void takeCancel() {
            if (mTakeResultListener != null) {
                mTakeResultListener.takeCancel();
            }
        }
    }

}
