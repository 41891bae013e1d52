// Stand-in for AndroidX Fragment over android.app.Fragment. Platform callbacks call the obfuscated methods the app
// overrides: G/H onAttach, J onCreateView, S onResume, R onPause, T onSaveInstanceState, L onDestroyView, K onDestroy,
// Q onOptionsItemSelected. Fields: B arguments, O host, G added, U hidden, W retainInstance, X hasOptionsMenu, Z mCalled.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwner;

import g.l_2;

import java.util.ArrayList;

public class Fragment extends android.app.Fragment implements LifecycleOwner {
    public Bundle B;
    public FragmentHostCallback O;
    public boolean G, U, W, X, Z;
    private final ArrayList<ActivityResultLauncher> launchers = new ArrayList<>();
    private FragmentManager childFragments;

    /** setArguments */
    public void e0(Bundle args) {
        B = args;
        setArguments(args);
    }

    public ActivityResultLauncher registerForActivityResult(z_2 contract, ActivityResultCallback callback) {
        // Registration is accepted at any time; AndroidX throws IllegalStateException when a
        // fragment registers after it has been created.
        ActivityResultLauncher launcher = new ActivityResultLauncher(this, ActivityResultLauncher.FIRST_CODE + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    public l_2 w() {
        return (l_2) getActivity();
    }

    public FragmentManager x() {
        if (childFragments == null) childFragments = new FragmentManager(getChildFragmentManager());
        return childFragments;
    }

    public Context y() {
        return getActivity();
    }

    public Context b0() {
        return getActivity();
    }

    public Resources B() {
        return getResources();
    }

    public String C(int resId) {
        return getString(resId);
    }

    public void G(Activity activity) {
        Z = true;
    }

    public void H(l_2 activity) {
        Z = true;
    }

    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void K() {
        Z = true;
    }

    public void L() {
        Z = true;
    }

    public boolean Q(MenuItem item) {
        return false;
    }

    public void R() {
        Z = true;
    }

    public void S() {
        Z = true;
    }

    public void T(Bundle outState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // the platform's own onAttach(Activity) marks the call as made even when an override skips super
        super.onAttach(getActivity());
        if (getArguments() != null) B = getArguments();
        Activity activity = getActivity();
        O = activity == null ? null : new FragmentHostCallback(activity);
        G = true;
        if (activity instanceof l_2) H((l_2) activity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        G(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = J(inflater, container, savedInstanceState);
        if (X) setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        S();
        if (X) setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        R();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        T(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        K();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        O = null;
        G = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        U = hidden;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return Q(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!ActivityResultLauncher.dispatchResult(launchers, requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!ActivityResultLauncher.dispatchPermissions(launchers, requestCode, grantResults)) super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
