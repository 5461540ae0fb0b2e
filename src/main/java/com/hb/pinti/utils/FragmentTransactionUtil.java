package com.hb.pinti.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hb.pinti.BaseFragment;

/**
 * Represents fragment transactions
 */
public class FragmentTransactionUtil {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private FragmentTransactionUtil() {
    }

    /**
     * Marks a headless add; a real container view id is never -1.
     */
    private static final int NO_CONTAINER_VIEW = -1;

    /**
     * Adds a fragment without a container view
     *
     * @param fragmentManager fragment manager
     * @param fragment        fragment that to be added
     */
    public static void addFragment(FragmentManager fragmentManager, BaseFragment fragment) {
        addFragment(fragmentManager, fragment, false);
    }

    /**
     * Adds a fragment without a container view
     *
     * @param fragmentManager fragment manager
     * @param fragment        fragment that to be added
     * @param addToBackStack  add to back stack or not
     */
    public static void addFragment(FragmentManager fragmentManager, BaseFragment fragment, boolean addToBackStack) {
        addFragment(fragmentManager, NO_CONTAINER_VIEW, fragment, addToBackStack);
    }

    /**
     * Adds a fragment to a specific position
     *
     * @param fragmentManager   fragment manager
     * @param containerViewId   position of fragment including the fragment
     * @param fragment          fragment that to be added
     */
    public static void addFragment(FragmentManager fragmentManager, int containerViewId, BaseFragment fragment) {
        addFragment(fragmentManager, containerViewId, fragment, false);
    }

    /**
     * Adds a fragment to a specific position
     *
     * @param fragmentManager   fragment manager
     * @param containerViewId   position of fragment including the fragment
     * @param fragment          fragment that to be added
     * @param addToBackStack    add to back stack or not
     */
    public static void addFragment(FragmentManager fragmentManager, int containerViewId, BaseFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setTransitionAnimation(transaction, fragment.getTransitionAnimation());
        // With NO_CONTAINER_VIEW the fragment gets no view parent, so any view it creates is not
        // shown.
        if (containerViewId != NO_CONTAINER_VIEW) {
            transaction.add(containerViewId, fragment, fragment.getFragmentTag());
        } else {
            transaction.add(fragment, fragment.getFragmentTag());
        }

        if (addToBackStack) {
            transaction.addToBackStack(fragment.getFragmentTag());
        }
        // commit is asynchronous, and it throws when called after the host activity saved its
        // state.
        transaction.commit();
    }

