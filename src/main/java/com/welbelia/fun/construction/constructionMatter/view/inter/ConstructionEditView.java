/*
 * Adds nothing to ConstructionItemDetailView; it only renames that contract here.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

public interface ConstructionEditView extends ConstructionItemDetailView {

}
