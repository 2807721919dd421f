package com.microquation.linkedme.android.request;

/**
 * request的类型
 */


public final class RequestTypeKt {
    public static boolean isSessionRequest(ServerRequest request) {
        return request instanceof SessionRequest;
    }

    public static boolean isInstallRequest(ServerRequest request) {
        return request instanceof InstallRequest;
    }

    public static boolean isOpenRequest(ServerRequest request) {
        return request instanceof OpenRequest;
    }

    public static boolean isEventRequest(ServerRequest request) {
        return request instanceof EventRequest;
    }

    /**
     * True for both EventRequest and OpenRequest, so callers can treat the two kinds together.
     */
    public static boolean isEventOrOpenRequest(ServerRequest request) {
        return isEventRequest(request) || isOpenRequest(request);
    }
}
