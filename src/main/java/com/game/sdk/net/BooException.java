/*
 * Serves as an RxJava error consumer for network calls. accept sorts the throwable into HTTP
 * status cases (502 or 500, 401, any other code) and connection failures (refused connection,
 * unknown host, timeout, no route). Every branch passes the throwable to handleException.
 */
package com.game.sdk.net;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class BooException implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        // Retrofit raises HttpException for responses whose status is not successful, so the
        // status code is read from it before the connection-failure checks.
        if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            if (error.code() == HttpURLConnection.HTTP_BAD_GATEWAY || error.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                handleException(throwable);
            } else if (error.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                handleException(throwable);
            } else {
                handleException(throwable);
            }
        } else if (throwable instanceof ConnectException) {
            handleException(throwable);
        } else if (throwable instanceof UnknownHostException) {
            handleException(throwable);
        } else if (throwable instanceof SocketTimeoutException) {
            handleException(throwable);
        } else if (throwable instanceof NoRouteToHostException) {
            handleException(throwable);
        } else {
            handleException(throwable);
        }
    }

    /**
     * Protected so that a subclass can override it. The default only prints the stack trace and
     * rethrows nothing, so the error ends here.
     */
    protected void handleException(Throwable e) {
        e.printStackTrace();
    }

}
