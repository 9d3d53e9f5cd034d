/*
 * Adds nothing to ConstructionItemDetailView; it only renames that contract here.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

import com.welbelia.fun.construction.creator.constructionitem.view.inter.ConstructionItemDetailView;

public interface ConstructionEditView extends ConstructionItemDetailView {

}
