// Stand-in for XBanner 1.8.x: one page of an XBanner.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
