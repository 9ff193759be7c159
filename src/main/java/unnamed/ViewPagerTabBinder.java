/*
 * Moves a pager to whichever tab is selected. It handles both ViewPager and ViewPager2 containers
 * through a kind flag fixed at construction.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerTabBinder implements TabSelectionCallback{
    public final ViewGroup container;
    // 0 = ViewPager, otherwise ViewPager2
    public final int kind;
    public ViewPagerTabBinder(ViewGroup container, int kind) {
        this.kind=kind;
        this.container = container;
    }

    @Override
    public final void onTabSelected(com.google.android.material.tabs.b tab) {
        int position = tab.c;
        switch (kind){
            case 0:{
                // The cast relies on kind matching the container's real class; a mismatch throws
                // ClassCastException.
                ViewPager viewPager2 = (ViewPager) this.container;
                viewPager2.setCurrentItem(position);
                break;
            }
            default:{
                // Any kind other than 0 takes this path and expects a ViewPager2.
                ViewPager2 viewPager = (ViewPager2) this.container;

                Object obj = viewPager.t.h;
                viewPager.b(position);
                break;
            }

        }
    }
}
