package com.welbelia.utils.widget.multiImageView.model.bean;

import java.io.Serializable;

/** One image of a server list, as the server names its URL. */
public class ImageUrlBean implements Serializable {
    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }
}