    /**
     * Replaces the fragment in given container view
     *
     * @param fragmentManager fragment manager
     * @param containerViewId position of fragment including the fragment
     * @param fragment        fragment that to be added
     */
    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId, BaseFragment fragment) {
        replaceFragment(fragmentManager, containerViewId, fragment, false);
    }

    /**
     * Replaces the fragment in given container view
     *
     * @param fragmentManager fragment manager
     * @param containerViewId position of fragment including the fragment
     * @param fragment        fragment that to be added
     * @param addToBackStack  add to back stack or not
     */
    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId, BaseFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setTransitionAnimation(transaction, fragment.getTransitionAnimation());
        transaction.replace(containerViewId, fragment, fragment.getFragmentTag());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getFragmentTag());
        }
        transaction.commit();
    }

    /**
     * Hides a fragment without removing from view
     *
     * @param fragmentManager   fragment manager
     * @param fragment          fragment that to be hided
     */
    public static void hideFragment(FragmentManager fragmentManager, BaseFragment fragment) {
        hideFragment(fragmentManager, fragment, false);
    }

    /**
     * Hides a fragment without removing from view
     *
     * @param fragmentManager   fragment manager
     * @param fragment          fragment that to be hided
     * @param addToBackStack    add to back stack or not
     */
    public static void hideFragment(FragmentManager fragmentManager, BaseFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setTransitionAnimation(transaction, fragment.getHideTransitionAnimation());
        transaction.hide(fragment);
        if (addToBackStack) {
            // Entry has an empty name, so popBackStack cannot target it by name.
            transaction.addToBackStack("");
        }
        transaction.commit();
    }

    /**
     * Shows back a fragment that is previously hided
     *
     * @param fragmentManager   fragment manager
     * @param fragment          fragment that to be shown
     */
    public static void showFragment(FragmentManager fragmentManager, BaseFragment fragment) {
        showFragment(fragmentManager, fragment, false);
    }

    /**
     * Shows back a fragment that is previously hided
     *
     * @param fragmentManager   fragment manager
     * @param fragment          fragment that to be shown
     * @param addToBackStack    add to back stack or not
     */
    public static void showFragment(FragmentManager fragmentManager, BaseFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setTransitionAnimation(transaction, fragment.getShowTransitionAnimation());
        transaction.show(fragment);
        if (addToBackStack) {
            transaction.addToBackStack("");
        }
        transaction.commit();
    }

    /**
     * Removes fragment from views
     *
     * @param fragmentManager   fragment manager
     * @param fragment          fragment that to be removed
     */
    public static void removeFragment(FragmentManager fragmentManager, BaseFragment fragment) {
        removeFragment(fragmentManager, fragment, false);
    }

    /**
     * Removes fragment from views
     *
     * @param fragmentManager   fragment manager
     * @param fragment          fragment that to be removed
     * @param addToBackStack    add to back stack or not
     */
    public static void removeFragment(FragmentManager fragmentManager, BaseFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setTransitionAnimation(transaction, fragment.getRemoveTransitionAnimation());
        transaction.remove(fragment);
        if (addToBackStack) {
            transaction.addToBackStack("");
        }
        transaction.commit();
    }

    /**
     * Adds the given fragment and hides the other
     *
     * @param fragmentManager       {@link android.support.v4.app.FragmentManager}
     * @param containerViewId       position of fragment including the fragment
     * @param fragmentToBeAdded     fragment that to be added
     * @param fragmentToBeHided     fragment that to be hided
     */
    public static void addFragmentWithHidingTheOther(FragmentManager fragmentManager, int containerViewId, BaseFragment fragmentToBeAdded, Fragment fragmentToBeHided) {
        addFragmentWithHidingTheOther(fragmentManager, containerViewId, fragmentToBeAdded,fragmentToBeHided, false);
    }

    /**
     * Adds the given fragment and hides the other
     *
     * @param fragmentManager       {@link android.support.v4.app.FragmentManager}
     * @param containerViewId       container view for fragment
     * @param fragmentToBeAdded     fragment that to be added
     * @param fragmentToBeHided     fragment that to be hided
     * @param addToBackStack        add to back stack or not
     */
    public static void addFragmentWithHidingTheOther(FragmentManager fragmentManager, int containerViewId, BaseFragment fragmentToBeAdded, Fragment fragmentToBeHided, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the added fragment's animation is used; the hidden fragment's own hide animation is
        // ignored.
        setTransitionAnimation(transaction, fragmentToBeAdded.getTransitionAnimation());
        transaction.hide(fragmentToBeHided);
        transaction.add(containerViewId, fragmentToBeAdded, fragmentToBeAdded.getFragmentTag());
        if (addToBackStack) {
            transaction.addToBackStack("");
        }
        transaction.commit();
    }

    /**
     * NONE is matched by identity, so a separate instance built with four zeros still calls
     * setCustomAnimations; zero ids there mean no animation.
     */
    private static void setTransitionAnimation(FragmentTransaction transaction, TransitionAnimation transitionAnimation) {
        if (transitionAnimation != TransitionAnimation.NONE) {
            transaction.setCustomAnimations(
                    transitionAnimation.enter,
                    transitionAnimation.exit,
                    transitionAnimation.popEnter,
                    transitionAnimation.popExit);
        }
    }

    /**
     * Representation of transition animation of fragments.
     */
    public static class TransitionAnimation {

        /**
         * Shared instance that setTransitionAnimation compares by reference to skip animations
         * entirely.
         */
        public static final TransitionAnimation NONE = new TransitionAnimation(0, 0, 0, 0);

        int enter;
        int exit;
        int popEnter;
        int popExit;

        /**
         * Constructor
         *
         * @param enter     {@link android.support.v4.app.FragmentTransaction#setCustomAnimations(int, int, int, int)} enter
         * @param exit      {@link android.support.v4.app.FragmentTransaction#setCustomAnimations(int, int, int, int)} exit
         * @param popEnter  {@link android.support.v4.app.FragmentTransaction#setCustomAnimations(int, int, int, int)} popEnter
         * @param popExit   {@link android.support.v4.app.FragmentTransaction#setCustomAnimations(int, int, int, int)} popExit
         */
        public TransitionAnimation(int enter, int exit, int popEnter, int popExit) {
            this.enter = enter;
            this.exit = exit;
            this.popEnter = popEnter;
            this.popExit = popExit;
        }

        /**
         * Constructor
         *
         * @param enter     {@link android.support.v4.app.FragmentTransaction#setCustomAnimations(int, int)} enter
         * @param exit      {@link android.support.v4.app.FragmentTransaction#setCustomAnimations(int, int)} exit
         */
        public TransitionAnimation(int enter, int exit) {
            // Zero pop animations mean no animation when this transaction is popped from the back
            // stack.
            this(enter, exit, 0, 0);
        }
    }
}
