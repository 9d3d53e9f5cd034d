package com.welbelia.Module.moduleImpl.model.buzObj;

import com.welbelia.Module.bean.UserInterface;
import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The data of one kind of business object (BuzObj): its detail, list, paged list, upload, change
 * and delete, each as a ModelSource that the subclass's requests and parsers fill. Details and
 * lists fetched are kept in sBaseCache (read first in mode 1).
 *
 * @param <T> the object
 * @param <R> the result of upload, change and delete
 */
public abstract class BaseBuzObjDataManager<T extends PageBuzObj, R extends BaseBuzObjDataManager.ResultType,
        U extends BaseBuzObjDataManager.UploadBuzObjArg, D extends BaseBuzObjDataManager.DeleteBuzObjArg,
        G extends BaseBuzObjDataManager.GetBuzObjDetailArg, E extends BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        L extends BaseBuzObjDataManager.GetBuzObjListArg, M extends BaseBuzObjDataManager.GetBuzObjMultiListArg,
        C extends BaseBuzObjDataManager.ModifyBuzObjArg> {

    public interface UploadBuzObjArg {
    }

    public interface DeleteBuzObjArg {
    }

    public interface GetBuzObjDetailArg {
        String getIdStr();
    }

    public interface GetBuzObjDetail4EditingArg {
        boolean isLocalAdditionBuzObj();

        boolean isSaveLocalInDisk();
    }

    public interface GetBuzObjListArg {
    }

    public interface GetBuzObjMultiListArg {
    }

    public interface ModifyBuzObjArg {
        default void setUser(UserInterface user) {
        }
    }

    /** The result of an upload, change or delete; results that carry no type give 0 and no message. */
    public interface ResultType {
        default int getResultType() {
            return 0;
        }

        default String getResultMessage() {
            return null;
        }
    }

    /**
     * Details by id and lists by key (the list argument's toString()) fetched so far.
     */
    public static class BuzObjCache<T> {
        private static final String DEFAULT_LIST_KEY = "";
        private final Map<String, T> mDetailMap = new HashMap<>();
        private final Map<String, List<T>> mListMap = new HashMap<>();

        public synchronized T getBuzObjDetail4Id(String id) {
            return mDetailMap.get(id);
        }

        /** Null removes the entry. */
        public synchronized void setBuzObjDetail4Id(String id, T buzObj) {
            if (buzObj == null) {
                mDetailMap.remove(id);
            } else {
                mDetailMap.put(id, buzObj);
            }
        }

        public synchronized List<T> getBuzObjBeanList(String key) {
            return mListMap.get(key);
        }

        public synchronized void setBuzObjBeanList(String key, List<T> list) {
            mListMap.put(key, list);
        }

        public List<T> getBuzObjBeanList() {
            return getBuzObjBeanList(DEFAULT_LIST_KEY);
        }

        public void setBuzObjBeanList(List<T> list) {
            setBuzObjBeanList(DEFAULT_LIST_KEY, list);
        }
    }

    public BuzObjCache<T> sBaseCache = new BuzObjCache<>();

    public BuzObjCache<T> getsBaseCache() {
        return sBaseCache;
    }

    public void destroyAllCache() {
        sBaseCache = new BuzObjCache<>();
    }

    /** Drops the cached object of this id, so the next read asks the server. */
    public void destroyEditingBuzObjCache8Id(String id) {
        sBaseCache.setBuzObjDetail4Id(id, null);
    }

    protected abstract Context getContext();

    protected abstract ServerOption getServerOption();

    protected abstract Locale getLanguageMode();

    protected abstract HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, G getBuzObjDetailArg);

    protected abstract HttpRequestable createGetBuzObjListRequestable(Locale languageMode, L getBuzObjListArg);

    protected abstract MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, M getBuzObjMultiListArg);

    protected abstract MultiPageBuzObjDataSet<T> getBuzObjMultiPageCache(M getBuzObjMultiListArg);

    protected abstract HttpRequestable createUploadBuzObjRequestable(Locale languageMode, U uploadBuzObjArg);

    protected abstract HttpRequestable createModifyBuzObjRequestable(Locale languageMode, C modifyBuzObjArg);

    protected abstract HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, D deleteBuzObjArg);

    protected abstract T parseSingleBuzObjFromResult(String result);

    protected abstract List<T> parseBuzObjListFromResult(String result);

    /** The list of a list request; by default parseBuzObjListFromResult. */
    protected List<T> parseBuzObjListFromResult_List(L getBuzObjListArg, String result) {
        return parseBuzObjListFromResult(result);
    }

    protected abstract R parseResultTypeFromResult(String result);

    /** A new object to edit. */
    protected abstract T createDefaultBuzObjObservable(E getBuzObjDetail4EditingArg);

    protected abstract String serializationBuzObj(T buzObj);

    private <X, Q extends HttpRequestable> ModelSource<X, Q> createModelSource(Q requestable, Func1<String, X> parseFun) {
        return new ModelSource<X, Q>(getContext(), getServerOption(), requestable, parseFun)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    }

    public ModelSource<T, HttpRequestable> getBuzObjDetailObservable(G getBuzObjDetailArg) {
        final String id = getBuzObjDetailArg.getIdStr();
        return createModelSource(createGetBuzObjDetailRequestable(getLanguageMode(), getBuzObjDetailArg),
                new Func1<String, T>() {
                    @Override
                    public T call(String result) {
                        return parseSingleBuzObjFromResult(result);
                    }
                }).setMemoryFun(new Func1<HttpRequestable, T>() {
            @Override
            public T call(HttpRequestable requestable) {
                return sBaseCache.getBuzObjDetail4Id(id);
            }
        }, new Action1<T>() {
            @Override
            public void call(T buzObj) {
                sBaseCache.setBuzObjDetail4Id(id, buzObj);
            }
        });
    }

    /** Valid when the list holds something; an empty list ends in NoSuchElementException. */
    public ModelSource<List<T>, HttpRequestable> getBuzObjListObservable(final L getBuzObjListArg) {
        final String key = String.valueOf(getBuzObjListArg);
        return createModelSource(createGetBuzObjListRequestable(getLanguageMode(), getBuzObjListArg),
                new Func1<String, List<T>>() {
                    @Override
                    public List<T> call(String result) {
                        return parseBuzObjListFromResult_List(getBuzObjListArg, result);
                    }
                }).setIsDataValidFun(notEmptyFun()).setMemoryFun(new Func1<HttpRequestable, List<T>>() {
            @Override
            public List<T> call(HttpRequestable requestable) {
                return sBaseCache.getBuzObjBeanList(key);
            }
        }, new Action1<List<T>>() {
            @Override
            public void call(List<T> list) {
                sBaseCache.setBuzObjBeanList(key, list);
            }
        });
    }

    /**
     * One page of the paged list that getBuzObjMultiPageCache keeps; the page's items go into that
     * data set, and the ModelSource gives them. An empty page, or the server's "no data" state
     * (2003, its ErrorCodeException still reaches the caller), marks the end of the list. The page
     * goes into the data set that the subclass holds when the answer comes, which a reload may
     * have replaced while the request ran.
     */
    public ModelSource<List<T>, MutiPageRequester> getBuzObjMultiListObservable(final int page, final M getBuzObjMultiListArg) {
        final MultiPageBuzObjDataSet<T> dataSet = getBuzObjMultiPageCache(getBuzObjMultiListArg);
        final Func1<String, String> preHandle = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        return createModelSource(dataSet.createPageRequester(page), new Func1<String, List<T>>() {
            @Override
            public List<T> call(String result) {
                List<T> list = parseBuzObjListFromResult(result);
                if (list == null || list.isEmpty()) {
                    getBuzObjMultiPageCache(getBuzObjMultiListArg).setPage(page, list);
                }
                return list;
            }
        }).setPreHandleErrorcodeFunc(new Func1<String, String>() {
            @Override
            public String call(String rawResult) {
                try {
                    return preHandle.call(rawResult);
                } catch (ErrorCodeException e) {
                    if (e.getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                        getBuzObjMultiPageCache(getBuzObjMultiListArg).setPage(page, null);
                    }
                    throw e;
                }
            }
        }).setIsDataValidFun(notEmptyFun()).setMemoryFun(null, new Action1<List<T>>() {
            @Override
            public void call(List<T> list) {
                getBuzObjMultiPageCache(getBuzObjMultiListArg).setPage(page, list);
            }
        });
    }

    /** The next page of the paged list (the first while none is loaded). */
    public ModelSource<List<T>, MutiPageRequester> getBuzObjSingleListObservable(M getBuzObjMultiListArg) {
        int page = getBuzObjMultiPageCache(getBuzObjMultiListArg).getNextPagination();
        return getBuzObjMultiListObservable(page, getBuzObjMultiListArg);
    }

    public ModelSource<R, HttpRequestable> uploadBuzObjResultObservable(U uploadBuzObjArg) {
        return resultObservable(createUploadBuzObjRequestable(getLanguageMode(), uploadBuzObjArg));
    }

    public ModelSource<R, HttpRequestable> modifyBuzObjResultObservable(C modifyBuzObjArg) {
        return resultObservable(createModifyBuzObjRequestable(getLanguageMode(), modifyBuzObjArg));
    }

    public ModelSource<R, HttpRequestable> deleteBuzObjResultObservable(D deleteBuzObjArg) {
        return resultObservable(createDeleteBuzObjRequestable(getLanguageMode(), deleteBuzObjArg));
    }

    private ModelSource<R, HttpRequestable> resultObservable(HttpRequestable requestable) {
        return createModelSource(requestable, new Func1<String, R>() {
            @Override
            public R call(String result) {
                return parseResultTypeFromResult(result);
            }
        });
    }

    private Func1<List<T>, Boolean> notEmptyFun() {
        return new Func1<List<T>, Boolean>() {
            @Override
            public Boolean call(List<T> list) {
                return list != null && !list.isEmpty();
            }
        };
    }
}
