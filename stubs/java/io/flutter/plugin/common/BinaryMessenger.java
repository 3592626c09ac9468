// Stand-in for io.flutter.plugin.common.BinaryMessenger (Flutter embedding, not served here): the
// messenger that carries channel messages between the Android host and the Dart side. In this
// stand-in a message is a MethodCall object (no byte codec); see DartExecutor for the Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Host -> Dart: delivers the call to the Dart side's handler of the channel; the answer comes back in reply. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);

    /** Host side: the handler that answers calls Dart sends on the channel (null removes it). */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
