/*
 * Loads the choices of one search type and tracks which one is selected. updateSearchTypeList
 * cancels any load in progress and sends the search type request through a ModelSource that parses
 * the reply with Gson and accepts only a non-empty list. It then stores the list and selects its
 * first entry before telling the view; errors become the empty or failed UI. The view later
 * selects by position, and the current list and selection are read back through the getters.
 */
package com.welbelia.basic.fun.unitInfo.searchType.presenter;

import com.welbelia.basic.fun.unitInfo.UnitInfoModule;
import com.welbelia.basic.fun.unitInfo.model.UnitInfoServerInterface;
import com.welbelia.basic.fun.unitInfo.searchType.model.bean.SearchTypeBean;
import com.welbelia.basic.fun.unitInfo.searchType.view.inter.SearchTypeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The choices of one search type (1: hot case, 2: malfunction status, 3: key holder) and the one
 * selected; a new list selects its first choice.
 */
public class SearchTypeListPresenter extends BasePresenter<SearchTypeListView> {
    /**
     * Starts as an empty list, so lookups by position return null before any load instead of
     * throwing.
     */
    private List<SearchTypeBean> mSearchTypeBeanList = new ArrayList<>();
    /**
     * Null until a load succeeds or a position is selected.
     */
    private SearchTypeBean mSelectedSearchTypeBean;
    private Subscription mSubscription;

    public void updateSearchTypeList(final int searchType) {
        if (!isViewAttached()) {
            return;
        }
        // Cancelling the previous load keeps an earlier search type's answer from replacing the
        // one asked for now.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        UnitInfoModule module = UnitInfoModule.getInstance();
        mSubscription = new ModelSource<>(module.getContext(), module.getBgServerOption(),
                UnitInfoServerInterface.getSearchTypeList(searchType), new Func1<String, List<SearchTypeBean>>() {
            @Override
            public List<SearchTypeBean> call(String s) {
                // A new Gson per reply; the TypeToken gives the generic List type that fromJson
                // needs to build SearchTypeBean elements.
                return new Gson().fromJson(s, new TypeToken<List<SearchTypeBean>>() { }.getType());
            }
        }).setIsDataValidFun(new Func1<List<SearchTypeBean>, Boolean>() {
            @Override
            public Boolean call(List<SearchTypeBean> list) {
                return list != null && !list.isEmpty();
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .Observable().subscribe(new Action1<List<SearchTypeBean>>() {
                    @Override
                    public void call(List<SearchTypeBean> list) {
                        if (!isViewAttached()) {
                            return;
                        }
                        mSearchTypeBeanList = list;
                        // list.get(0) needs at least one element, which the validity function
                        // above requires.
                        mSelectedSearchTypeBean = list.get(0);
                        getView().showSearchTypeListUi(searchType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // No element, or the server's no-data code, means the type has no choices;
                        // any other error is a failure.
                        if (e instanceof NoSuchElementException || (e instanceof ErrorCodeException
                                && ((ErrorCodeException) e).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)) {
                            getView().showEmptySearchTypeListUi();
                        } else {
                            getView().showFailSearchTypeListUi();
                        }
                    }
                });
    }

    public List<SearchTypeBean> getSearchTypeBeanList() {
        return mSearchTypeBeanList;
    }

    /** Null for a position out of the list. */
    public SearchTypeBean getSearchTypeBean8Position(int position) {
        // Example: with three choices, positions 0 to 2 return beans, and -1 or 3 return null.
        return position >= 0 && position < mSearchTypeBeanList.size() ? mSearchTypeBeanList.get(position) : null;
    }

    public void selectSearchType(int position) {
        SearchTypeBean searchTypeBean = getSearchTypeBean8Position(position);
        if (searchTypeBean == null) {
            return;
        }
        // The selection changes even with no view attached; only the notice needs the view.
        mSelectedSearchTypeBean = searchTypeBean;
        if (isViewAttached()) {
            getView().showSelectedSearchTypeUiAction(searchTypeBean);
        }
    }

    public SearchTypeBean getSelectedSearchTypeBean() {
        return mSelectedSearchTypeBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
