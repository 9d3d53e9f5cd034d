package com.welbelia.fun.handover.staff.followUpList.view.page;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.RvImageInterface;

/**
 * Told which image of a remark's image list was tapped.
 */
public interface onImageListRvItemClickListener {
    void onImageItemClick(RvImageInterface rvImageInterface, int position);
}
