/*
 * Names each remote operation the app can request; BookManager passes constants such as
 * syncBookData, mediaInfo and userCloudBooks to BusinessUtil.getObject to pick the call and its
 * result type.
 */
package com.welraria.group.business;

/**
 * The constants are plain identifiers with no fields; the comments group them into login and user,
 * logout, pen and group blocks, and the group block is followed by many further operations.
 */
public enum BusinessType {

    //用户登录、注册模块
    loginOrRegister,  //登录注册接口
    loginByPwd, // 密码登录
    sendMobileCode, // 发送手机验证码
    resetPassWord, // 重置密码
    loginByWX, // 微信登录
    wxRegister, // 微信注册
    getUserInfo, // 获取用户信息
    removeWeiXin,
    modifyHeaderImage,
    bindWX,
    /**
     * Listed in the user block; BookManager.syncBookData uses it with an updateTime parameter to
     * fetch changed book, action, color page and media rows.
     */
    syncBookData,
    modifyNickName,

    //用户注销
    logoutUser,

    //笔模块
    getPenInfo,
    bindPen,
    removePen,
    renamePen,
    addPenUse,
    penAuthApply,

    //小组模块
    changeGroup,
    createStroke,
    findStroke,
    deleteStroke,
    groupShareRecordList,
    myQunList,
    switchQun,
    createNotice,
    getNoticeList,
    noticeRead,
    clearRead,
    listUserGroupAction,
    deleteNotice,
    modifyNotice,

    myNotices,
    queryMyMessage,
    cleanUnread,
    cleanAllUnread,
    listUserZBFav,
    addBookMark,
    updateFav,
    createFavContent,
    deleteFavContent,
    deleteFav,
    getCollectionList,
    collectionQuery,
    collectionMove,
    queryBookmarkCollections,
    joinQunList,
    manageQunList,
    manageQunInfo,
    taskListOnAll,
    taskListOnMy,
    addQunTask,
    deleteQunTask,
    finishQunTask,
    dealtInfo,

    infoQunTask,
    modifyQunTask,
    finishDetailQunTask,
    qunTaskReview,
    qunTaskReviewComment,
    getTaskFinishList,
    bookReviewList,
    qunResourceList,
    qunResourceListForm,
    formInfo,
    applyList,
    findQun,
    qunMemberApplyDealApply,
    qunMemberAllList,
    qunRecordInfo,
    qunRecordAllList,
    qunRecordAdd,
    qunRecordDelete,
    qunRecordModify,
    qunMemberRecordInfo,
    qunMemberRename,
    modifyQunHead,
    modifyQunName,
    deleteQunMember,
    memberSort,
    getVersion,
    memberRecordListByQunIds,
    memberRecordListByQunRecordId,
    /**
     * mediaInfo backs BookManager.getMediaDetail and getDetailImages backs
     * BookManager.getAtlasImages.
     */
    mediaInfo,
    getDetailImages,
    storageQunRecord,
    cancelStorageQunRecord,
    check,
    changeQunManagerName,
    getVersionList,
    getManagerList,
    getNoticeInfo,
    addIllustration,
    deleteIllustration,
    modifyIllustration,
    offLineDelete,
    offLineSearch,
    offLineUpload,
    /**
     * These four back the cloud-note methods of BookManager; otherUserCloudBooks serves both
     * othersCloudBooks and othersCloudRecordBeans.
     */
    userCloudBooks,
    otherUserCloudBooks,
    userBookinfo,
    bookPageInfo,
    getTag,
    modifyTag,
    queryTags,
    listHistoryTask,
    queryManagers,
    managerSort,
    addManager,
    addManagerByMobile,
    addViewManager,
    deleteManager,
    queryUser,
    updateManager,
    queryQunManagers,
    queryConfig,
    updateConfig,
    getQunOptimizes,
    optimize,
    getRecordOptimizes,
    deOptimize,
    createShare,
    queryMyShares,
    queryShareInfo,
    stopShare,
    updateShare,
    queryBookShares,
    getUserRole,
    latestRecords,

    pageDataUntil,
    addComment,
    queryPageComments,
    userLikes,

    bookLikeComment,
    myLikeComment,
    addStu,
    createTeaStu,
    deleteTeaStu,
    queryQunTeaStu,
    queryUserTeaStu,
    emptySearchHistory,
    globalSearch,
    searchHistory,
    audioCreate,
    deleteAudio,
    queryAudio,
    queryBookAudio,
    audioRename,
    shareAudio,
    shareAudioInfo,

    queryLastIdentify,
    queryResult,
    queryTableIdentify,
    saveSingleResult,
    singleIdentify,
    tableInfo,

    // QunUserRecordManager.getUserRecordList：某成员在群里的记录
    qunMemberRecordList
}
