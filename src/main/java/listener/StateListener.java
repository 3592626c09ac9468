/*
 * Connection state machine whose methods all synchronize on the instance, so SDK callback threads
 * and callers see state, mac and retry count change together. onConnecting sets the target mac and
 * onDisconnecting clears it, and a null mac is what stops reconnects after a user disconnect.
 */
package listener;

/**
 * 笔的连接状态。连接中的笔意外断开时，给出要重连的地址，连续最多 maxReconnect 次。
 */
public class StateListener {

    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private final int maxReconnect;
    private int state = DISCONNECTED;
    private String mac;
    private int reconnectCount;

    public StateListener(int maxReconnect) {
        this.maxReconnect = maxReconnect;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized String getMac() {
        return mac;
    }

    /** 开始连接 mac */
    public synchronized void onConnecting(String mac) {
        this.mac = mac;
        reconnectCount = 0;
        state = CONNECTING;
    }

    public synchronized void onConnected() {
        reconnectCount = 0;
        state = CONNECTED;
    }

    /** 用户主动断开：不再重连 */
    public synchronized void onDisconnecting() {
        mac = null;
    }

    public synchronized void onConnectFailed() {
        state = DISCONNECTED;
    }

    /**
     * 已断开。
     *
     * @return 要重连的笔地址；不需重连时为 null
     */
    public synchronized String onDisconnected() {
        // A drop counts as unexpected if the pen was connected or a reconnect run is already under
        // way; a first connect that fails gives neither.
        boolean wasConnected = state == CONNECTED || reconnectCount > 0;
        state = DISCONNECTED;
        // With maxReconnect 3, the first three consecutive drops return mac (the count becomes 1,
        // 2, 3) and the fourth returns null; onConnected and onConnecting reset the count.
        if (mac == null || !wasConnected || reconnectCount >= maxReconnect) {
            return null;
        }
        reconnectCount++;
        state = CONNECTING;
        return mac;
    }
}
