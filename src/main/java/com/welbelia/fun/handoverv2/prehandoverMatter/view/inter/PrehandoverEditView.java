/*
 * Adds nothing to PrehandoverItemDetailView; it only renames that contract here.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.view.inter;

import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;

public interface PrehandoverEditView extends PrehandoverItemDetailView {

}
