/*
 * Builds in-app page URI strings for four patrol pages and recognises those pages by path. Each
 * nested class pairs a page name with a PATH of the form "/EPatrol/<name>". It also has a factory
 * that appends the module and page names to the builder from AppPageStarterPresenter. The detail
 * page factory also adds the task id as a query parameter. isPatrolModulePage compares a URI's
 * path with the four PATH constants.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import android.net.Uri;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

@SuppressWarnings("staitc-method")
public class PatrolAppPage {
    /**
     * The first path segment of every page URI built here, and the prefix of each PATH constant.
     */
    public static final String MODULE_NAME = "EPatrol";

    // 巡检任务列表
    public static class PatrolTaskList {

        public static final String PAGE_NAME = "patrolTaskList";
        /**
         * For example "/EPatrol/patrolTaskList". Built only from final string constants, so it is
         * a compile-time constant and can serve as a switch case label.
         */
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            // Each call makes a new presenter; the scheme and authority of the result come from
            // that presenter's builder.
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }

    }

    // 巡检任务详情
    public static class PatrolTaskDetail {

        public static final String PAGE_NAME = "PatrolTaskDetails";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        /**
         * Query key whose value is the patrol task id given to newAppLocalInstance.
         */
        public static final String PARAMETER_patrolTaskId = "PatrolTaskId";

        public static String newAppLocalInstance(String patrolTaskId) {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .appendQueryParameter(PARAMETER_patrolTaskId, patrolTaskId)
                    .build()
                    .toString();
        }

    }

    // 巡检点设置
    public static class PatrolPointSetting{

        public static final String PAGE_NAME = "patrolPointSetting";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }
    }

    // 巡检任务监控列表
    public static class PatrolMonitorList{

        public static final String PAGE_NAME = "PatrolTaskMonitor";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;

        public static String newAppLocalInstance() {
            return new AppPageStarterPresenter().getAppUriBuilder()
                    .appendPath(MODULE_NAME)
                    .appendPath(PAGE_NAME)
                    .build()
                    .toString();
        }


    }
    // 判断是否是巡检模块内的页面
    public static boolean isPatrolModulePage(Uri uri) {
        String pagePath = uri.getPath();
        // A URI without a path counts as not a patrol page.
        if (pagePath == null)
            return false;
        int isPatrolAppPage = -1;
        // Exact, case-sensitive match. For example "/EPatrol/PatrolTaskDetails" sets 1 and returns
        // true, while "/EPatrol/PatrolTaskDetails/" falls to default and returns false.
        switch (pagePath) {
            case PatrolTaskList.PATH:
                isPatrolAppPage = 0;
                break;
            case PatrolTaskDetail.PATH:
                isPatrolAppPage = 1;
                break;
            case PatrolPointSetting.PATH:
                isPatrolAppPage = 2;
                break;
            case PatrolMonitorList.PATH:
                isPatrolAppPage = 3;
                break;
            default:
                break;
        }
        // True whenever one of the four cases matched.
        return isPatrolAppPage == 0 || isPatrolAppPage == 1 || isPatrolAppPage ==2 || isPatrolAppPage == 3;
    }
}
