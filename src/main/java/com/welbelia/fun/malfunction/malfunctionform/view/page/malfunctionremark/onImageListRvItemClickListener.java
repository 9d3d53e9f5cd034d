package com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark;

import com.welbelia.fun.malfunction.malfunctionform.model.bean.RemarkBean;

/**
 * Told which image of a remark's image list was tapped.
 */
public interface onImageListRvItemClickListener {
    void onImageItemClick(RemarkBean.RvImageInterface rvImageInterface, int position);
}
