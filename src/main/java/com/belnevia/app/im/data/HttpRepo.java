/*
 * Combines the Boss, Zy and Cloud repositories into app-level streams for unread counts, message
 * lists, home data and login. Most methods zip one request per backend and merge the results,
 * turning Zy messages into MsgCenterListItem with MsgEntity.transBossMsg and sorting newest first
 * by createTime. refreshUnreadPersonMsgInfo publishes into the shared UNREAD_MSG_INFO LiveData
 * instead of returning an Observable, and it uses cancelLast so that only its latest run stays
 * subscribed. login must finish the cloud login and obtain its token before the Boss request can
 * start.
 */
package com.belnevia.app.im.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.bean.PersonMsgList;
import com.belnevia.app.im.data.bean.boss.MsgUnreadInfo;
import com.belnevia.app.im.data.bean.cloud.LoginResult;
import com.belnevia.app.im.data.bean.zy.ZyResp;
import com.belnevia.app.im.data.bean.zy.msg.MsgEntity;
import com.belnevia.app.im.data.exception.ApiException;
import com.belnevia.app.im.data.rx.ZyHomeDataTransformer;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.LoginInfo;
import com.belnevia.app.im.entity.MsgCenterListItem;
import com.belnevia.app.im.module.msgcenter.MsgVO;
import com.belnevia.app.im.util.CollectionUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HttpRepo {
    /**
     * Observed by UI code and written with postValue, which accepts updates from any thread.
     */
    public static final MutableLiveData<MsgUnreadInfo> UNREAD_MSG_INFO = new MutableLiveData<>();
    /**
     * Holds the most recent subscription for each tag passed to cancelLast.
     */
    private static final ArrayMap<String, Disposable> DISPOSABLE_TAG_MAP = new ArrayMap<>();

    /**
     * When a new subscription with this tag starts, any still-running subscription with the same
     * tag is disposed and replaced. Two overlapping refreshes therefore end with only the newer
     * one delivering.
     */
    static <T> ObservableTransformer<T, T> cancelLast(@NonNull final String tag) {
        return upstream -> upstream.doOnSubscribe(disposable -> {
            Disposable last = DISPOSABLE_TAG_MAP.remove(tag);
            if (last != null && !last.isDisposed()) {
                last.dispose();
            }
            DISPOSABLE_TAG_MAP.put(tag, disposable);
        });
    }

    public static void refreshUnreadPersonMsgInfo() {
        // The phone is captured at the start, so a result that arrives after the user has switched
        // or logged out is dropped in onNext.
        final String userPhone = AppSetting.getInstance().getUserPhone();
        Observable.zip(BossRepository.get().getUnreadMsgNum(),
                ZyRepository.get().getUnReadMsgNum(userPhone),
                (bossInfo, zyMsgNum) -> {
                    // Zy's count is folded into the Boss personalMsg total; for example, 3 from
                    // Boss plus 2 from Zy gives 5.
                    bossInfo.personalMsg += zyMsgNum;
                    return bossInfo;
                })
                .compose(cancelLast("refreshUnreadPersonMsgInfo"))
                .subscribe(new BaseObserver<MsgUnreadInfo>() {
                    @Override
                    public void onNext(MsgUnreadInfo msgUnreadInfo) {
                        super.onNext(msgUnreadInfo);
                        if (TextUtils.equals(userPhone, AppSetting.getInstance().getUserPhone())) {
                            UNREAD_MSG_INFO.postValue(msgUnreadInfo);
                        }
                    }
                });
    }

    public static Observable<List<MsgCenterListItem>> getHomeNewMsg(int maxMsgCount) {
        List<Observable<List<MsgCenterListItem>>> observables = new LinkedList<>();

        final Observable<List<MsgCenterListItem>> zyObservable
                = ZyRepository.get()
                .getPersonMsgList(AppSetting.getInstance().getUserPhone(), 1, maxMsgCount)
                .map(zyResp -> {
                    List<MsgCenterListItem> items = new LinkedList<>();
                    if (zyResp.objectResult != null) {
                        for (MsgEntity zyMsg : zyResp.objectResult) {
                            items.add(MsgEntity.transBossMsg(zyMsg));
                        }
                    }
                    return items;
                });

        observables.add(zyObservable);
        observables.add(BossRepository.get().getPersonMsgList(1, maxMsgCount));

        // zip hands over results in the order the sources were added, Zy first and then Boss, and
        // they are merged, sorted newest first and cut to maxMsgCount. With a maxMsgCount of 3 and
        // 3 items from each side, 6 items are merged and the 3 latest are returned.
        return Observable.zip(observables, objects -> {
            List<MsgCenterListItem>[] allMessage = new List[objects.length];
            for (int i = 0; i < allMessage.length; i++) {
                allMessage[i] = (List<MsgCenterListItem>) objects[i];
            }
            List<MsgCenterListItem> mergedList
                    = CollectionUtil.merge(allMessage);
            Collections.sort(mergedList, (o1, o2) -> o2.getCreateTime().compareTo(o1.getCreateTime()));
            // Math.min keeps subList in range when fewer messages came back than were requested.
            return mergedList.subList(0, Math.min(maxMsgCount, mergedList.size()));
        });
    }

    public static Observable<Boolean> setPersonMsgAllRead(String userPhone) {
        // Emits true once both backends answer; an error from either one ends the stream with that
        // error instead.
        return Observable.zip(BossRepository.get()
                        .setMsgAllReadByType("SYS_MESSAGE_PERSONAL"),
                ZyRepository.get().setAllMsgRead(userPhone),
                (bossResp, zyResp) -> true);
    }

    public static Observable<BelneviaServiceNew> getHomePage(String userPhone) {
        return ZyRepository.get().getHomePage(userPhone)
                .map(ZyHomeDataTransformer.INSTANCE);
    }

    public static Observable<LoginInfo.LoginInfoExt> login(String mobile, String verifyCode) {
        return CloudRepository.get().login(mobile, verifyCode)
                .flatMap(new Function<LoginResult, ObservableSource<LoginInfo.LoginInfoExt>>() {
                    @Override
                    public ObservableSource<LoginInfo.LoginInfoExt> apply(final LoginResult loginResult) {
                        if (TextUtils.isEmpty(loginResult.token)) {
                            // Throwing inside the flatMap function reaches the subscriber as
                            // onError.
                            throw new ApiException("-99999", "返回登录信息异常");
                        }
                        return BossRepository.get().getLoginInfo(mobile, loginResult.token)
                                .map(new Function<LoginInfo, LoginInfo.LoginInfoExt>() {
                                    @Override
                                    public LoginInfo.LoginInfoExt apply(LoginInfo loginInfo) {
                                        // The result combines the Boss login info with the cloud
                                        // token and the authorization state.
                                        return new LoginInfo.LoginInfoExt(loginInfo,
                                                loginResult.memberAuthorizationState,
                                                loginResult.token);
                                    }
                                });
                    }
                });
    }

    public static Observable<PersonMsgList> getPersonMsgList(boolean isShowZy, boolean isShowBoss, int pageIndex, int pageSize, List<MsgVO> details) {
        // A disabled source is replaced by a placeholder that emits at once, so zip still fires
        // with only the enabled backend's data.
        return Observable.zip(isShowZy ? ZyRepository.get()
                        .getPersonMsgList(AppSetting.getInstance().getUserPhone(), pageIndex, pageSize) : Observable.just(new ZyResp<List<MsgEntity>>()),
                isShowBoss ? BossRepository.get()
                        .getPersonMsgList(pageIndex, pageSize) : Observable.just(Collections.<MsgCenterListItem>emptyList()), (zyResp, bossResp) -> {
                    PersonMsgList personMsgList = new PersonMsgList();
                    personMsgList.msgList = new ArrayList<>();
                    List<MsgCenterListItem> allMessage = new ArrayList<>();
                    if (isShowZy) {
                        List<MsgCenterListItem> zyMsgs = new LinkedList<>();
                        if (zyResp.objectResult != null) {
                            for (MsgEntity zyMsg : zyResp.objectResult) {
                                zyMsgs.add(MsgEntity.transBossMsg(zyMsg));
                            }
                        }
                        // Zy reports its own paging state through nextPage.
                        personMsgList.zyHasMore = zyResp.nextPage;
                        allMessage.addAll(zyMsgs);
                    }
                    if (isShowBoss) {
                        // Boss has more only when a full page came back; with a pageSize of 20, 20
                        // items gives true and 15 gives false.
                        personMsgList.bossHasMore = bossResp.size() >= pageSize;
                        allMessage.addAll(bossResp);
                    }
                    for (MsgCenterListItem item : allMessage) {
                        personMsgList.msgList.add(new MsgVO(item));
                    }
                    if (details != null && !details.isEmpty()) {
                        // Caller-supplied details are added before sorting, so they end up
                        // interleaved with the new page by createTime.
                        personMsgList.msgList.addAll(0, details);
                    }
                    Collections.sort(personMsgList.msgList,
                            (o1, o2) -> o2.getItem().getCreateTime().compareTo(o1.getItem().getCreateTime()));
                    return personMsgList;
                });
    }
}
