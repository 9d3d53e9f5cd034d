/*
 * Names the in-app pages of the lease product module by URI path and tells whether a URI opens one
 * of them.
 */
package com.welbelia.fun.lease.leaseproduct.model;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * The app pages of lease products: app URIs /LeaseProduct/&lt;page&gt;, which AppBaseActivity opens.
 */
public class LeaseProductAppPage {
    public static final String MODULE_NAME = "LeaseProduct";

    /**
     * Only the path is compared, so scheme, host and query do not matter: any URI whose path is
     * /LeaseProduct/LeaseProductList matches.
     */
    public static boolean isLeaseProductModulePage(Uri pageUri) {
        String path = pageUri.getPath();
        return LeaseProductList.PATH.equals(path) || LeaseProductDetail.PATH.equals(path)
                || LeaseProductCreator.PATH.equals(path);
    }

    public static class LeaseProductList {
        public static final String PAGE_NAME = "LeaseProductList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Builds the list page's URI from the app's own URI builder by adding the module and page
         * segments.
         */
        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder().appendPath(MODULE_NAME).appendPath(PAGE_NAME)
                    .build().toString();
        }
    }

    /** A product's page; the QR code on each lendable item names it with its ProductId. */
    public static class LeaseProductDetail {
        public static final String PAGE_NAME = "GetLeaseProductDetails";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Null gives false. Otherwise the URL's path must be exactly
         * /LeaseProduct/GetLeaseProductDetails.
         */
        public static boolean isThisPage(String url) {
            return url != null && PATH.equals(Uri.parse(url).getPath());
        }
    }

    public static class LeaseProductCreator {
        public static final String PAGE_NAME = "LeaseProductCreator";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
    }
}
