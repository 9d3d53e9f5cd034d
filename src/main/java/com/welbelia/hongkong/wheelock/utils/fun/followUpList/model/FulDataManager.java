/*
 * Keeps the follow-up matter data in one place: a static FulCache, the locally drafted matter
 * saved as JSON in preferences, image files copied to app storage, and Rx observables for server
 * calls. Each server method builds a FollowUpListInterface request from the user's id and token
 * and wraps it in a ModelSource with a JSON parser and a validity check. Some also get memory read
 * and write functions that go through sCache. A draft matter is built on the device, pictures are
 * copied into it, their files are uploaded, and the returned URLs are written back before the
 * matter is submitted. The static cache is created when the class loads and reads preferences
 * through FulModule, so FulModule must be ready before this class is first used.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatterRemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulSubmitResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.InterfaceObj;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.helper.FileUtilAndroidV11;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class FulDataManager {

	/**
	 * Swaps in a fresh FulCache. The server lists are dropped, the first-in flag goes back to
	 * true, and the local matter is read again from storage, so an unsaved draft is lost.
	 */
	public static void destroyAllCache() {
		sCache = new FulCache();
	}

	/**
	 * Preferences key holding the local draft matter as Gson JSON; an empty string is written when
	 * the draft is cleared.
	 */
	public static final String KEY_LOCAL_FUL_MATTER = "key_LocalFulMatter";

	public static final String FUL_MATTER_MATTER_PLACE = "FulMatter_MatterPlace";

	public static final String FUL_MATTER_MOBILE_PHONE = "FulMatter_MobilePhone";

	private static final String TAG = FulDataManager.class.getSimpleName();


	/**
	 * Holds data for the whole process: the server matter list, the place list, the local draft
	 * matter and a first-in flag. All of it is reached through the static sCache.
	 */
	public static class FulCache {
		private ArrayList<FulMatter> mFulMatterArrayList;
		private ArrayList<FulPlace> mFulPlaceArrayList;
		private FulMatter mLocalFulMatter;
		private boolean mFirstIn = true;

		/**
		 * The place list starts null until setFulPlace is called. The local matter is loaded from
		 * preferences straight away, so building a cache needs FulModule's context.
		 */
		public FulCache(){
			mFulMatterArrayList = new ArrayList<>();
			mLocalFulMatter = getFulMatterFromStorage();
		}

		public ArrayList<FulMatter> getFulMatterArrayList() {
			return mFulMatterArrayList;
		}

		public void setFulMatterArrayList(ArrayList<FulMatter> fulMatterArrayList) {
			mFulMatterArrayList = fulMatterArrayList;
		}

		/**
		 * Finds a matter by comparing its id with defectId. Returns null when nothing matches. A
		 * matter with a null id throws here, unlike in getMatter8id.
		 */
		public FulMatter getFulMatter(String defectId){
			for (FulMatter fulMatter : mFulMatterArrayList) {
				if(fulMatter.getMatterId().equals(defectId)){
					return fulMatter;
				}
			}
			return null;
		}

		/**
		 * Matches with FulMatter.equals, not by id, and replaces the first equal entry at the same
		 * index so list order is kept. If nothing is equal, the matter is added at the end.
		 * Example: for [A, B, C] with a new B, the result is [A, B', C].
		 */
		public void setFulMatter(FulMatter fulMatterParam){
			boolean replaceSuccess=false;

			for (int i = 0; i < mFulMatterArrayList.size(); i++) {
				FulMatter fulMatter = mFulMatterArrayList.get(i);
				if (fulMatter.equals(fulMatterParam)) {
					mFulMatterArrayList.remove(i);
					mFulMatterArrayList.add(i, fulMatterParam);
					replaceSuccess = true;
					break;
				}
			}
			if (!replaceSuccess) {
				mFulMatterArrayList.add(fulMatterParam);
			}
		}


		/**
		 * The id "0" stands for the local draft and returns getLocalFulMatter. Any other id is
		 * searched in the server list. An exception during the search, such as a null matter id,
		 * gives null, the same result as no match.
		 */
		public FulMatter getMatter8id(String defectId) {

			if ("0".equals(defectId)) {
				return getLocalFulMatter();
			}

			try {
				for (FulMatter matter:mFulMatterArrayList) {
					if (matter.getMatterId().equals(defectId)) {
						return matter;
					}
				}
			} catch (Exception e) {
				return null;
			}
			return null;
		}

		public void setFulMatterList(ArrayList<FulMatter> fulMatterList) {
			mFulMatterArrayList = fulMatterList;
		}

		public FulMatter getLocalFulMatter() {
			return mLocalFulMatter;
		}

		/**
		 * Uses removePicture4Matter so each item's copied picture file is deleted along with the
		 * item. Then it nulls the draft and saves, which writes an empty string under
		 * KEY_LOCAL_FUL_MATTER.
		 */
		public void clearLocalFulMatter() {

			if (mLocalFulMatter == null)
				return;

			ArrayList<FulItem> matterList = mLocalFulMatter.getMatterList();
			if (matterList != null) {
				// Walk backwards so removing an item does not skip the next one
				for (int i = matterList.size() - 1; i >= 0; i--) {
					FulDataManager.removePicture4Matter(mLocalFulMatter, i);
				}
			}
			setLocalFulMatter(null);
			saveLocalFulMatter();
		}

		public void setLocalFulMatter(FulMatter localFulMatter) {
			mLocalFulMatter = localFulMatter;
		}

		public ArrayList<FulPlace> getFulPlace() {
			return mFulPlaceArrayList;
		}

		public void setFulPlace(ArrayList<FulPlace> fulPlaceArrayList) {
			mFulPlaceArrayList = fulPlaceArrayList;
		}

		/**
		 * Persists the current draft. Changes made only through setLocalFulMatter or the item
		 * lists stay in memory until this is called.
		 */
		public void saveLocalFulMatter() {
			FulDataManager.putFulMatter2Storage(mLocalFulMatter);
		}

		/**
		 * True from construction until disableFirstInTag is called. Only a new cache, through
		 * destroyAllCache, sets it back to true.
		 */
		public boolean isFirstIn() {
			return mFirstIn;
		}

		public void disableFirstInTag(){
			this.mFirstIn=false;
		}

		/**
		 * Drops every item whose isEmpty is true. The iterator's remove is used so the list can
		 * change during the loop. It does not delete picture files and does not persist the
		 * result.
		 */
		public void clearEmptyItem4LocalFulMatter() {

			if (mLocalFulMatter==null) {
				return;
			}
			ArrayList<FulItem> matterList = mLocalFulMatter.getMatterList();
			if (matterList==null) {
				return;
			}
			Iterator<FulItem> iterator = matterList.iterator();
			while (iterator.hasNext()){
				FulItem next = iterator.next();
				if (next.isEmpty()) {
					iterator.remove();
				}
			}
		}

		public boolean isMatterExist() {
			return mFulMatterArrayList.size() > 0;
		}
	}

	/**
	 * Replaced, not cleared, by destroyAllCache, so callers should read sCache each time instead
	 * of keeping a reference to it.
	 */
	public static FulCache sCache = new FulCache();



	/**
	 * Returns three fixed places without any server call.
	 */
	public static Observable<ArrayList<FulPlace>> getPositionStrListObservable() {

		ArrayList<FulPlace> arrayList = new ArrayList<>();
		arrayList.add(new FulPlace("客厅家私家电"));
		arrayList.add(new FulPlace("客厅家私家1"));
		arrayList.add(new FulPlace("客厅家私家电2"));

		return Observable.just(arrayList);
	}




	/**
	 * The new file name is the matter id plus the current time in milliseconds. For example,
	 * matter "12" at millis 1700000000000 becomes "12_1700000000000.png". The picture is copied to
	 * that name, and the copy's path becomes a new local picture item on the matter. Returns
	 * whatever addFulMatter returns.
	 */
	public static int createPicture2Matter(FulMatter fulMatter,String copiedPath){

		String real_picture_name = String.format("%1$s_%2$s.png", fulMatter.getMatterId(), new DateTime().getMillis());
		FulItem fulItem = FulItem.newLocalPictureInstance(copyImgFile(copiedPath, real_picture_name));
		return fulMatter.addFulMatter(fulItem);
	}


	/**
	 * Copies a file into a fixed subfolder of FileUtilAndroidV11.getDirectory(), creating the
	 * folder first if needed. It returns the target path whether or not the copy happened: a
	 * missing source or an exception is only logged.
	 */
	public static String copyImgFile(String fromFileStr, String toFileName) {
		String destination = FileUtilAndroidV11.getDirectory().toString();
		File sourceLocation = new File(fromFileStr);
		File targetLocation = null;

		File destinationFile = new File(destination + "/CardApp/" + "CIC_TwinPeaks");
		if (!destinationFile.exists())// 判断文件是否存在
		{
			destinationFile.mkdirs();// 创建文件夹
		}
		targetLocation = new File(destinationFile, toFileName);

		Log.v(TAG, "sourceLocation: " + sourceLocation);
		Log.v(TAG, "targetLocation: " + targetLocation);

		try {
			if (sourceLocation.exists()) {
				try (InputStream in = new FileInputStream(sourceLocation);
					 OutputStream out = new FileOutputStream(targetLocation)) {
					// Copy the bits from input stream to output stream
					byte[] buf = new byte[1024];
					int len;
					// Reads in 1024-byte chunks; read returns -1 at end of stream, which ends the
					// loop.
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
				}
				Log.v(TAG, "Copy file successful.");
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return targetLocation.getPath();
	}

	/**
	 * 删除某个故障收集item
	 *
	 * @param localMatterIndex
	 */
	public static boolean removePicture4Matter(FulMatter mLocalFulMatter, int localMatterIndex) {
		// Any exception, such as an index out of range or a null item list, is caught and reported
		// as false, and the list is left as it was. The file is deleted before the item is
		// removed, so a failed remove can still leave the file gone.
		boolean isSuc;
		try {
			ArrayList<FulItem> fulMatters = mLocalFulMatter.getMatterList();
			String localImageUrl = fulMatters.get(localMatterIndex).getLocalImageUrl();
			if (!TextUtils.isEmpty(localImageUrl)) {
				File file = new File(localImageUrl);
				file.delete();
			}
			fulMatters.remove(localMatterIndex);
			isSuc = true;
		} catch (Exception e) {
			isSuc = false;
			e.printStackTrace();
		}
		return isSuc;
	}


	/**
	 * Stores the phone under FUL_MATTER_MOBILE_PHONE. getDefaultMobilePhone prefers this value
	 * over the user's own phone.
	 */
	public static void saveDefaultMobilePhone(String input){
		Helper_SpV2.put(getContext(), FUL_MATTER_MOBILE_PHONE, input);

	}

	/**
	 * A non-empty saved phone wins. Otherwise the user's phone is used, and "N/A" is turned into
	 * an empty string. Example: nothing saved and the user phone "N/A" gives ""; nothing saved and
	 * "5555" gives "5555".
	 */
	public static String getDefaultMobilePhone(UserInterface userInterface) {

		String result_1 = (String) Helper_SpV2.get(getContext(), FUL_MATTER_MOBILE_PHONE, "");
		if (!TextUtils.isEmpty(result_1)) {
			return result_1;
		}

		String mobilePhone = userInterface.getMobilePhone();
		if ("N/A".equals(mobilePhone)) {
			return "";
		}
		return mobilePhone;
	}

	/**
	 * Stored as Gson JSON so getDefaultMatterPlace can rebuild the whole FulPlace.
	 */
	public static void saveDefaultMatterPlace(FulPlace fulPlace){
		Helper_SpV2.put(getContext(), FUL_MATTER_MATTER_PLACE, new Gson().toJson(fulPlace));
	}


	/**
	 * Only a parse exception reaches the fallback place with empty text. A successful parse is
	 * returned as it is.
	 */
	public static FulPlace getDefaultMatterPlace() {
		String defaultMatterPlaceJson = (String) Helper_SpV2.get(getContext(), FUL_MATTER_MATTER_PLACE, "");
		try {
			return new Gson().fromJson(defaultMatterPlaceJson,FulPlace.class);
		} catch (Exception e) {
		}
		return new FulPlace("");
	}


	/**
	 * Reads the locally saved matter from shared preferences.
	 */
	private static FulMatter getFulMatterFromStorage() {
		String localFulMatterStr = (String) Helper_SpV2.get(getContext(), KEY_LOCAL_FUL_MATTER, "");
		return new Gson().fromJson(localFulMatterStr, FulMatter.class);
	}

	/**
	 * A null matter is saved as an empty string, not removed, so the key always exists after a
	 * save.
	 */
	private static void putFulMatter2Storage(FulMatter localFulMatter) {

		Context context = FulDataManager.getContext();
		if (localFulMatter != null) {
			String json = new Gson().toJson(localFulMatter);
			Helper_SpV2.put(context, KEY_LOCAL_FUL_MATTER, json);
		} else {
			Helper_SpV2.put(context, KEY_LOCAL_FUL_MATTER, "");
		}
	}


	/**
	 * The response is first parsed into FulMatter.ParseObj entries and then turned into matters by
	 * newServerInstanceList. Only a non-empty list counts as valid. The memory functions read and
	 * replace the whole cached list and ignore the request, so the cached list is the same for any
	 * keyword or status.
	 */
	public static Observable<ArrayList<FulMatter>> getMatterListObservable(final UserInterface userLoginBean,final String searchKeyWord, String searchStatus) {

		Context context = FulDataManager.getContext();
		ServerOption serverOption = getServerOption();
		FollowUpListInterface.GetMatterList getMatterList = new FollowUpListInterface.GetMatterList(userLoginBean.getUserId(), userLoginBean.getUserToken(),
				getLanguageType(), searchKeyWord, searchStatus);


		ModelSource<ArrayList<FulMatter>, FollowUpListInterface.GetMatterList> modelSource = new ModelSource<ArrayList<FulMatter>, FollowUpListInterface.GetMatterList>(context, serverOption, getMatterList, new Func1<String, ArrayList<FulMatter>>() {
			@Override
			public ArrayList<FulMatter> call(String s) {
				ArrayList<FulMatter.ParseObj> parseObjs = new Gson().fromJson(s, new TypeToken<ArrayList<FulMatter.ParseObj>>() {
				}.getType());
				return FulMatter.newServerInstanceList(parseObjs);
			}
		});

		modelSource.setIsDataValidFun(new Func1<ArrayList<FulMatter>, Boolean>() {
			@Override
			public Boolean call(ArrayList<FulMatter> fulItems) {
				if (fulItems != null && fulItems.size() > 0) {
					return true;
				}
				return false;
			}
		}).setLogMode(true, true).setMemoryFun(new Func1<FollowUpListInterface.GetMatterList, ArrayList<FulMatter>>() {
			@Override
			public ArrayList<FulMatter> call(FollowUpListInterface.GetMatterList getMatterList) {
				return sCache.getFulMatterArrayList();
			}
		}, new Action1<ArrayList<FulMatter>>() {
			@Override
			public void call(ArrayList<FulMatter> fulMatterArrayList) {
				sCache.setFulMatterArrayList(fulMatterArrayList);
			}

		}).setMode(4);

		return modelSource.Observable();
	}

	/**
	 * The language type sent with each request comes from the module's current language mode.
	 */
	private static int getLanguageType() {
		return SysRes.chooseContentAccordingToLanguageMode(FulModule.getInstance().getLanguageMode(), 2, 2, 1);
	}

	private static  ServerOption getServerOption() {
		return FulModule.getInstance().getServerOption();
	}

	private static  Context getContext() {
		return FulModule.getInstance().getContext();
	}


	/**
	 * For "0" no request is made. The cached draft is returned, or a new empty one is built from
	 * the default phone and place. That new draft is cached but not persisted until
	 * saveLocalFulMatter runs. Other ids go to the server; the memory function looks up defectId
	 * in the cache, and results are merged with setFulMatter.
	 */
	public static Observable<FulMatter> getMatterDetailObservable(final UserInterface userLoginBean,final String defectId,final String equipmentId) {


		//当传递matterId == "0"时，表示获取本地故障
		if ("0".equals(defectId) ){

			FulMatter localFulMatter = sCache.getLocalFulMatter();
			if(localFulMatter == null){
				localFulMatter = FulMatter.newLocalEmptyInstance(getDefaultMobilePhone(userLoginBean),getDefaultMatterPlace());
				sCache.setLocalFulMatter(localFulMatter);
			}

			return Observable.just(localFulMatter);
		}

		Context context = FulDataManager.getContext();
		ServerOption serverOption = getServerOption();
		FollowUpListInterface.GetMatterDetail getMatterDetail = new FollowUpListInterface.GetMatterDetail(userLoginBean.getUserId(), userLoginBean.getUserToken(),
				getLanguageType(), defectId, equipmentId);

		ModelSource<FulMatter, FollowUpListInterface.GetMatterDetail> modelSource = new ModelSource<FulMatter, FollowUpListInterface.GetMatterDetail>(context, serverOption, getMatterDetail, new Func1<String, FulMatter>() {
			@Override
			public FulMatter call(String s) {
				return new Gson().fromJson(s, FulMatter.class);
			}
		});

		// Any non-null parsed matter is valid; unlike the list calls, no content is checked.
		modelSource.setIsDataValidFun(new Func1<FulMatter, Boolean>() {
					@Override
					public Boolean call(FulMatter fulItem) {
						if ( fulItem != null) {
							return true;
						}
						return false;
					}
				}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true).setMemoryFun(new Func1<FollowUpListInterface.GetMatterDetail, FulMatter>() {
					@Override
					public FulMatter call(FollowUpListInterface.GetMatterDetail getMatterDetail) {
						return sCache.getFulMatter(defectId);
					}
				}, new Action1<FulMatter>() {
					@Override
					public void call(FulMatter fulMatter) {
						sCache.setFulMatter(fulMatter);
					}
				}).setMode(2);


		return modelSource.Observable();
	}

	/**
	 * Only a non-empty place list is valid. The memory functions keep the list in sCache, which
	 * starts null until the first successful store.
	 */
	public static Observable<ArrayList<FulPlace>> getMatterPlaceListObservable(final UserInterface userLoginBean) {

		Context context = FulDataManager.getContext();
		ServerOption serverOption = getServerOption();
		FollowUpListInterface.GetMatterPlaceList getMatterPlaceList = new FollowUpListInterface.GetMatterPlaceList(userLoginBean.getUserId(), userLoginBean.getUserToken(), getLanguageType());
		ModelSource<ArrayList<FulPlace>, FollowUpListInterface.GetMatterPlaceList> modelSource = new ModelSource<ArrayList<FulPlace>, FollowUpListInterface.GetMatterPlaceList>(
				context,
				serverOption,
				getMatterPlaceList,
				new Func1<String, ArrayList<FulPlace>>() {
					@Override
					public ArrayList<FulPlace> call(String s) {
						return new Gson().fromJson(s, new TypeToken<ArrayList<FulPlace>>() {
						}.getType());
					}
				});

		modelSource.setIsDataValidFun(new Func1<ArrayList<FulPlace>, Boolean>() {
					@Override
					public Boolean call(ArrayList<FulPlace> fulItems) {
						if (fulItems != null && fulItems.size() > 0) {
							return true;
						}
						return false;
					}
				}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true).setMemoryFun(new Func1<FollowUpListInterface.GetMatterPlaceList, ArrayList<FulPlace>>() {
					@Override
					public ArrayList<FulPlace> call(FollowUpListInterface.GetMatterPlaceList getMatterPlaceList) {
						return sCache.getFulPlace();
					}
				}, new Action1<ArrayList<FulPlace>>() {
					@Override
					public void call(ArrayList<FulPlace> fulPlaceArrayList) {
						sCache.setFulPlace(fulPlaceArrayList);
					}
				}).setMode(2);


		return modelSource.Observable();
	}

	/**
	 * The parser is typed, but the validity check is a raw Func1, so it receives the result as
	 * Object and only checks for null. No memory functions are set, so every call goes to the
	 * request.
	 */
	public static Observable<FulSubmitResultType> submitTextMatterObservable(final UserInterface userLoginBean,final String matterId) {

		Context context = FulDataManager.getContext();
		ServerOption serverOption = getServerOption();
		FollowUpListInterface.SubmitTextMatter submitMatter = new FollowUpListInterface.SubmitTextMatter(userLoginBean.getUserId(), userLoginBean.getUserToken(), getLanguageType(), matterId);
		ModelSource<FulSubmitResultType, FollowUpListInterface.SubmitTextMatter> modelSource = new ModelSource<FulSubmitResultType, FollowUpListInterface.SubmitTextMatter>(context, serverOption, submitMatter, new Func1<String, FulSubmitResultType>() {
			@Override
			public FulSubmitResultType call(String s) {
				return new Gson().fromJson(s, FulSubmitResultType.class);
			}
		});
		modelSource.setIsDataValidFun(new Func1() {
					@Override
					public Boolean call(Object o) {
						if (o != null) {
							return true;
						}
						return false;
					}
				}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true).setMode(2);

		return modelSource.Observable();
	}

	/**
	 * Records the index of each item that has a local picture. If there are none, the same matter
	 * is emitted at once with no upload. Otherwise the paths are uploaded, and each returned file
	 * URL is set as the image URL of its item. The passed matter is changed in place and emitted.
	 */
	public static Observable<FulMatter> uploadMatterImageObservable(final UserInterface userLoginBean,final FulMatter fulMatter) {

		final HashMap<Integer, String> indexMap = new HashMap<>();
		ArrayList<FulItem> matterList = fulMatter.getMatterList();
		for (int i = 0; i < matterList.size(); i++) {
			FulItem fulItem = matterList.get(i);
			String localImageUrl = fulItem.getLocalImageUrl();
			if (!TextUtils.isEmpty(localImageUrl)) {
				indexMap.put(i, localImageUrl);
			}
		}

		if (indexMap.size() == 0) {
			return Observable.just(fulMatter);
		}

		// The values of the map are turned into the path list. The later map reads the keys of the
		// same unchanged map, so keys and values follow the same iteration order.
		return Observable.just(indexMap).map(new Func1<HashMap<Integer, String>, ArrayList<String>>() {
			@Override
			public ArrayList<String> call(HashMap<Integer, String> integerStringHashMap) {
				return new ArrayList<>(integerStringHashMap.values());
			}
		}).flatMap(new Func1<ArrayList<String>, Observable<ArrayList<InterfaceObj.UploadImgResult>>>() {
			@Override
			public Observable<ArrayList<InterfaceObj.UploadImgResult>> call(ArrayList<String> strings) {
				return UploadImageRequestableObservable(userLoginBean, strings);
			}
		}).map(new Func1<ArrayList<InterfaceObj.UploadImgResult>, FulMatter>() {
			@Override
			public FulMatter call(ArrayList<InterfaceObj.UploadImgResult> arrayList) {
				// The i-th upload result is written to the item at the i-th key, so the results
				// must come back in the same order as the paths that were passed in. For example,
				// keys [0, 2] with results [r0, r1] set item 0 from r0 and item 2 from r1.
				for (int i = 0; i < arrayList.size(); i++) {
					ArrayList<Integer> integers = new ArrayList<>(indexMap.keySet());
					InterfaceObj.UploadImgResult uploadImgResult = arrayList.get(i);
					Integer index = integers.get(i);
					fulMatter.getMatterList().get(index).setImageUrl(uploadImgResult.getFileUrl());
				}
				return fulMatter;
			}
		});
	}

	/**
	 * ImageModule calls the callback once per image, with a key and the image bytes, to build a
	 * FollowUpListInterface.UploadMatterImage request. Each response is parsed into an
	 * UploadImgResult by json2TObjFun.
	 */
	private static Observable<ArrayList<InterfaceObj.UploadImgResult>> UploadImageRequestableObservable(final UserInterface userLoginBean, ArrayList<String> localPathArrayList) {

		Context context = FulDataManager.getContext();
		ServerOption serverOption = getServerOption();

		UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
			@Override
			public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String key, byte[] imgBytes) {

				FulDataManager.getLanguageType();
				return new FollowUpListInterface.UploadMatterImage(userLoginBean, key, imgBytes);


			}
		};

		Func1<String, InterfaceObj.UploadImgResult> json2TObjFun = new Func1<String, InterfaceObj.UploadImgResult>() {
			@Override
			public InterfaceObj.UploadImgResult call(String s) {

				return new Gson().fromJson(s, InterfaceObj.UploadImgResult.class);
			}
		};

		ImageModule imageModule = new ImageModule();

		return imageModule.uploadMutilImages(context, serverOption, uploadMultiImageCallback, localPathArrayList, json2TObjFun);
	}

	/**
	 * Reads the owner phone, the place id and the text from the matter, so the matter must have a
	 * non-null place. The four list strings are passed to the request in a different order from
	 * the parameters: itemList first, then appleList, storeList and handoutList.
	 */
	public static Observable<FulSubmitResultType> submitMatterObservable(
			final UserInterface userLoginBean,
			FulMatter fulMatter,
			String appleList,
			String storeList,
			String handoutList,
			String itemList) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();


		InterfaceObj.getJsonStr4SubmitTextAndImageMatter(fulMatter);
		String ownerPhone = fulMatter.getOwnerPhone();
		String matterPlaceId = fulMatter.getMatterPlace().getMatterPlaceId();
		String defectDetail = fulMatter.getTextDetail();

		FollowUpListInterface.SubmitMatter submitMatter = new FollowUpListInterface.SubmitMatter(userLoginBean.getUserId(),
				userLoginBean.getUserToken(),
				getLanguageType(),
				ownerPhone,
				matterPlaceId,
				defectDetail,

				fulMatter,
				itemList,
				appleList,
				storeList,
				handoutList);

		ModelSource<FulSubmitResultType, FollowUpListInterface.SubmitMatter> modelSource = new ModelSource<FulSubmitResultType, FollowUpListInterface.SubmitMatter>(context, serverOption, submitMatter, new Func1<String, FulSubmitResultType>() {
			@Override
			public FulSubmitResultType call(String s) {
				return new Gson().fromJson(s, FulSubmitResultType.class);
			}
		});
		// Like submitTextMatterObservable, any non-null parse result is valid, and no memory
		// functions are set.
		modelSource.setIsDataValidFun(new Func1() {
					@Override
					public Boolean call(Object o) {
						if (o != null) {
							return true;
						}
						return false;
					}
				}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true).setMode(2);

		return modelSource.Observable();
	}

	/**
	 * Unlike the other requests, no language type is sent. The raw validity check casts the result
	 * to ArrayList and needs at least one tag.
	 */
	public static Observable<ArrayList<FulTagBean>> GetFulTagListObservable(final UserInterface userLoginBean,int tagType) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();


		FollowUpListInterface.GetFulTagList getFulTagList = new FollowUpListInterface.GetFulTagList(userLoginBean.getUserId(),
				userLoginBean.getUserToken(),
				tagType
				);
		ModelSource<ArrayList<FulTagBean>, FollowUpListInterface.GetFulTagList> modelSource = new ModelSource<ArrayList<FulTagBean>, FollowUpListInterface.GetFulTagList>(context, serverOption, getFulTagList, new Func1<String, ArrayList<FulTagBean>>() {
			@Override
			public ArrayList<FulTagBean> call(String s) {
				return new Gson().fromJson(s, new TypeToken<ArrayList<FulTagBean>>() {
				}.getType());
			}
		});
		modelSource.setIsDataValidFun(new Func1() {
					@Override
					public Boolean call(Object object) {
						if (object != null && ((ArrayList) object).size()>0) {
							return true;
						}
						return false;
					}
				}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true).setMode(4);

		return modelSource.Observable();
	}



	/**
	 * Built the same way as the tag list request: user id, token and matter id, no language type,
	 * and valid only when the remark list is non-empty.
	 */
	public static Observable<ArrayList<FulMatterRemarkBean>> GetFulMatterRemarkListObservable(final UserInterface userLoginBean,String matterId) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();


		FollowUpListInterface.GetMalfunctionMatterRemarkList getMalfunctionMatterRemarkList = new FollowUpListInterface.GetMalfunctionMatterRemarkList(userLoginBean.getUserId(),
				userLoginBean.getUserToken(),
				matterId

		);
		ModelSource<ArrayList<FulMatterRemarkBean>, FollowUpListInterface.GetMalfunctionMatterRemarkList> modelSource = new ModelSource<ArrayList<FulMatterRemarkBean>, FollowUpListInterface.GetMalfunctionMatterRemarkList>(context, serverOption, getMalfunctionMatterRemarkList, new Func1<String, ArrayList<FulMatterRemarkBean>>() {
			@Override
			public ArrayList<FulMatterRemarkBean> call(String s) {
				return new Gson().fromJson(s, new TypeToken<ArrayList<FulMatterRemarkBean>>() {
				}.getType());
			}
		});
		modelSource.setIsDataValidFun(new Func1() {
					@Override
					public Boolean call(Object object) {
						if (object != null && ((ArrayList) object).size()>0) {
							return true;
						}
						return false;
					}
				}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true).setMode(4);

		return modelSource.Observable();
	}




}
