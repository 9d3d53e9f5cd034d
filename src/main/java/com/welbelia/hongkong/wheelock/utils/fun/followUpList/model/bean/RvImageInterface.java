package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

/**
 * An image shown in a picture list, in low and high resolution.
 */
public interface RvImageInterface {
    String getLowImageUrl();

    String getHighImageUrl();
}
