package com.calrifen.travel.utils.back;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 返回键分发：先交给当前可见、实现了 {@link FragmentBackHandler} 的子 Fragment 处理，
 * 都不处理时再弹出 Fragment 回退栈。
 */
public class BackHandlerHelper {

    /**
     * Offers the back press to the activity's fragments; true when one of them, or popping the
     * back stack, used it.
     */
    public static boolean handleBackPress(FragmentActivity fragmentActivity) {
        return handleBackPress(fragmentActivity.getSupportFragmentManager());
    }

    /**
     * Offers the back press to the fragment's child fragments; true when one of them, or popping
     * the child back stack, used it.
     */
    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    /**
     * The fragments are asked from the most recently added; then, when none handled it, the back
     * stack is popped if it has entries.
     */
    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (isFragmentBackHandled(fragments.get(i))) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Only a fragment the user can see (added, not hidden, visible hint on, as in a ViewPager's
     * current page) gets the press.
     */
    private static boolean isFragmentBackHandled(Fragment fragment) {
        return fragment != null
                && fragment.isVisible()
                && fragment.getUserVisibleHint()
                && fragment instanceof FragmentBackHandler
                && ((FragmentBackHandler) fragment).onBackPressed();
    }
}
