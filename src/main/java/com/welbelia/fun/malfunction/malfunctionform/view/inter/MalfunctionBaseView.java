package com.welbelia.fun.malfunction.malfunctionform.view.inter;

/**
 * A page hosted by MalfunctionActivity; it gets the first chance to handle the back key.
 */
public interface MalfunctionBaseView {
    /**
     * @return true when the page consumed the back press
     */
    boolean onBackPressed();
}
