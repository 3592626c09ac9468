package server;

/** Every section of the API registers its routes here, one line per section class. */
class Sections {

    static void registerAll() {
        UserApi.register();
        PenApi.register();
        QunApi.register();
        MemberApi.register();
        NoticeApi.register();
        RecordApi.register();
        StrokeApi.register();
        CollectionApi.register();
        CommentApi.register();
        ShareApi.register();
        MasterApi.register();
        TaskApi.register();
        IdentifyApi.register();
        SearchApi.register();
        AudioApi.register();
    }
}
