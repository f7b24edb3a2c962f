// Stand-in for the Autobahn Android WebSocketConnection: only the type of an unused field; the
// heartbeat uses OkHttp's websocket.
package de.tavendo.autobahn;

public class WebSocketConnection {
}
