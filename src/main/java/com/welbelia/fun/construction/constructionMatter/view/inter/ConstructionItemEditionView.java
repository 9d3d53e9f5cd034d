package com.welbelia.fun.construction.constructionMatter.view.inter;

public interface ConstructionItemEditionView {
}
