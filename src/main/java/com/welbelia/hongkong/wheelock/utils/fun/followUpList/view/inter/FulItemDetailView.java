/*
 * Item detail view type; it adds no methods to FulEditView.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

public interface FulItemDetailView extends FulEditView {
}
