// Stand-in for MagicIndicator: the mark under the selected title of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views, in order, whose positions the indicator follows. */
    void onPositionDataProvide(List<View> titleViews);
}
