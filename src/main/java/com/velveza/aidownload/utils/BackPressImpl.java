package com.velveza.aidownload.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Back handling of a fragment that stacks child fragments: the top child handles back first;
 * when it doesn't, it is popped. With no child on the stack, back goes to the host.
 */
public class BackPressImpl implements OnBackPressListener {
    private final Fragment mParentFragment;

    public BackPressImpl(Fragment parentFragment) {
        mParentFragment = parentFragment;
    }

    @Override
    public boolean onBackPressed() {
        if (mParentFragment == null || !mParentFragment.isAdded()) {
            return false;
        }
        FragmentManager childFragmentManager = mParentFragment.getChildFragmentManager();
        if (childFragmentManager.getBackStackEntryCount() == 0) {
            return false;
        }
        Fragment top = childFragmentManager.getFragments().get(childFragmentManager.getFragments().size() - 1);
        if (!(top instanceof OnBackPressListener) || !((OnBackPressListener) top).onBackPressed()) {
            childFragmentManager.popBackStackImmediate();
        }
        return true;
    }
}
