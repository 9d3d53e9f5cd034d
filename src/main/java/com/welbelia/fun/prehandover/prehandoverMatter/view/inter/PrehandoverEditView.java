/*
 * Adds nothing to PrehandoverItemDetailView; it only renames that contract here.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.view.inter;

import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;

public interface PrehandoverEditView extends PrehandoverItemDetailView {

}
