package server;

/** Every section of the API registers its routes here, one line per section class. */
class Sections {

    static void registerAll() {
        UserApi.register();
        PenApi.register();
        QunApi.register();
        MemberApi.register();
        NoticeApi.register();
    }
}
