/*
 * Base for the app's fragments. On create it caches the host activity cast to BaseActivity, that
 * activity's toolbar and the shared-preference singleton. It forwards keyboard hiding, toasts and
 * fragment transactions to the activity or to FragmentTransactionUtil. Subclasses may override the
 * four transition getters, which all return NONE here, and getFragmentTag, which defaults to the
 * simple class name.
 */
package com.hb.pinti;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hb.pinti.utils.FragmentTransactionUtil;

public class BaseFragment extends Fragment {
    public Toolbar toolbar;
    public BaseActivity appCompatActivity;
    public SharedPreference sharedPreference;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a BaseActivity. These public
        // fields stay null until onCreate has run, so callers before that see null.
        appCompatActivity = (BaseActivity) getActivity();
        toolbar = ((BaseActivity) getActivity()).toolbar;
        sharedPreference = SharedPreference.getInstance(appCompatActivity);
    }

    protected void hideKeyboard() {
        appCompatActivity.hideKeyboard();
    }

    public FragmentTransactionUtil.TransitionAnimation getTransitionAnimation() {
        return FragmentTransactionUtil.TransitionAnimation.NONE;
    }

    public FragmentTransactionUtil.TransitionAnimation getHideTransitionAnimation() {
        return FragmentTransactionUtil.TransitionAnimation.NONE;
    }

    public FragmentTransactionUtil.TransitionAnimation getShowTransitionAnimation() {
        return FragmentTransactionUtil.TransitionAnimation.NONE;
    }

    public FragmentTransactionUtil.TransitionAnimation getRemoveTransitionAnimation() {
        return FragmentTransactionUtil.TransitionAnimation.NONE;
    }

    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    protected void showToast(@StringRes int stringResId) {
        showToast(getString(stringResId));
    }

    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Both single-argument overloads pass addToBackStack as false, so the transaction is not
     * reversible with Back unless the two-argument form is used.
     */
    protected void addFragment(BaseFragment fragment) {
        addFragment(fragment, false);
    }

    protected void addFragment(BaseFragment fragment, boolean addToBackStack) {
        FragmentTransactionUtil.addFragment(getFragmentManager(), fragment, addToBackStack);
    }

    protected void replaceFragment(BaseFragment fragment) {
        replaceFragment(fragment, false);
    }

    protected void replaceFragment(BaseFragment fragment, boolean addToBackStack) {
        // Replaces into the ViewGroup that holds this fragment's own view. This needs getView() to
        // be non-null, so it must be called after onCreateView, and that parent needs an id.
        FragmentTransactionUtil.replaceFragment(getFragmentManager(), ((ViewGroup) getView().getParent()).getId(), fragment, addToBackStack);
    }
}
