/*
 * addFragment stacks a page so Back pops it, and showFragment swaps the page in with no back
 * entry. Both commit with commitAllowingStateLoss, so they do not throw after the activity's state
 * is saved, but the change may be lost if the activity is later restored.
 */
package com.lorlenix.wygamesdk.utils;

import android.app.Fragment;
import android.app.FragmentManager;

public class FragmentUtils {
    /**
     * Adds the fragment over the container's current one; Back returns to it.
     */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Puts the fragment in the container in place of the current one.
     */
    public static void showFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
