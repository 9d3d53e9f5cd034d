package com.welbelia.fun.construction.constructionMatter.presenter;

public class ConstructionTypeTagListPresenter {
}
