package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import java.io.Serializable;

/**
 * An image shown in a report's image list, in a low and a high resolution.
 */
public interface RvImageInterface extends Serializable {
    String getHighImageUrl();

    String getLowImageUrl();
}
