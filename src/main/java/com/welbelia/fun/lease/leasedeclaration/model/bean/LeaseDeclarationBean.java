package com.welbelia.fun.lease.leasedeclaration.model.bean;

/**
 * The borrowing declaration (rules) a user agrees to, as HTML.
 */
public class LeaseDeclarationBean {
    private String Content;

    public String getContent() {
        return Content;
    }
}
