// Stand-in for the Banner library (com.youth.banner, not served): a small working replacement.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
