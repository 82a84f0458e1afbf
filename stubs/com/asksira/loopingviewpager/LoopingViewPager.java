/* Replacement for the LoopingViewPager library (not served here): a pager that loops past its ends. */
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // An extra end page is left for the real page it shows, once this change is over.
                post(new Runnable() {
                    @Override
                    public void run() {
                        PagerAdapter adapter = getAdapter();
                        if (adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).isLooping()
                                && getCurrentItem() == position) {
                            if (position == 0) {
                                setCurrentItem(adapter.getCount() - 2, false);
                            } else if (position == adapter.getCount() - 1) {
                                setCurrentItem(1, false);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).isLooping()) {
            setCurrentItem(1, false);
        }
    }
}
