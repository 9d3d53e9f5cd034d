package com.welbelia.fun.construction.constructionMatter.model.bean;

public class ConstructionSubmitResultType {
}
