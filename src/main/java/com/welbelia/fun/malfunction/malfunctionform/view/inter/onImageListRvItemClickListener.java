package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.fun.malfunction.malfunctionform.model.bean.RvImageInterface;

/**
 * Told which image of a report's image list was tapped.
 */
public interface onImageListRvItemClickListener {
    void onImageItemClick(RvImageInterface rvImageInterface, int position);
}
